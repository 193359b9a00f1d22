/*
 * Enumerates UI events such as login choices, agreement links, code sending, top bar taps and
 * scrolling, passed to EventCallback and PhoneLoginCallback listeners.
 */
package zyxd.fish.live.callback;

public enum EventType {
    /**
     * 手机登录
     */
    LOGIN_BY_PHONE,
    /**
     * 微信登录
     */
    LOGIN_BY_WE_CHAT,
    /**
     * 用户协议
     */
    USER_PROTOCOL,
    /**
     * 隐私政策
     */
    PRIVACY_POLICY,
    /**
     * 开始登录
     */
    START_LOGIN,
    /**
     * 发送验证码
     */
    SEND_CONFIRM_CODE,
    LOGIN_BACK,
    /**
     * 点击顶部导航栏，回到首页并且进行刷新
     */
    TOP_VIEW_BACK,
    /**
     * 右侧按钮点击
     */
    TOP_VIEW_RIGHT_ICON,
    SCROLL,
    SCROLL_TOP,
}
