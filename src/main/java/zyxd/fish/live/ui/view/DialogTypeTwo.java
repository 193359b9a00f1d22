/*
 * A full-screen overlay that shows an image with a save button, attached straight to an Activity's
 * content by show(). Tapping the backdrop reports 0 to the callback if one is set. Without a
 * callback, it closes the overlay and finishes the Activity. The image consumes its own touches,
 * so only taps outside it count as backdrop taps. Saving writes a bundled image through
 * SaveImgManager and then closes the overlay.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.manager.SaveImgManager;
import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;

public class DialogTypeTwo extends BaseView {
    private WeakReference<Activity> activityRef;


    public DialogTypeTwo(AppCompatActivity activity) {
        super(activity);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
        init(activity);
    }

    public DialogTypeTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(AppCompatActivity activity) {
        View contentView = inflate(activity, R.layout.dialog_two_bar_codes_view, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(params);
        addView(contentView);

        RelativeLayout bgClick = contentView.findViewById(R.id.twoBarCodesBgClick);
        // Works like a cancel button: it reports 0, or else closes the overlay and finishes the
        // Activity.
        bgClick.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onCallback(0);
            } else {
                Activity act = getActivity();
                if (act != null) {
                    dismiss();
                    act.finish();
                }
            }
        });

        ImageView tvSave = contentView.findViewById(R.id.dialog_type_Two_content);
        // Returning true consumes every touch on the image, so a tap there never reaches the
        // backdrop's close handler.
        tvSave.setOnTouchListener((view, motionEvent) -> true);

        TextView saveRQCode = contentView.findViewById(R.id.saveRQCode);
        // Saves the bundled mipmap image. The overlay is dismissed whenever the save callback
        // runs, whatever its result.
        saveRQCode.setOnClickListener(v -> SaveImgManager.save(activity, R.mipmap.two_bar_codes_bg, result -> {
            dismiss();
        }));
    }

    public void show() {
        if (getActivity() != null) {
            getActivity().addContentView(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getActivity() != null) {
            AppUtils.removeView(getActivity(), this, null);
        }
    }

    /**
     * Null once the Activity has been collected or is finishing, so show and dismiss skip their
     * work.
     */
    private Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public interface Callback {
        void OnCallback(int type);
    }
}
