/*
 * Keeps at most one loading view on screen through a lazily created singleton whose state lives in
 * static fields. show() replaces any view it is tracking with a new one, and dismiss() removes it
 * later through a posted task.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.utils.LoadingView;

public class LoadingManager {

    private static LoadingManager ourInstance;

    /**
     * Holds only the view most recently shown; it is cleared and set to null once that view is
     * dismissed.
     */
    private static WeakReference<LoadingView> loadRef;
    private static RequestCallback mCallback;
    private static bannerList mDataList;

    private static boolean requestIng;
    private static boolean showing = false;

    public static LoadingManager getInstance() {
        if (ourInstance == null) {
            synchronized (LoadingManager.class) {
                ourInstance = new LoadingManager();
            }
        }
        return ourInstance;
    }

    private LoadingManager() {
    }

    public synchronized void show(Activity activity) {
        synchronized (LoadingManager.class) {
            showing(activity);
        }
    }

    private void showing(Activity activity) {
        // A view that is still showing is dismissed at once, not through the handler, so the old
        // view is gone before its replacement appears.
        if (showing) {
            startDismiss();
        }
        if (loadRef != null) {
            loadRef.clear();
            loadRef = null;
        }
        LoadingView view = new LoadingView(activity);
        loadRef = new WeakReference<>(view);
        LoadingView loadingView = loadRef.get();
        showing = true;
        try {
            loadingView.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If show() throws, the flag goes back to false, but the view stays in loadRef so a
            // later dismiss still reaches it.
            showing = false;
        }
    }

    public synchronized void dismiss() {
        synchronized (LoadingManager.class) {
            // The dismissal is posted rather than run directly, so it happens after the caller
            // returns, on the handler's thread.
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    startDismiss();
                }
            });
        }
    }

    private void startDismiss() {
        // The flag is reset first, so it reads false even when the view has already been collected
        // or its dismiss throws.
        showing = false;
        if (loadRef != null) {
            LoadingView loadingManager = loadRef.get();
            if (loadingManager != null) {
                try {
                    loadingManager.dismiss();
                    loadRef.clear();
                    loadRef = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
