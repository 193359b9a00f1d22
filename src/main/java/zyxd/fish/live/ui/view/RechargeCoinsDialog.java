/*
 * Shows a confirmation overlay with a message and cancel and confirm buttons, by adding this view
 * as full-size content over an Activity. The message is fixed at construction. Button clicks go to
 * mCallback with 0 or 1 when one is set; otherwise cancel removes the overlay and finishes the
 * Activity, while confirm only removes it. show and dismiss act only while the Activity is still
 * reachable and not finishing.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.CornerViewUtil;

public class RechargeCoinsDialog extends BaseView {

    private WeakReference<Activity> activityRef;
    String title="";
    public RechargeCoinsDialog(Activity activity, String str) {
        super(activity);
        // title must be stored before init, which copies it into the content text.
        title=str;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);

        init(activity);
    }

    public RechargeCoinsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Activity activity) {
        View viewLayout = inflate(activity, R.layout.dialog_recharge_coins_view, null);
        // -1 is MATCH_PARENT for both sides, and rule 13 is RelativeLayout.CENTER_IN_PARENT.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.addRule(13);
        viewLayout.setLayoutParams(layoutParams);
        addView(viewLayout);

        // 内容
        TextView tvContent = (TextView) viewLayout.findViewById(R.id.recharge_coins_content);
        tvContent.setText(title);

        // 取消
        TextView tvCancel = (TextView) viewLayout.findViewById(R.id.recharge_coins_cancel);
        CornerViewUtil.setCornerBg(tvCancel, "#ffffff", "#979797", 56);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCallback(0);
                } else {
                    // Without a callback, cancel closes the hosting Activity as well as the
                    // overlay.
                    Activity activity = getActivity();
                    if (activity != null) {
                        dismiss();
                        activity.finish();
                    }
                }
            }
        });
        // 确定
        TextView tvConfirm = (TextView) viewLayout.findViewById(R.id.recharge_coins_confirm);
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCallback(1);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void show() {
        if (getActivity() != null) {
            getActivity().addContentView(this, new LayoutParams(-1, -1));
        }
    }

    public void dismiss() {
        if (getActivity() != null) {
            AppUtils.removeView(getActivity(), this, null);
        }
    }

    private Activity getActivity() {
        // Null when the reference is unset, the Activity has been collected, or it is finishing,
        // so show and dismiss quietly do nothing in those cases.
        return activityRef != null ? activityRef.get() != null ? !activityRef.get().isFinishing() ? activityRef.get() : null : null : null;
    }

    public interface Callback {
        void OnCallback(int state); // 0 取消/ 1 确定
    }

    /**
     * Looks the content view up again by id, so it works only after init has inflated the layout.
     */
    public void setTextSize(float fontSize) {
        ((TextView) findViewById(R.id.recharge_coins_content)).setTextSize(fontSize);
    }

}
