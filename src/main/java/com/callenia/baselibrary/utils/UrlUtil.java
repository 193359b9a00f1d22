/*
 * Builds the full endpoint URLs for the login, user info, player info, verification code,
 * signature and lobby requests, choosing the test or production base address by the isTest flag.
 */
package com.callenia.baselibrary.utils;

public class UrlUtil {
    //是否使用测试环境
    public static boolean isTest = true;

    //测试环境
    private final static String BASE_TEST_URL = "https://api.test.example/";

    //正式环境
    private final static String BASE_FORMAL_URL = "https://sdk.prod.example/games/redEvelope/";


    /**
     * 获取登录信息
     */
    public static String login() {
        // isTest is read on every call, so changing it at runtime switches all later URLs. Only
        // the production login path ends with a slash.
        return isTest ? BASE_TEST_URL + "login" : BASE_FORMAL_URL + "login/";
    }

    /**
     * 用户信息
     */
    public static String userInfo() {
        return isTest ? BASE_TEST_URL + "userInfo" : BASE_FORMAL_URL + "userInfo";
    }

    /**
     * 角色信息
     */
    public static String playerInfo() {
        return isTest ? BASE_TEST_URL + "adduserinfo" : BASE_FORMAL_URL + "adduserinfo";
    }


    /**
     * 发送验证码
     */
    public static String verifyCode() {
        return isTest ? BASE_TEST_URL + "gettelcode" : BASE_FORMAL_URL + "gettelcode";
    }

    /**
     * 腾讯云签名
     */
    public static String sign() {
        return isTest ? BASE_TEST_URL + "genTLSSig" : BASE_FORMAL_URL + "genTLSSig";
    }

    /**
     * 大厅
     */
    public static String hall() {

        return isTest ? BASE_TEST_URL + "lobby" : BASE_FORMAL_URL + "lobby";
    }


}
