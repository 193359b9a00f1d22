/*
 * Builds a top bar in code with a back button on the left, a centred title and a thin divider
 * along the bottom. Tapping the back area runs the registered callback, or finishes the activity
 * returned by ZyBaseAgent when no callback is set. The title view and the back area are kept
 * through weak references, so setTitle and setLeftMargin can reach them after construction and do
 * nothing once a reference is gone.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;

public class BackView extends com.callenia.baselibrary.widget.BaseView {
    /**
     * Read at click time, so a callback set after construction still takes effect; null selects
     * the finish-activity path.
     */
    private Callback callback;
    private WeakReference<TextView> tvRef;
    private WeakReference<RelativeLayout> backViewRef;

    public BackView(Context context) {
        super(context);
        initView(context);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * No-op when the reference was never set or has been cleared.
     */
    public void setTitle(String title) {
        if (tvRef != null) {
            TextView tv = tvRef.get();
            if (tv != null) {
                tv.setText(title);
            }
        }
    }

    /**
     * The margin goes through the inherited getWidth helper, as the default of 12 does in
     * initView.
     */
    public void setLeftMargin(Context context, int margin) {
        if (backViewRef != null) {
            RelativeLayout backView = backViewRef.get();
            if (backView != null) {
                // The cast holds because initView always sets RelativeLayout.LayoutParams on this
                // view.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backView.getLayoutParams();
                params.leftMargin = getWidth(context, margin);
                backView.setLayoutParams(params);
            }
        }
    }

    private void initView(Context context) {
        // Drops any earlier title reference before a new TextView is created below.
        recycleRes();
        RelativeLayout topLayout = new RelativeLayout(context);
        // The height is a raw 96 pixels, not converted like the other sizes.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 96);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setLayoutParams(topParams);
        addView(topLayout);

        // This container is the touch target, wider than the icon inside it, so taps near the
        // arrow also count.
        RelativeLayout backView = new RelativeLayout(context);
        backViewRef = new WeakReference<>(backView);
        // Still non-null here because the local backView holds the view strongly; the same holds
        // for textView below.
        RelativeLayout in = backViewRef.get();
        RelativeLayout.LayoutParams backPotion = new RelativeLayout.LayoutParams(getHeight(context, 20), RelativeLayout.LayoutParams.MATCH_PARENT);
        backPotion.leftMargin = getWidth(context, 12);
        in.setLayoutParams(backPotion);
        setOnClickListener(in);
        topLayout.addView(in);


        ImageView backImg = new ImageView(context);
        // The arrow is a fixed 10 by 19 box, centred in the touch area and stretched to fit by
        // FIT_XY.
        RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(getHeight(context, 10), getHeight(context, 19));
        backViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backImg.setImageResource(R.mipmap.black_back_icon);
        backImg.setLayoutParams(backViewParams);
        backImg.setScaleType(ImageView.ScaleType.FIT_XY);

        in.addView(backImg);

        TextView tv = new TextView(context);
        tvRef = new WeakReference<>(tv);
        TextView textView = tvRef.get();
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not beside the back button, so a long title can overlap it.
        leftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(leftParams);
        textView.setText("设置");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(AppUtils.getFontSize(context, 18));
        topLayout.addView(textView);


        RelativeLayout lineLayout = new RelativeLayout(context);
        // 1 dp high and aligned to the bottom, so the divider sits under both the button and the
        // title.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 1));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineLayout.setLayoutParams(param);
        lineLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));

        topLayout.addView(lineLayout);

    }

    private void recycleRes() {
        if (tvRef != null) {
            tvRef.clear();
            tvRef = null;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void setOnClickListener(RelativeLayout backView) {
        // The listener goes on the inner back container, not on the whole bar.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCallBack();
                } else {
                    Activity activity = ZyBaseAgent.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    public interface Callback {
        void onCallBack();
    }
}
