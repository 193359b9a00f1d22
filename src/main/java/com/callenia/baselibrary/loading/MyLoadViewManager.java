/*
 * Shows a single loading dialog through one lazily created shared instance; each new show replaces
 * the dialog shown before it. show drops a null activity and passes on to showDialog, which closes
 * the old dialog, builds and shows a MyLoadView, and listens for its dismissal. Exceptions are
 * printed, not thrown.
 */
package com.callenia.baselibrary.loading;

import android.app.Activity;
import android.content.DialogInterface;

import com.callenia.baselibrary.utils.LogUtil;

public class MyLoadViewManager {

    private static MyLoadViewManager ourInstance;

    private MyLoadView loadDialog;

    private MyLoadViewManager() {
    }

    public static MyLoadViewManager getInstance() {
        if (ourInstance == null) {
            synchronized (MyLoadViewManager.class) {
                ourInstance = new MyLoadViewManager();
            }
        }
        return ourInstance;
    }

    public synchronized void show(final Activity context) {

        if (context == null) {
            return;
        }

        showDialog(context);

    }

    private void showDialog(Activity context) {
        try {

            if (context == null) {
                close();
                return;
            }
            // A finishing activity gets no dialog, and the old one stays open.
            if (context.isFinishing()) {
                return;
            }

            // Closing first leaves only the newest dialog on screen.
            close();

            loadDialog = new MyLoadView(context);
            loadDialog.show();
            loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A late dismissal of an older dialog must not close the one now current.
                    if (dialog == loadDialog) {
                        close();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {

            // The field keeps its reference after closing.
            if (loadDialog != null) {
                loadDialog.close();
                loadDialog.dismiss();
            } else {
                LogUtil.d("网页加载进度 loadDialog=null");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
