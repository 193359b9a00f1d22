/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: screen sizes and dp.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int getPxByDp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return m.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return m.heightPixels;
    }

    /** The largest size of the video's aspect that fits width x height: {w, h}. */
    public static int[] scaledSize(int containerWidth, int containerHeight, int realWidth, int realHeight) {
        if (realWidth <= 0 || realHeight <= 0) {
            return new int[]{containerWidth, containerHeight};
        }
        float scale = Math.min(containerWidth / (float) realWidth, containerHeight / (float) realHeight);
        return new int[]{(int) (realWidth * scale), (int) (realHeight * scale)};
    }
}
