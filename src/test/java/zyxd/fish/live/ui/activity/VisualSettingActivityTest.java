/*
 * Sets call and message prices on the fee settings screen reached from Mine, and checks what the
 * server profile stores. The first test picks a video price and a message price from option lists
 * and turns voice calls off. It then reopens the screen to see the stored values. The second test
 * picks a voice price above her charm level, gets a tip dialog, and after dismissing it finds a
 * lower price set.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import fishserver.FishServer;
import fishserver.Mine;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 通话和消息价格，在"我的"的 收费设置 里设置，由服务器保存 */
@RunWith(RobolectricTestRunner.class)
public class VisualSettingActivityTest {
    private final FishServer server = Harness.start();

    private static String text(VisualSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aWomanSetsHerVideoAndMessagePricesAndTurnsVoiceCallsOff() {
        HomeActivity home = MineSteps.mine("13900031301", "小紫", 0);
        Mine.Profile profile = server.mine.profile(server.accounts.byPhone("13900031301"));
        VisualSettingActivity prices = MineSteps.open(home, "收费设置", VisualSettingActivity.class);
        // Waits for the starting video price, 20, to load from the server before anything is
        // changed.
        Harness.await(() -> text(prices, R.id.tv_video_price).equals("20"));

        prices.findViewById(R.id.video_price_set).performClick();
        // MineSteps.pick chooses an option by its label and confirm accepts it. The server value
        // is polled because the save is asynchronous.
        MineSteps.pick(prices, "10金币");
        MineSteps.confirm(prices);
        Harness.await(() -> profile.videoPrice == 10);
        prices.findViewById(R.id.lin_sfmsg).performClick();
        MineSteps.pick(prices, "20金币");
        MineSteps.confirm(prices);
        Harness.await(() -> profile.messagePrice == 20);
        prices.findViewById(R.id.check_sound).performClick();
        // Clicking the checkbox once turns voice calls off, stored as voiceOn 0.
        Harness.await(() -> profile.voiceOn == 0);

        VisualSettingActivity again = MineSteps.open(home, "收费设置", VisualSettingActivity.class);
        Harness.await(() -> text(again, R.id.tv_video_price).equals("10"));
        assertEquals("20", text(again, R.id.sfmessage_tv));
        assertEquals(false, ((CheckBox) again.findViewById(R.id.check_sound)).isChecked());
        // Video calls stay on; only voice was turned off.
        assertEquals(1, profile.videoOn);
    }

    @Test
    public void aPriceAboveHerCharmLevelIsExplainedAndHerHighestIsSet() {
        HomeActivity home = MineSteps.mine("13900031311", "小橙", 0);
        Mine.Profile profile = server.mine.profile(server.accounts.byPhone("13900031311"));
        VisualSettingActivity prices = MineSteps.open(home, "收费设置", VisualSettingActivity.class);
        Harness.await(() -> text(prices, R.id.tv_sound_price).equals("10"));

        prices.findViewById(R.id.sound_price_set).performClick();
        // The label carries the level requirement. It is chosen anyway to trigger the refusal.
        MineSteps.pick(prices, "50金币(魅力等级3级可选)");
        MineSteps.confirm(prices);
        Dialog tip = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        tip.getWindow().getDecorView().findViewsWithText(found, "魅力等级不足", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the tip contains the charm-level text.
        assertEquals(1, found.size());
        assertEquals("我知道了", ((TextView) tip.findViewById(R.id.tvVisualSetting)).getText().toString());
        tip.findViewById(R.id.tvVisualSetting).performClick();
        // 50 was picked, but after the tip the stored voice price is 20, and the screen shows the
        // same value.
        Harness.await(() -> profile.voicePrice == 20);
        assertEquals("20", text(prices, R.id.tv_sound_price));
    }
}
