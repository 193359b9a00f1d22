/*
 * Tells whether the display's real height exceeds the height available to apps, taking that as a
 * shown navigation bar; a null activity gives false.
 */
package zyxd.fish.live.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * 屏幕工具
 */
public class ScreenUtil {

    /**
     * 底部导航栏是否显示：真实屏幕高度大于可用高度
     */
    public static boolean isNavigationBarShown(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Only heights are compared; widths are not looked at.
        return realSize.y > size.y;
    }
}
