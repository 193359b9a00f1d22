package com.callenia.baselibrary.utils;

/**
 * State shared between screens while the app runs (switches of the user's settings, and
 * values a screen leaves for the next one to show).
 */
public class Constants {

    // settings switches (0 off, 1 on)
    public static int sayHelloSwitch = 0;
    public static int sayHelloAuthSwitch = 0;
    public static int locationSwitch = 0;
    public static int richCharmSwitch = 0;

    // the wealth/charm level from which the level may be hidden
    public static int richCharmLvClickLv = 0;
    public static boolean richCharmLvClick = false;

    // 1: the mine page must refresh
    public static int updateMine = 0;
    public static boolean updateEditInfo = false;
    public static boolean voiceSignUpdate = false;

    public static int addBlackState = 0;
    // -1: no follow change to show
    public static int personFollowState = -1;

    public static boolean fromMyVerify = false;
    public static boolean playVoice = false;
    public static boolean sayHelloShow = false;

    // values set by an edit page for the info page to show, then reset to null
    public static String profession = null;
    public static String trueLoveSign = null;
    public static String nickName = null;

    // the home menu tab shown ("home", "chat", "dynamic" ...)
    public static String menuTag = "";
}
