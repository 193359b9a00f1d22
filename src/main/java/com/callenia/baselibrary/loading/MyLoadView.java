/*
 * Shows a dialog with a centered SVGA loading animation. The constructor sets the window so
 * touches outside it reach the windows behind, then calls init. init stops any animation it holds,
 * inflates the loading layout, starts the animation and adds the view as content. close stops the
 * animation and dismisses the dialog. Both log any exception instead of throwing it.
 */
package com.callenia.baselibrary.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.utils.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;

public class MyLoadView extends Dialog {

    private SVGAImageView loadingIv;

    public MyLoadView(Context context) {
        super(context, R.style.LoadingDialog);
        Window window = getWindow();
        // Without a window the constructor returns early, so setCancelable and init are skipped
        // and no animation view is added.
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // setFlags only changes the masked bit, so the flag set just above stays on.
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setCancelable(true);
        init();
    }

    public void init() {

        try {

            // Stops the animation from an earlier init before the reference is replaced.
            if (loadingIv != null && loadingIv.isAnimating()) {
                loadingIv.stopAnimation(true);
            }
            loadingIv = null;

            View view = getLayoutInflater().inflate(R.layout.layout_star_loading, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(params);
            loadingIv = view.findViewById(R.id.myLoading);
            loadingIv.startAnimation();

            addContentView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("加载动画异常:" + e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    public void close() {
        try {
            if (loadingIv != null) {
                loadingIv.stopAnimation(true);
            }
            loadingIv = null;
            dismiss();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("关闭动画异常:" + e.getMessage());
        }

    }
}
