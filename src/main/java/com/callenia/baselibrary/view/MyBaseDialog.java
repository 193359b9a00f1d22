/*
 * Full-screen overlay that is laid over an activity's content and removed again, holding the
 * activity and an inner content view only through weak references. show() and dismiss() both go
 * through getActivity(), so they do nothing once the activity is collected or finishing.
 * Subclasses pass their inner view to cacheContentView(), which places it and decides whether
 * touches on it are consumed.
 */
package com.callenia.baselibrary.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;

/**
 * Description: 默认显示在最上层；【如需在某个view之上显示，请自行设置下】
 */
public class MyBaseDialog extends RelativeLayout {

    /**
     * Inner view set by cacheContentView; setGravity does nothing while this is null or its view
     * has been cleared.
     */
    private WeakReference<View> containerRef;
    private WeakReference<Activity> activityRef;
    /**
     * Result listener for subclasses; the meaning of action, msg and obj is left to the code that
     * sets it.
     */
    public OnCallback callback;

    public void setCallback(OnCallback callback) {
        this.callback = callback;
    }

    public interface OnCallback {
        void back(int action, String msg, Object obj);
    }

    public MyBaseDialog(Activity context) {
        super(context);
        cacheActivity(context);
    }

    public MyBaseDialog(Activity context, AttributeSet attrs) {
        super(context, attrs);
        cacheActivity(context);
    }

    public void show() {
        if (getActivity() != null) {
            // MATCH_PARENT in both directions makes the overlay cover the whole content area, so
            // it sits above views added earlier.
            getActivity().addContentView(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getActivity() != null) {
            AppUtils.removeView(getActivity(), this, null);
        }
    }

    /**
     * Drops any earlier reference, then applies the default placement: the ALIGN_BOTTOM rule with
     * touches consumed (touchOut false).
     */
    public void cacheContentView(View view) {
        if (containerRef != null) {
            containerRef.clear();
            containerRef = null;
        }
        containerRef = new WeakReference<>(view);
        setGravity(ALIGN_BOTTOM, false);
    }

    /**
     * Replaces the view's previous layout params with fresh MATCH_PARENT ones carrying this single
     * rule, added without an anchor id. The listener returns !touchOut, so false makes the view
     * swallow touches and true lets them reach views below.
     */
    public void setGravity(int rule, final boolean touchOut) {
        if (containerRef != null) {
            View view = containerRef.get();
            if (view != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(rule);
                view.setLayoutParams(params);
                view.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // touchOut 为 true 时不消耗事件，交由下层界面处理
                        return !touchOut;
                    }
                });
            }
        }
    }

    /**
     * Null when no activity was cached, it has been garbage collected, or isFinishing() is true.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 初始化关闭按钮
     */
    public void initClose(View view, int viewId) {
        // viewId must exist inside view, otherwise findViewById returns null and this line throws.
        view.findViewById(viewId).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 初始化控件
     */
    public void init(Activity context) {

    }

    private void cacheActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }
}
