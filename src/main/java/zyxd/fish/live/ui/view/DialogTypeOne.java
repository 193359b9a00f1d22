/*
 * A full-screen two-button overlay, inflated from a layout and attached straight to an Activity's
 * content by show(). The Activity is held weakly. getActivity returns it only while it is alive
 * and not finishing, and show and dismiss do nothing otherwise. When a callback is set, each
 * button reports its code to it. Without a callback, cancel closes the overlay and finishes the
 * Activity, and confirm only closes the overlay.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.CornerViewUtil;

public class DialogTypeOne extends BaseView {

    private WeakReference<Activity> activityRef;

    public DialogTypeOne(Activity activity) {
        super(activity);
        if(activityRef != null){
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
        init(activity);
    }

    /**
     * This constructor neither sets activityRef nor inflates the content, so getActivity returns
     * null and show and dismiss do nothing.
     */
    public DialogTypeOne(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void init(Activity activity){
        View contentView = inflate(activity, R.layout.dialog_type_one_view, null);
        RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(params);
        addView(contentView);

        TextView cancelText = contentView.findViewById(R.id.dialog_type_one_cancel);
        // Cancel reports 0 to the callback. Without a callback, it removes the overlay and
        // finishes the host Activity.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.onCallback(0);
                }else{
                    Activity activity = getActivity();
                    if(activity != null){
                        dismiss();
                        activity.finish();
                    }
                }
            }
        });

        TextView confirmText = contentView.findViewById(R.id.dialog_type_one_confirm);

        CornerViewUtil.setCornerBg(confirmText,"#ffffff","#979797",56);
        // Confirm reports 1 to the callback. Without a callback, it only removes the overlay.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.onCallback(1);
                }else{
                    dismiss();
                }
            }
        });
    }

    public void show(){
        if(getActivity() != null){
            getActivity().addContentView(this,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss(){
        if(getActivity() != null){
            AppUtils.removeView(getActivity(),this,null);
        }
    }

    /**
     * Returns null once the Activity has been collected or is finishing, which keeps show and
     * dismiss from touching a dying window.
     */
    private Activity getActivity(){
        if(activityRef != null){
            Activity activity = activityRef.get();
            if(activity != null && !activity.isFinishing()){
                return activity;
            }
        }
        return null;
    }

    public interface Callback{
        void OnCallback(int type);
    }
}
