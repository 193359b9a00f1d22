/*
 * Base relative layout that scales sizes through AppUtil and routes callbacks through static slots
 * shared by all instances. Setting a callback also fills the static slot, so the latest setter
 * wins. Attaching refills an empty slot with this view's own callback, and detaching clears a slot
 * still holding it. The static methods notify whichever callback fills the slot.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import zyxd.fish.live.utils.AppUtil;

public class BaseView extends RelativeLayout {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null context returns the given width unscaled.
     */
    public int getWidth(Context context, int w) {
        if (context == null) {
            return w;
        }
        return AppUtil.getViewWidth(context, w);
    }

    public int getHeight(Context context, int h) {
        return AppUtil.getViewHeight(context, h);
    }


    public interface Callback {
        void onCallback(int type);
    }

    public static Callback mCallback;

    private Callback mOwnCallback;

    public void setCallback(Callback callback) {
        mOwnCallback = callback;
        mCallback = callback;
    }

    public static final int CANCEL = 0;
    public static final int CONFIRM = 1;

    /**
     * Does nothing while the slot is empty, e.g. after its owner detached.
     */
    public static void callback(int type) {
        if (mCallback != null) {
            mCallback.onCallback(type);
        }
    }

    public interface DataCallback {
        void onCallback(int type, String content);
    }

    public static DataCallback mDataCallback;

    private DataCallback mOwnDataCallback;

    public void setDataCallback(DataCallback dataCallback) {
        mOwnDataCallback = dataCallback;
        mDataCallback = dataCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCallback == null && mOwnCallback != null) {
            mCallback = mOwnCallback;
        }
        if (mDataCallback == null && mOwnDataCallback != null) {
            mDataCallback = mOwnDataCallback;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reference comparison leaves another view's later callback in place.
        if (mCallback == mOwnCallback) {
            mCallback = null;
        }
        if (mDataCallback == mOwnDataCallback) {
            mDataCallback = null;
        }
    }

    public static void dataCallback(int type, String pp) {
        if (mDataCallback != null) {
            mDataCallback.onCallback(type, pp);
        }
    }
}
