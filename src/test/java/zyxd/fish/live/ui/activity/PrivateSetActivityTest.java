/*
 * Checks that the privacy screen opened from the Me tab's settings shows the switch states the
 * server holds. It also checks that a locked switch only toasts, and that each allowed tap is
 * saved back to the server's privacy array.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从"我的"进设置的隐私开关，按服务器保存的状态，每次点击都保存 */
@RunWith(RobolectricTestRunner.class)
public class PrivateSetActivityTest {
    private final FishServer server = Harness.start();

    /** 开关显示的图片：开或关 */
    private static int shown(PrivateSetActivity screen, int id) {
        // Returns the resource id the switch drawable was created from, read through the
        // Robolectric shadow, so it can be compared with mipmap ids.
        return Shadows.shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSwitchesTheServerHoldsShowAfterTheMeTabAndEachTapIsSavedThere() {
        long id = Harness.otherUser("13900035001", "小鱼", 1);
        // 位置和等级已隐藏，如用户手机之前所存
        Harness.call(server, "core/updateSetting", "{\"a\":" + id + ",\"d\":1,\"e\":1}", id, server.accounts.byId(id).token);
        HomeActivity home = MineSteps.mine("13900035001", "小鱼", 1);
        SettingActivity settings = MineSteps.open(home, "设置", SettingActivity.class);
        settings.findViewById(R.id.layout_private).performClick();
        PrivateSetActivity screen = Robolectric.buildActivity(PrivateSetActivity.class,
                Harness.started(settings, PrivateSetActivity.class)).setup().get();
        // Three switches show the open_bg_one image for the stored state.
        assertEquals(R.mipmap.open_bg_one, shown(screen, R.id.locationSwitch));
        assertEquals(R.mipmap.open_bg_one, shown(screen, R.id.wealthSwitch));
        assertEquals(R.mipmap.open_bg_one, shown(screen, R.id.helloAuthSwitch));
        // The wealth row is locked at this user's level, so the tap only toasts and nothing is
        // saved.
        screen.findViewById(R.id.layoutWealth).performClick(); // 财富等级 1（需 3）
        assertEquals("财富等级达3级可使用", Harness.toast());

        screen.findViewById(R.id.locationSwitch).performClick();
        // Each tap is awaited by its toast before the next one, so the two saves reach the server
        // in order.
        Harness.await(() -> "已显示位置".equals(Harness.toast()));
        screen.findViewById(R.id.helloAuthSwitch).performClick();
        Harness.await(() -> "自动打招呼授权已关闭".equals(Harness.toast()));
        // After the two taps the server holds {0, 1, 0, 1}.
        assertArrayEquals(new int[]{0, 1, 0, 1}, server.pages.privacy(id));
    }
}
