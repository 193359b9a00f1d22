/*
 * Builds a login form entirely in code: a back icon, a phone-number row with a fixed "+86" prefix,
 * a verification-code row with a send-code button, and a login button, each placed by margins
 * inside this RelativeLayout-style BaseView. The two EditText fields are reached only through weak
 * references and their getters, which rebuild a field if its reference is empty. Each of the three
 * clickable views carries an integer tag, and a single click handler turns the tag into an
 * EventType. It passes that type, with both input fields, to LoginManger.doEventCallback.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.utils.AppUtil;

/**
 * Acts as its own click listener so that one switch on the view tag handles all three buttons.
 */
public class LoginPasswordView extends BaseView implements View.OnClickListener
{
    /**
     * These are constant variables because they are final ints set from literals, which is what
     * lets onClick use them as case labels.
     */
    private final int BACK = 0, SEND_CODE = 1, START_LOGIN = 2;

    /**
     * Weak references, so this view never holds the inputs strongly by itself; the layout that the
     * inputs are added to keeps them reachable while they are attached.
     */
    private WeakReference<EditText> phoneInputRef;
    private WeakReference<EditText> codeInputRef;

    public LoginPasswordView(Context context)
    {
        super(context);
        // Runs before initView sets the references, so at this point both fields are still null
        // and nothing is released.
        clear();
        initView(context);
    }

