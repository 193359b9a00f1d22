/*
 * Builds a Dialog whose content comes either from a layout id or from a ready View. Builder only
 * records settings and touches no dialog until create(), which makes a new AlertDialog on every
 * call. create() applies, in one pass, the queued texts and click listeners, then window gravity,
 * animation and size, then the cancel and dismiss behaviour. The dialog keeps the DialogViewHelper
 * made in create(), and its own setText, getView and setOnClickListener forward to that helper for
 * changes after creation.
 */
package com.callenia.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.callenia.baselibrary.R;

/**
 * 通用对话框：由 {@link Builder} 设置布局、文字、点击事件、宽高和位置
 */
public class AlertDialog extends Dialog {

    /**
     * Assigned only inside Builder.create(). The three forwarding methods below need an instance
     * obtained from create() or show(), not one built through the public constructor alone.
     */
    private DialogViewHelper mViewHelper;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setText(int viewId, CharSequence text) {
        mViewHelper.setText(viewId, text);
    }

    public <T extends View> T getView(int viewId) {
        return mViewHelper.getView(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        mViewHelper.setOnClickListener(viewId, listener);
    }

    public static class Builder {

        private final Context mContext;
        private final int mThemeResId;
        private boolean mCancelable = true;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private View mView;
        private int mViewLayoutResId;
        /**
         * Keyed by view id: setting the same id twice keeps the last value. create() applies the
         * entries in ascending id order, as SparseArray keeps its keys sorted.
         */
        private final SparseArray<CharSequence> mTextArray = new SparseArray<>();
        private final SparseArray<View.OnClickListener> mClickArray = new SparseArray<>();
        /**
         * Window size defaults to WRAP_CONTENT in both directions. fullWidth, fullHeight and
         * fullHeight2 override it, and the last call wins.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;
        /**
         * 0 means no custom window animation, and create() then skips setWindowAnimations.
         */
        private int mAnimations = 0;

        public Builder(Context context) {
            this(context, R.style.dialog);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        /**
         * The two setContentView overloads clear each other, so only the last one called takes
         * effect. Passing a null view here leaves create() with no content and makes it throw.
         */
        public Builder setContentView(View view) {
            mView = view;
            mViewLayoutResId = 0;
            return this;
        }

        /**
         * A layoutId of 0 counts as unset, so create() throws unless a View is set afterwards.
         */
        public Builder setContentView(int layoutId) {
            mView = null;
            mViewLayoutResId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTextArray.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mClickArray.put(viewId, listener);
            return this;
        }

        /** 宽度占满屏幕 */
        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /** 高度占满屏幕 */
        public Builder fullHeight() {
            mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /** 高度为屏幕高度减去 {@code top}（状态栏），靠底部 */
        public Builder fullHeight2(int top) {
            // The height is fixed in pixels at call time. For example, a 2000 px tall display with
            // top 80 gives 1920 px. A later fullHeight() replaces it with MATCH_PARENT. Gravity
            // also becomes BOTTOM, overwriting any earlier location call.
            mHeight = mContext.getResources().getDisplayMetrics().heightPixels - top;
            mGravity = Gravity.BOTTOM;
            return this;
        }

        /** 显示在屏幕底部 */
        public Builder location() {
            mGravity = Gravity.BOTTOM;
            return this;
        }

        /** 显示在屏幕中间 */
        public Builder location2() {
            mGravity = Gravity.CENTER;
            return this;
        }

        /** 从底部弹出 */
        public Builder fromBottom(boolean isAnimation) {
            // Without animation this only moves the dialog to the bottom, the same as location().
            // Every gravity setter writes the same field, so the last one called wins.
            if (isAnimation) {
                mAnimations = R.style.dialog_from_bottom_anim;
            }
            mGravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, mThemeResId);
            DialogViewHelper viewHelper = null;
            // The setters keep at most one of the layout id and the view set. If neither is set,
            // no helper exists and the check below throws.
            if (mViewLayoutResId != 0) {
                viewHelper = new DialogViewHelper(mContext, mViewLayoutResId);
            }
            if (mView != null) {
                viewHelper = new DialogViewHelper();
                viewHelper.setContentView(mView);
            }
            if (viewHelper == null) {
                throw new IllegalArgumentException("setContentView() was not called");
            }
            dialog.mViewHelper = viewHelper;
            dialog.setContentView(viewHelper.getContentView());
            for (int i = 0; i < mTextArray.size(); i++) {
                viewHelper.setText(mTextArray.keyAt(i), mTextArray.valueAt(i));
            }
            for (int i = 0; i < mClickArray.size(); i++) {
                viewHelper.setOnClickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }
            // When getWindow() returns null, gravity, animation and size are skipped, and the
            // dialog keeps what its theme gives.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(mGravity);
                if (mAnimations != 0) {
                    window.setWindowAnimations(mAnimations);
                }
                // Attributes are read, changed and written back with setAttributes so that the new
                // width and height reach the window.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                window.setAttributes(params);
            }
            dialog.setCancelable(mCancelable);
            // Outside-touch cancelling is switched on only for a cancelable dialog. With
            // setCancelable(false) it is not called.
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // mOnDismissListener is still null here if setOnDismissListener was never called.
            dialog.setOnDismissListener(mOnDismissListener);
            return dialog;
        }

        /**
         * Makes a fresh dialog on each call and shows it. Keep the returned instance to update or
         * dismiss it later.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
