/*
 * Lays out two login image buttons, PHONE and WE_CHAT, centred horizontally at fixed top offsets,
 * and turns a tap into a LoginManger event. Each button carries its int code as its view tag.
 * onClick reads that tag back and sends the matching EventType through
 * LoginManger.doEventCallback.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import zyxd.fish.live.R;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.utils.AppUtil;

public class LoginMainView extends BaseView implements View.OnClickListener {

    /**
     * Codes stored as view tags and mapped to EventType values in onClick.
     */
    private final int PHONE = 1;
    private final int WE_CHAT = 2;
    private final int USER_PROTOCOL = 3; // 用户协议
    private final int PRIVACY_POLICY = 4; // 隐私协议

    @SuppressWarnings("unused")
    public LoginMainView(Context context) {
        super(context);

        initView(context);
    }

    @SuppressWarnings("unused")
    public LoginMainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context){
        ImageView phoneLoginIcon = new ImageView(context);
        phoneLoginIcon.setImageResource(R.mipmap.phone_login_icon);
        // Both buttons get the same 300 by 54 size from getWidth and getHeight, placed at top
        // offsets 618 and 688.
        LayoutParams layoutParams1 = new LayoutParams(getWidth(context, 300), getHeight(context, 54));
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.topMargin = AppUtil.getViewHeight(context, 618);
        phoneLoginIcon.setLayoutParams(layoutParams1);
        // this::onClick routes the tap to this view's own onClick, so both buttons share the tag
        // switch below.
        phoneLoginIcon.setOnClickListener(this::onClick);
        phoneLoginIcon.setTag(PHONE);
        addView(phoneLoginIcon);

        ImageView weChatLoginIcon = new ImageView(context);
        weChatLoginIcon.setImageResource(R.mipmap.we_chat_login_icon);
        LayoutParams layoutParams2 = new LayoutParams(getWidth(context, 300), getHeight(context, 54));
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.topMargin = getHeight(context, 688);
        weChatLoginIcon.setOnClickListener(this::onClick);
        weChatLoginIcon.setTag(WE_CHAT);
        weChatLoginIcon.setLayoutParams(layoutParams2);
        addView(weChatLoginIcon);
    }


    @Override
    public void onClick(View v) {
        // The tag must be an Integer, or the unboxing cast throws; a code that matches no case
        // sends nothing.
        int tag = (int) v.getTag();
        switch (tag) {
            case PHONE:
                LoginManger.doEventCallback(EventType.LOGIN_BY_PHONE);
                break;
            case WE_CHAT:
                LoginManger.doEventCallback(EventType.LOGIN_BY_WE_CHAT);
                break;
            case USER_PROTOCOL:
                LoginManger.doEventCallback(EventType.USER_PROTOCOL);
                break;
            case PRIVACY_POLICY:
                LoginManger.doEventCallback(EventType.PRIVACY_POLICY);
                break;
        }
    }
}
