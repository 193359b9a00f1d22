/*
 * Mutable static fields that pages read and write to pass flags and values to each other. Nothing
 * here is persisted or synchronized, so every field returns to the default shown when the process
 * restarts.
 */
package com.callenia.baselibrary.utils;

/**
 * 页面间共享的状态：用户设置开关，以及留给下一个页面显示的值
 */
public class Constants {

    // 设置开关（0 关，1 开）
    public static int sayHelloSwitch = 0;
    public static int sayHelloAuthSwitch = 0;
    public static int locationSwitch = 0;
    public static int richCharmSwitch = 0;

    // 可隐藏等级的财富/魅力等级
    public static int richCharmLvClickLv = 0;
    public static boolean richCharmLvClick = false;

    // 1：我的页面需刷新
    public static int updateMine = 0;
    public static boolean updateEditInfo = false;
    public static boolean voiceSignUpdate = false;

    public static int addBlackState = 0;
    // -1：关注状态无变化
    public static int personFollowState = -1;

    public static boolean fromMyVerify = false;
    public static boolean playVoice = false;
    public static boolean sayHelloShow = false;

    // 编辑页设置、资料页显示后置为 null
    public static String profession = null;
    public static String trueLoveSign = null;
    public static String nickName = null;

    // 首页当前菜单（"home"、"chat"、"dynamic" 等）
    public static String menuTag = "";
}
