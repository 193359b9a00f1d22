/*
 * Checks the Me tab of HomeActivity, opened through MineSteps.mine for a user held in a FishServer
 * started for each test instance. Two tests check the profile, balance and follow counts that the
 * tab reads back from the server. The third checks the screens its entries start. Entries that
 * open a WebView are followed by building the started activity from the intent Harness.started
 * returns, then reading the last URL its WebView loaded through Robolectric's ShadowWebView.
 */
package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.activity.AboutAppActivityTest;
import zyxd.fish.live.ui.activity.ComplaintActivityWebView;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.MineSteps;
import zyxd.fish.live.ui.activity.RechargeActivity;
import zyxd.fish.live.web.CustomerWeb;

/** "我的"页：用户自己的资料和余额（来自服务器），以及各入口打开的页面 */
@RunWith(RobolectricTestRunner.class)
public class MineFragment2Test {
    private final FishServer server = Harness.start();

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** 点 from 的入口；返回它启动的页面中 WebView 加载的地址 */
    private static String loaded(Activity from, View entry, Class<? extends Activity> screen) {
        entry.performClick();
        // The click must come first, since Harness.started reads the intent it produced. setup()
        // runs the activity through create, start and resume, so its WebView has loaded its URL
        // before the shadow is asked.
        Activity page = Robolectric.buildActivity(screen, Harness.started(from, screen)).setup().get();
        return Shadows.shadowOf(AboutAppActivityTest.webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void theRewardComplaintAndCustomerServiceEntriesOpenTheirPages() {
        HomeActivity home = MineSteps.mine("13900052001", "小鱼", 1);
        long id = server.accounts.byPhone("13900052001").id;
        // The property is concatenated directly, so it must end with a slash for the h5 path to be
        // well formed.
        String h5 = System.getProperty("fish.server") + "h5/";
        MineSteps.entry(home, "每日奖励").performClick();
        // For the daily reward entry only the start of DailyRewardActivity is checked, not what it
        // loads.
        Harness.started(home, DailyRewardActivity.class);
        assertEquals(h5 + "complaint.html?userId=" + id + "&channelId=yidui_vivo",
                loaded(home, home.findViewById(R.id.mineComplaintIcon), ComplaintActivityWebView.class));
        // 客服，从充值进，地址由代码给出（不是替身的）
        home.findViewById(R.id.mineRechargeClick).performClick();
        // The recharge screen is built from the intent that the click started, so that its
        // customer service entry can be clicked in turn.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, Harness.started(home, RechargeActivity.class)).setup().get();
        assertTrue(loaded(recharge, recharge.findViewById(R.id.rechargeCustomer), CustomerWeb.class).endsWith("index.html?appid=YOUR_APP_ID&uid=" + id));
    }

    /** from 关注 to，如 from 的手机所发 */
    private void follow(long from, long to) {
        // The body sends the follower as a and the followed users as a one-element array b, signed
        // with the follower's own id and token.
        Harness.call(server, "core/follow", "{\"a\":" + from + ",\"b\":[" + to + "]}", from, server.accounts.byId(from).token);
    }

    @Test
    public void theMeTabCountsFriendsLikesAndFansFromTheFollows() {
        long me = Harness.otherUser("13900052101", "计数鱼", 0);
        long one = Harness.otherUser("13900052102", "粉丝甲", 1), two = Harness.otherUser("13900052103", "粉丝乙", 1);
        follow(one, me);
        follow(two, me);
        // After these three follows, me has two fans (one and two), follows one user (one), and
        // has one mutual follow (one), so friends is 1, likes is 1 and fans is 2.
        follow(me, one);
        HomeActivity home = MineSteps.mine("13900052101", "计数鱼", 0);
        // Only the fan count is awaited; the other counts are asserted straight after, with no
        // wait of their own.
        Harness.await(() -> text(home, R.id.mineFans).equals("2"));
        assertEquals("1", text(home, R.id.mineFriends));
        assertEquals("1", text(home, R.id.mineLike));
        assertEquals("1", text(home, R.id.mineCharmLv));
    }

    @Test
    public void theMeTabShowsTheUsersDataAndBalance() {
        Harness.otherUser("13900031101", "小红", 0);
        // The balance is set on the server account before login, so the 345 shown can only have
        // come from the server.
        server.accounts.byPhone("13900031101").coins = 345;
        HomeActivity home = MineSteps.mine("13900031101", "小红", 0);
        Harness.await(() -> text(home, R.id.mineCoins).equals("345"));
        assertEquals("小红", text(home, R.id.mineUserName));
        assertEquals("ID:" + server.accounts.byPhone("13900031101").id, text(home, R.id.mineUserId));
    }
}