    public LoginPasswordView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        clear();
        initView(context);
    }

    private void initView(Context context)
    {
        ImageView back = new ImageView(context);
        // Every size and margin goes through BaseView's getWidth(context, n) and
        // getHeight(context, n), so the numbers in this method are inputs to those helpers rather
        // than raw pixels.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(getWidth(context, 10), getHeight(context, 20));
        backParams.topMargin = getHeight(context, 30);
        backParams.leftMargin = getWidth(context, 13);
        back.setImageResource(R.mipmap.black_back_icon);
        back.setScaleType(ImageView.ScaleType.FIT_XY);
        back.setTag(BACK);
        back.setOnClickListener(this::onClick);
        back.setLayoutParams(backParams);
        addView(back);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(context, 50));
        // The phone row starts at 171 and is 50 tall, so it ends at 221; the divider at 223 sits
        // just beneath it.
        rl.topMargin = getHeight(context, 171);
        rl.leftMargin = getWidth(context, 42);
        rl.rightMargin = getWidth(context, 42);
        relativeLayout.setLayoutParams(rl);
        TextView codeText = new TextView(context);
        RelativeLayout.LayoutParams codeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        codeTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeText.setLayoutParams(codeTextParams);
        codeText.setText("+86");
        codeText.setTextSize(AppUtil.getFontSize(context, 16));
        codeText.setGravity(Gravity.CENTER);
        codeText.setTextColor(Color.parseColor("#ff333333"));
        relativeLayout.addView(codeText);
        ImageView dropdown = new ImageView(context);
        dropdown.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams dropdownParams = new RelativeLayout.LayoutParams(getWidth(context, 10), getHeight(context, 10));
        dropdownParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The dropdown at 36, the separator at 58 and the input at 74 are left offsets within the
        // row, so the three views line up after the "+86" label from left to right.
        dropdownParams.leftMargin = getWidth(context, 36);
        dropdown.setImageResource(R.mipmap.dropdown);
        dropdown.setLayoutParams(dropdownParams);
        relativeLayout.addView(dropdown);
        ImageView v_line = new ImageView(context);
        v_line.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(context, 1), getHeight(context, 14));
        lp.leftMargin = getWidth(context, 58);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        v_line.setImageResource(R.mipmap.verlineicon);
        v_line.setLayoutParams(lp);
        relativeLayout.addView(v_line);
        EditText phoneInput = new EditText(context);
        phoneInputRef = new WeakReference<>(phoneInput);
        // The local variable still holds the new EditText strongly, so the getter returns that
        // same instance and does not build a new one.
        phoneInput = getPhoneInput();
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneInputParams.leftMargin = getWidth(context, 74);
        phoneInput.setTextSize(AppUtil.getFontSize(context, 16));
        phoneInput.setHint("请输入手机号");
        phoneInput.setTextColor(Color.parseColor("#333333"));
        phoneInputParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneInput.setLayoutParams(phoneInputParams);
        // Removing the default background hides the EditText underline, leaving the separate
        // divider view as the only line under the row.
        phoneInput.setBackground(null);
        relativeLayout.addView(phoneInput);
        addView(relativeLayout);
        RelativeLayout phoneDivider = new RelativeLayout(context);
        RelativeLayout.LayoutParams phoneDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getHeight(context, 1));
        phoneDivider.setBackgroundColor(Color.parseColor("#DEDEDE"));
        phoneDividerParams.leftMargin = getWidth(context, 42);
        phoneDividerParams.rightMargin = getWidth(context, 42);
        phoneDividerParams.topMargin = getHeight(context, 223);
        phoneDivider.setLayoutParams(phoneDividerParams);
        addView(phoneDivider);
        relativeLayout = new RelativeLayout(context);
        rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(context, 50));
        // The code row runs from 245 to 295, and its divider is placed at 300, below it.
        rl.topMargin = getHeight(context, 245);
        rl.leftMargin = getWidth(context, 42);
        rl.rightMargin = getWidth(context, 42);
        relativeLayout.setLayoutParams(rl);
        EditText codeInput = new EditText(context);
        codeInputRef = new WeakReference<>(codeInput);
        // Unlike the phone field, the code field keeps the default input type, so any text can be
        // entered.
        codeInput = getCodeInput();
        RelativeLayout.LayoutParams codeInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        codeInput.setTextSize(AppUtil.getFontSize(context, 16));
        codeInput.setHint("请输入验证码");
        codeInput.setTextColor(Color.parseColor("#333333"));
        codeInputParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeInput.setLayoutParams(codeInputParams);
        codeInput.setBackground(null);
        relativeLayout.addView(codeInput);
        TextView text = new TextView(context);
        RelativeLayout.LayoutParams sendCodeParams = new RelativeLayout.LayoutParams(getWidth(context, 82), getHeight(context, 24));
        sendCodeParams.leftMargin = getWidth(context, 190);
        sendCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#D137AC"));
        text.setText("发送验证码");
        text.setTextSize(AppUtil.getFontSize(context, 14));
        text.setBackgroundResource(R.mipmap.confirm_code_bg);
        text.setLayoutParams(sendCodeParams);
        text.setOnClickListener(this::onClick);
        // The tag set here is what onClick switches on; it is the only way the handler tells this
        // button from the other two.
        text.setTag(SEND_CODE);
        relativeLayout.addView(text);
        addView(relativeLayout);
        RelativeLayout codeDivider = new RelativeLayout(context);
        RelativeLayout.LayoutParams codeDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getHeight(context, 1));
        codeDivider.setBackgroundColor(Color.parseColor("#DEDEDE"));
        codeDividerParams.leftMargin = getWidth(context, 42);
        codeDividerParams.rightMargin = getWidth(context, 42);
        codeDividerParams.topMargin = getHeight(context, 300);
        codeDivider.setLayoutParams(codeDividerParams);
        addView(codeDivider);
        TextView bottomButton = new TextView(context);
        RelativeLayout.LayoutParams bottomButtonParams = new RelativeLayout.LayoutParams(getWidth(context, 300), getHeight(context, 54));
        bottomButtonParams.leftMargin = getWidth(context, 38);
        bottomButtonParams.topMargin = getHeight(context, 361);
        bottomButton.setGravity(Gravity.CENTER);
        bottomButton.setTextColor(Color.parseColor("#ffffff"));
        bottomButton.setText("登录");
        bottomButton.setOnClickListener(this::onClick);
        bottomButton.setTag(START_LOGIN);
        bottomButton.setTextSize(AppUtil.getFontSize(context, 18));
        bottomButton.setBackgroundResource(R.mipmap.btn_bottom);
        bottomButton.setLayoutParams(bottomButtonParams);
        addView(bottomButton);
    }

    /**
     * The tag is cast to Integer and unboxed, so this handler expects views that carry one of the
     * three integer tags; any other integer value falls through to the default and nothing
     * happens.
     */
    @Override
    public void onClick(View v)
    {
        switch ((Integer) v.getTag())
        {
            case BACK:
                // All three events pass both current input fields, even when the event is going
                // back, so the receiver decides which values to read.
                LoginManger.doEventCallback(getPhoneInput(), getCodeInput(), EventType.LOGIN_BACK);
                break;
            case SEND_CODE:
                LoginManger.doEventCallback(getPhoneInput(), getCodeInput(), EventType.SEND_CONFIRM_CODE);
                break;
            case START_LOGIN:
                LoginManger.doEventCallback(getPhoneInput(), getCodeInput(), EventType.START_LOGIN);
                break;
            default:
                break;
        }
    }

    /**
     * Clears each weak reference and then nulls the field, handling only the references that are
     * non-null.
     */
    private void clear()
    {
        if (codeInputRef != null)
        {
            codeInputRef.clear();
            codeInputRef = null;
        }
        if (phoneInputRef != null)
        {
            phoneInputRef.clear();
            phoneInputRef = null;
        }
    }

    /**
     * The stored field is returned when the reference still points to it. If the reference is null
     * or has been cleared, a fresh EditText is built from this view's context and stored, but it
     * is not added to the layout.
     */
    private EditText getPhoneInput()
    {
        if (phoneInputRef != null)
        {
            EditText et = phoneInputRef.get();
            if (et != null)
            {
                return et;
            }
        }
        phoneInputRef = new WeakReference<>(new EditText(getContext()));
        // The new EditText is returned through get() directly after the assignment.
        return phoneInputRef.get();
    }

    /**
     * Follows the same lookup-or-rebuild steps as getPhoneInput, applied to the verification-code
     * field.
     */
    private EditText getCodeInput()
    {
        if (codeInputRef != null)
        {
            EditText et = codeInputRef.get();
            if (et != null)
            {
                return et;
            }
        }
        codeInputRef = new WeakReference<>(new EditText(getContext()));
        return codeInputRef.get();
    }
}
