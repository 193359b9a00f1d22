/*
 * Shows a full-screen overlay on top of an activity's content. The overlay is built from the
 * dialog_get_money_view layout and holds a highlighted text body and a button that opens
 * MyWebPageTwo with web_type 5. The Activity constructor keeps the activity only through a weak
 * reference and builds the views through init. show adds the overlay with addContentView, and
 * dismiss removes it through AppUtils.removeView. Both go through getActivity, so once the
 * activity is collected or finishing they do nothing. setListener is static and only restyles two
 * phrases in a TextView's existing text.
 */
package zyxd.fish.live.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.MyWebPageTwo;

public class GetMoneyDialog extends BaseView {

    /**
     * Weak so the overlay does not keep a closed activity alive; it is read only through
     * getActivity.
     */
    private WeakReference<Activity> activityRef;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void OnCallback();
    }

    private Callback callback;

    @SuppressLint("ClickableViewAccessibility")
    public GetMoneyDialog(Activity activity) {
        super(activity);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
        init(activity);
    }

    /**
     * Does not call init or set activityRef, so an instance built this way has no content, and its
     * show and dismiss do nothing.
     */
    public GetMoneyDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Activity context) {

        // Inflated without a parent, then given MATCH_PARENT params centred by the RelativeLayout
        // rule before addView attaches it.
        View inflate = inflate(context, R.layout.dialog_get_money_view, null);
        LayoutParams RlpViewBg = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        RlpViewBg.addRule(RelativeLayout.CENTER_IN_PARENT);
        inflate.setLayoutParams(RlpViewBg);

        RelativeLayout getMoneyBg = inflate.findViewById(R.id.getMoneyBg);

        // Any touch event on the getMoneyBg area, including the first ACTION_DOWN, dismisses the
        // overlay and is consumed.
        getMoneyBg.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        // Consumes every touch that reaches the root, so taps do not pass through to the activity
        // views beneath the overlay.
        inflate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        addView(inflate);

        TextView getMoneyContent = inflate.findViewById(R.id.getMoneyContent);
        // Must run after inflation so the layout's own text is present when setListener reads and
        // restyles it.
        setListener(getMoneyContent);

        LinearLayout getMoneyContainer = inflate.findViewById(R.id.getMoneyContainer);
        String strBgColor = "#ffffff";
        int corner = 30;
        // Paints the container white with corner radius 30 through the base library helper.
        AppUtils.setCornerBg(getMoneyContainer, strBgColor, strBgColor, corner);

        TextView ViewGuideBT = inflate.findViewById(R.id.getMoneyBt);
        ViewGuideBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved at click time, so a click after the activity is gone or finishing does
                // nothing, not even dismiss.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent1 = new Intent(getActivity(), MyWebPageTwo.class);
                    intent1.putExtra("web_type", 5);
                    AppUtils.startActivity(activity, intent1, false);
                    AppUtil.trackEvent(activity, "click_ViewGuideBT");
                    dismiss();
                }
            }
        });
    }

    /**
     * Adds this view over the activity's content at full size; call it at most once before
     * dismiss, since a View can have only one parent.
     */
    public void show() {
        if (getActivity() != null) {
            getActivity().addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getActivity() != null) {
            AppUtils.removeView(getActivity(), GetMoneyDialog.this, null);
        }
    }

    /**
     * Returns null both when the collector has cleared the reference and when the activity is
     * finishing, so show, dismiss and the button never act on a closing activity.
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

    /**
     * Colors the phrases "98%" and "1800元" in the text already set on textView with #FF4141 and no
     * underline, using ClickableSpans whose onClick does nothing. The text must contain both
     * phrases, because indexOf returns -1 otherwise and setSpan rejects a negative start. The span
     * lengths 3 and 5 are the character counts of the two phrases; for example, "1800元" found at
     * index 10 covers 10 to 15.
     */
    public static void setListener(TextView textView) {
        // 找到要点击的文本
        String allContent = textView.getText().toString();
        int clickIndex = allContent.indexOf("98%");
        int clickIndex1 = allContent.indexOf("1800元");

        SpannableString spannableString = new SpannableString(allContent);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            //设置文本的颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF4141"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, clickIndex, clickIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            //设置文本的颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF4141"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, clickIndex1, clickIndex1 + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it they are only drawn.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
