/*
 * Shows a two-button confirm overlay inside an Activity instead of in a separate window. show adds
 * the view over the activity's content and dismiss removes it. Taps go to an optional Callback
 * with GIVE_UP_TAG or CONTINUE_TAG. With no callback set, give-up dismisses the overlay and
 * finishes the activity, and continue only dismisses. The activity is held through a
 * WeakReference, and getActivity returns null once the activity is gone or finishing, which makes
 * show, dismiss and the default actions do nothing.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;

public class ChoiceDialog extends BaseView {
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private Callback callback;
    public static final int GIVE_UP_TAG = 0;
    public static final int CONTINUE_TAG = 1;
    /**
     * Weak so that the overlay does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;

    public ChoiceDialog(Activity context) {
        super(context);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(context);
        init(context);
    }

    /**
     * This constructor neither stores an activity nor inflates the layout, so show and dismiss do
     * nothing for an instance built this way.
     */
    public ChoiceDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Activity context) {
        View content = View.inflate(context, R.layout.dialog_check_ask_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.setLayoutParams(layoutParams);
        addView(content);
        LinearLayout checkAskView = content.findViewById(R.id.dialog_check_container);
        AppUtils.setCornerBg(checkAskView, "#ffffff", "#ffffff", 30);
        TextView giveUpTv = content.findViewById(R.id.dialog_check_cancel);
        AppUtils.setCornerBg(giveUpTv, "#ffffff", "#979797", 56);
        giveUpTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set callback replaces the default action entirely, so the callback must
                // dismiss the overlay itself if it wants it gone.
                if (callback != null) {
                    callback.OnCallback(GIVE_UP_TAG);
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        dismiss();
                        activity.finish();
                    }
                }
            }
        });
        TextView continueTv = content.findViewById(R.id.dialog_check_confirm);
        continueTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.OnCallback(CONTINUE_TAG);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void show() {
        Activity activity = getActivity();
        if (activity != null) {
            // Calling show twice adds the same view a second time. The platform rejects a view
            // that already has a parent.
            activity.addContentView(ChoiceDialog.this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * Returns null when no reference is held, when the activity has been collected, or when it is
     * finishing.
     */
    private Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public void dismiss() {
        Activity activity = getActivity();
        if (activity != null) {
            AppUtils.removeView(activity, this, null);
        }
    }

    public interface Callback {
        void OnCallback(int tag);
    }
}
