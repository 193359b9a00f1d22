/*
 * An overlay view that shows the user agreement and privacy text, with agree and refuse buttons,
 * on top of an activity's content. The Activity constructor builds the content and holds the
 * activity weakly. show adds this view full-screen and dismiss removes it, and both do nothing
 * once the activity is gone or finishing. Agree only runs the callback set through setCallback,
 * while refuse dismisses and finishes the activity. setListener turns the two bracketed titles in
 * the text into red clickable links that report USER_PROTOCOL and PRIVACY_POLICY through
 * LoginManger.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.manager.LoginManger;

public class AgreementDialog extends BaseView {
    private Callback callback;
    /**
     * Weak, so the overlay does not keep a finished activity in memory; getActivity treats a
     * cleared reference as no activity.
     */
    private WeakReference<Activity> activityRef;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void OnCallback();
    }

    public AgreementDialog(Activity context) {
        super(context);
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(context);
        init(context);
    }

    /**
     * This constructor neither builds content nor sets activityRef, so a view made this way stays
     * empty and show and dismiss do nothing.
     */
    public AgreementDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Activity context) {
        String appName = context.getResources().getString(R.string.mapp_name);
        // The text must contain both bracketed titles exactly, because setListener locates the
        // links by searching for them.
        String agreementContent = "感谢您使用" + appName + "，欢迎您点击查看《用户服务协议》和《隐私政策》，如您同意，请点击“同意”并接受我们的服务，感谢您的信任！\n"
                + "我们非常重视隐私和个人信息保护。在您使用的过程中，我们可能会对您部分个人信息进行收集、使用和共享。\n"
                + "1.我们可能会申请系统设备权限或第三方SDK收集您的信息（包括但不限于IMEI、IMSI、设备MAC地址、软件列表、设备序列号、android\u00a0ID）以及收集设备信息、日志信息，用于信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。\n"
                + "2.我们可能会申请位置权限，用于帮助您在发布的信息中展示位置或丰富信息推荐维度。\n"
                + "3.上述权限以及摄像头、麦克风、相册、存储空间、GPS等敏感权限均不会默认或强制开启收集信息。\n"
                + "4.未经您同意，我们不会出售或出租您的任何信息。\n"
                + "5.您可以访问、更正、删除个人信息，我们提供账户注销、投诉方式。";

        View view = BaseView.inflate(context, R.layout.dialog_agreement, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        TextView tContent = view.findViewById(R.id.agreementContent);
        tContent.setText(agreementContent);
        // Consuming every touch stops taps from reaching views beneath the full-screen overlay.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        addView(view);
        // Must run after setText, because spans are built from the text currently in the view.
        setListener(tContent);

        LinearLayout agreementContainer = view.findViewById(R.id.agreementContainer);
        AppUtils.setCornerBg(agreementContainer, "#ffffff", "#ffffff", 30);

        TextView tAgree = view.findViewById(R.id.agreementBt);
        // Agreeing does not remove the overlay; the callback must call dismiss if it should go.
        tAgree.setOnClickListener(v -> {
            if (callback != null) {
                callback.OnCallback();
            }
        });

        TextView tNOAgree = view.findViewById(R.id.refuseBt);
        tNOAgree.setOnClickListener(v -> {
            // The overlay is removed first, while getActivity can still return the activity; after
            // finish, isFinishing makes it return null.
            dismiss();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public void show() {
        if (getActivity() != null) {
            getActivity().addContentView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getActivity() != null) {
            AppUtils.removeView(getActivity(), this, null);
        }
    }

    /**
     * Returns null when no reference was set, when the activity was collected, or when it is
     * finishing.
     */
    private Activity getActivity() {
        Activity activity = null;
        if (null != activityRef) {
            activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
        }
        return activity;
    }

    public static void setListener(TextView textView) {
        String text = textView.getText().toString();
        // indexOf returns -1 when a title is absent, and setSpan would then throw
        // IndexOutOfBoundsException.
        int agreementStartIndex = text.indexOf("《用户服务协议》");
        int privacyStartIndex = text.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtil.d("点击xxxx");
                LoginManger.doEventCallback(EventType.USER_PROTOCOL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn red without the default underline.
                ds.setColor(Color.parseColor("#EB4040"));
                ds.setUnderlineText(false);
            }
        };
        // 8 is the length of 《用户服务协议》 including both brackets, so the whole title is clickable.
        spannableString.setSpan(agreementClickableSpan, agreementStartIndex, agreementStartIndex + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoginManger.doEventCallback(EventType.PRIVACY_POLICY);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#EB4040"));
                ds.setUnderlineText(false);
            }
        };
        // 6 is the length of 《隐私政策》 including both brackets.
        spannableString.setSpan(privacyClickableSpan, privacyStartIndex, privacyStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
