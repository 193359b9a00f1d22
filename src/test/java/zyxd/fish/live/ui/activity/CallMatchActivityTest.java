/*
 * Exercises the quick video match reached from the home screen's match button. The test captures
 * the Intent that button starts and launches CallMatchActivity from it three times, changing the
 * server account between launches so each launch takes a different branch. With no coins the page
 * sends the user to recharge. With coins the user joins the server's matching set and times out
 * after 30 seconds of main-looper time. On the third launch the user cancels. match() is the
 * shared launcher and returns once the page has either finished or shown its match text.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 发现页的快速匹配：金币检查、30 秒倒计时和取消，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class CallMatchActivityTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own server
     * from Harness.start().
     */
    private final FishServer server = Harness.start();

    /** 发现页按钮打开的匹配页，等服务器应答开始后 */
    private static CallMatchActivity match(Intent intent) {
        CallMatchActivity match = Robolectric.buildActivity(CallMatchActivity.class, intent).setup().get();
        // Both outcomes are accepted: the no-coins launch is expected to finish rather than show
        // text, and the funded launch fills call_match_text.
        Harness.await(() -> match.isFinishing()
                || ((TextView) match.findViewById(R.id.call_match_text)).getText().length() > 0);
        return match;
    }

    @Test
    public void quickMatchNeedsCoinsThenWaitsThirtySecondsOrIsCancelled() {
        // Registers media info for every data source, so the match page can hand any source to
        // ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        HomeActivity home = Harness.home("13900001400", "速配男", 1);
        Accounts.Account me = server.accounts.byPhone("13900001400");
        View button = home.findViewById(R.id.video_match_btn);
        // Clicking earlier could hit a button that is still hidden or has no listener yet.
        Harness.await(() -> button.getVisibility() == View.VISIBLE && button.hasOnClickListeners());
        // 应用 3 秒内只放过一次点击，登录那次也算：用户一直点到打开
        Intent[] opened = new Intent[1];
        // Each pass clicks and pops the next started activity. Intents for other components are
        // dropped, and the loop ends only on one naming CallMatchActivity.
        Harness.await(() -> {
            button.performClick();
            opened[0] = Shadows.shadowOf(home).getNextStartedActivity();
            return opened[0] != null && opened[0].getComponent() != null
                    && opened[0].getComponent().getClassName().equals(CallMatchActivity.class.getName());
        });
        Intent intent = opened[0];
        // The button passes 2 in the "type" extra; the default 0 would mean the extra was missing.
        assertEquals(2, intent.getIntExtra("type", 0));

        // 新账号没有金币：应用转去充值
        CallMatchActivity poor = match(intent);
        Harness.started(poor, RechargeActivity.class);
        assertTrue(poor.isFinishing());
        assertEquals("金币不足，请先充值", Harness.toast());

        // Coins are set directly on the server's account object, so the next launch sees 100.
        me.coins = 100;
        CallMatchActivity waiting = match(intent);
        assertEquals("今日缘分 50金币/分钟", ((TextView) waiting.findViewById(R.id.call_match_text)).getText().toString());
        // While waiting, the server lists the user's id in discovery.matching.
        assertTrue(server.discovery.matching.contains(me.id));
        // Advancing the main looper by 30 s fires the countdown that ends the wait.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("啊哦，暂时未能速配到有缘人，稍后再试哦", Harness.toast());
        assertTrue(waiting.isFinishing());

        // The same Intent with the coins still set, this time ended by the stop button.
        CallMatchActivity cancelled = match(intent);
        cancelled.findViewById(R.id.call_match_stop).performClick();
        Harness.await(cancelled::isFinishing);
        assertEquals("已退出视频速配", Harness.toast());
        // Cancelling must also remove the user from the server's matching set.
        assertFalse(server.discovery.matching.contains(me.id));
    }
}
