/*
 * Integer codes naming request kinds: code check, SMS verification and phone login.
 */
package zyxd.fish.live.callback;

public class ApiType {
    /**
     * 校验code
     */
    public static final int CHECK_CODE = 1;
    /**
     * 短信验证
     */
    public static final int PHONE_VERIFY = 2;
    /**
     * 手机登陆
     */
    public static final int PHONE_LOGIN = 3;
}
