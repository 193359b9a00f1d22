/*
 * Each method passes the context unchanged to the same-named static method of the base library's
 * SystemUtil and returns its result.
 */
package zyxd.fish.live.utils;

import android.content.Context;

/**
 * 屏幕宽高：即 com.callenia.baselibrary.utils.SystemUtil 的同名方法
 */
public class SystemUtil {

    public static int getWidthPx(Context context) {
        return com.callenia.baselibrary.utils.SystemUtil.getWidthPx(context);
    }

    public static int getHeightPx(Context context) {
        return com.callenia.baselibrary.utils.SystemUtil.getHeightPx(context);
    }
}
