/*
 * Drives HomeActivity for a signed-in account against the FishServer started for each test. The
 * tests check bottom-tab switching, the server calls the home screen's timers make, and the order
 * in which the new-user gift pack and the daily check-in appear. Each test logs in through
 * Harness.home and then reads either what the server recorded (request paths, heartbeat, coins,
 * signed days) or what is on screen. The timer test moves Robolectric's main-looper clock by hand,
 * so its waits and idles must stay in the order written.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.ui.fragment.ChatFragment;
import zyxd.fish.live.ui.fragment.DynamicFragment;
import zyxd.fish.live.ui.fragment.FindTotalFragment;
import zyxd.fish.live.ui.fragment.MineFragment2;

/** 已登录用户进入的首页：各 tab、定时任务、签到和新人礼包 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server from
     * Harness.start().
     */
    private final FishServer server = Harness.start();

    /**
     * Clicks the tab view, waits until the fragment with that tag is both attached and visible,
     * and returns it. The null check comes first because findFragmentByTag gives null until the
     * transaction has run.
     */
    private static Fragment tab(HomeActivity home, int id, String tag) {
        home.findViewById(id).performClick();
        Harness.await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && home.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** 显示中含此 view 的对话框 */
    private static Dialog shown(int id) {
        // Only dialogs still showing count, so once the gift pack's button is clicked the same
        // dialog no longer matches and this returns null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    private int received(Accounts.Account me, String path) {
        return Collections.frequency(server.home.received(me.id), path);
    }

    @Test
    public void aLoggedInUserLandsOnHomeAndTheBottomTabsSwitch() {
        HomeActivity home = Harness.home("13700006101", "小鱼", 1);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home") instanceof FindTotalFragment);
        assertTrue(tab(home, R.id.homeTabChatParent, "chat") instanceof ChatFragment);
        assertTrue(tab(home, R.id.homeTabDynamic, "dynamic") instanceof DynamicFragment);
        assertTrue(tab(home, R.id.homeTabMineParent, "mine") instanceof MineFragment2);
        // Going back to the home tab hides the mine fragment rather than removing it: it is still
        // found by its tag, just not visible.
        tab(home, R.id.homeTabHome, "home");
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
    }

    @Test
    public void homesUpkeepCallsTheServerAsItsTimersScheduleIt() {
        Harness.otherUser("13700006201", "阿强", 1);
        Harness.home("13700006202", "小美", 0);
        Accounts.Account me = server.accounts.byPhone("13700006202");
        // The first round is a heartbeat plus exactly one call to each of these four paths.
        Harness.await(() -> me.lastHeartbeat != 0 && received(me, "im/getHelloCfgV2") == 1
                && received(me, "im/refreshHello") == 1 && received(me, "im/getVideoEffectCfg") == 1
                && received(me, "im/getQuickAccostUser") == 1);
        // The wait is on wall-clock time because the looper idles below only run timers that were
        // already posted.
        long settled = System.currentTimeMillis() + 300; // 应答到主线程，定时器启动
        Harness.await(() -> System.currentTimeMillis() > settled);

        me.lastHeartbeat = 0;
        // Idling 29 virtual seconds gives no heartbeat and the 30th second gives one, so the
        // heartbeat timer fires 30 seconds after it starts.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, me.lastHeartbeat);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Harness.await(() -> me.lastHeartbeat != 0);

        // A further 40 seconds, 70 in all, bring the second refreshHello and getQuickAccostUser
        // calls and the first refreshVideoEffect call.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        Harness.await(() -> received(me, "im/refreshHello") == 2 && received(me, "im/refreshVideoEffect") == 1
                && received(me, "im/getQuickAccostUser") == 2);
    }

    @Test
    public void theNewUserGiftPackShowsFirstThenTheDailyCheckInUntilSigned() {
        HomeActivity home = Harness.home("13700006301", "大鱼", 1);
        // A new account sees the gift pack dialog first, and the check-in view is not on the home
        // screen while that dialog is up.
        Harness.await(() -> shown(R.id.newGiftPackIKnow) != null);
        assertNull(home.findViewById(R.id.tvNewWeekIGet));
        shown(R.id.newGiftPackIKnow).findViewById(R.id.newGiftPackIKnow).performClick();
        assertNull(shown(R.id.newGiftPackIKnow));

        HomeActivity again = Harness.home("13700006301", "大鱼", 1);
        Harness.await(() -> again.findViewById(R.id.tvNewWeekIGet) != null);
        assertEquals(View.GONE, again.findViewById(R.id.dailySignTip).getVisibility()); // 他没有 VIP 或 SVIP 提示
        again.findViewById(R.id.tvNewWeekIGet).performClick();
        // On the first day of check-in the account has one signed day and 10 coins, and the
        // check-in view is gone.
        Harness.await(() -> "恭喜获得10个金币".equals(Harness.toast()));
        Accounts.Account me = server.accounts.byPhone("13700006301");
        assertEquals(1, me.signedDays);
        assertEquals(10, me.coins);
        assertNull(again.findViewById(R.id.tvNewWeekIGet));

        HomeActivity signed = Harness.home("13700006301", "大鱼", 1);
        // Waits until the app knows today is signed, so the null check after it does not just mean
        // the view has not loaded yet.
        Harness.await(TaskManager::hasSignToday);
        assertNull(signed.findViewById(R.id.tvNewWeekIGet));
    }

    @Test
    public void anSvipCheckingInOnTheFourthDayGetsTheTwentyMoreItsDialogPromises() {
        PaySteps.installWeChat();
        HomeActivity home = MineSteps.mine("13700006401", "小鱼", 1);
        Accounts.Account me = server.accounts.byPhone("13700006401");
        VipMemberCenterActivity vip = MineSteps.open(home, "VIP特权", VipMemberCenterActivity.class);
        PaySteps.buySvip(server, vip, me.id, () -> { });
        me.signedDays = 3; // 已连续签到三天，最后一天是昨天
        me.signedOn = LocalDate.now().toEpochDay() - 1;
        // Coins are read after the SVIP purchase, so the final check counts only the check-in.
        long coins = me.coins;

        HomeActivity again = Harness.home("13700006401", "小鱼", 1);
        Harness.await(() -> again.findViewById(R.id.tvNewWeekIGet) != null);
        assertEquals("您是SVIP，每天可多领取20金币！", ((TextView) again.findViewById(R.id.dailySignTip)).getText().toString());
        again.findViewById(R.id.tvNewWeekIGet).performClick();
        // Day four pays 60 coins. Twenty of them are the SVIP extra named in the tip, which leaves
        // 40 as that day's base.
        Harness.await(() -> "恭喜获得60个金币".equals(Harness.toast()));
        assertEquals(4, me.signedDays);
        assertEquals(coins + 60, me.coins);
    }
}
