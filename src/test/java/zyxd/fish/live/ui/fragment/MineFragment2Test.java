package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.activity.BeautyActivity;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.MineSteps;
import zyxd.fish.live.ui.activity.PersonaHomePage3Own;
import zyxd.fish.live.ui.activity.SettingActivity;
import zyxd.fish.live.ui.activity.VideoCoverActivity;
import zyxd.fish.live.ui.activity.VisualSettingActivity;

/** The "me" tab: the user's own data and balance from the server, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragment2Test {
    private final FishServer server = Harness.start();

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheUsersDataAndBalanceAndItsEntriesOpenTheirScreens() {
        Harness.otherUser("13900031101", "小红", 0);
        server.accounts.byPhone("13900031101").coins = 345;
        HomeActivity home = MineSteps.mine("13900031101", "小红", 0);
        Harness.await(() -> text(home, R.id.mineCoins).equals("345"));
        assertEquals("小红", text(home, R.id.mineUserName));
        assertEquals("ID:" + server.accounts.byPhone("13900031101").id, text(home, R.id.mineUserId));

        MineSteps.entry(home, "收费设置").performClick();
        Harness.nextStarted(home, VisualSettingActivity.class);
        MineSteps.entry(home, "视频封面").performClick();
        Harness.nextStarted(home, VideoCoverActivity.class);
        MineSteps.entry(home, "美颜设置").performClick();
        Harness.nextStarted(home, BeautyActivity.class);
        MineSteps.entry(home, "设置").performClick();
        Harness.nextStarted(home, SettingActivity.class);
        home.findViewById(R.id.mineUpdateInfoClick).performClick();
        assertEquals(server.accounts.byPhone("13900031101").id,
                Harness.nextStarted(home, PersonaHomePage3Own.class).getLongExtra("userId", 0));
    }
}
