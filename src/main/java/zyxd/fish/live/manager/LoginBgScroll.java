/*
 * Scrolls a ScrollView up and down on the shared handler, moving 2 pixels every 10 ms, until
 * stop() sets a flag that the next tick checks.
 */
package zyxd.fish.live.manager;

import android.widget.ScrollView;

import com.callenia.baselibrary.utils.ZyBaseAgent;

public class LoginBgScroll {

    private static boolean isUp = true;

    private static int count;

    private static boolean stop;


    public static void start(ScrollView scrollView) {
        count = 0;
        isUp = true;
        stop = false;
        // Returning true consumes every touch, so the user cannot drag the view while it scrolls.
        scrollView.setOnTouchListener((v, event) -> true);
        ZyBaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (stop) return;
                if (isUp) {
                    count += 2;
                } else {
                    count -= 2;
                }
                // scrollTo clamps at the bottom, so getScrollY stops at the end position M while
                // count keeps rising; count reaches M+4 > M+2 and the direction flips.
                int maxH = scrollView.getScrollY() + 2;
                if (isUp) {
                    if (count > maxH) {
                        isUp = false;
                    }
                } else {
                    if (count < 0) {
                        isUp = true;
                    }
                }
                scrollView.scrollTo(0, count);
                ZyBaseAgent.HANDLER.postDelayed(this, 10);
            }
        });
    }

    public static void stop() {
        count = 0;
        isUp = true;
        stop = true;
    }


}
