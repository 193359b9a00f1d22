package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.callenia.baselibrary.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** The privacy switches, from settings, saved on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSetActivityTest {
    private final FishServer server = Harness.start();

    private static PrivateSetActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_private).performClick();
        return Robolectric.buildActivity(PrivateSetActivity.class,
                SettingActivityTest.next(settings, PrivateSetActivity.class)).setup().get();
    }

    /** The picture a switch shows: open or closed. */
    private static int shown(PrivateSetActivity screen, int id) {
        return Shadows.shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachSwitchIsSavedOnTheServerAndShownAgainOnReturn() {
        long id = SettingActivityTest.logInAtHome(server, "13900035001");
        Constants.sayHelloSwitch = 0;
        Constants.sayHelloAuthSwitch = 0;
        Constants.locationSwitch = 0;
        Constants.richCharmSwitch = 0;
        Constants.richCharmLvClick = false;
        Constants.richCharmLvClickLv = 5;
        PrivateSetActivity screen = open();

        screen.findViewById(R.id.locationSwitch).performClick();
        Harness.await(() -> "已隐藏位置".equals(Harness.toast()));
        screen.findViewById(R.id.helloAuthSwitch).performClick();
        Harness.await(() -> "自动打招呼授权已关闭".equals(Harness.toast()));
        screen.findViewById(R.id.layoutWealth).performClick();
        assertEquals("财富等级达5级可使用", Harness.toast());
        Constants.richCharmLvClick = true; // as the "me" tab sets it from the user's level
        screen.findViewById(R.id.layoutWealth).performClick();
        Harness.await(() -> "已隐藏财富等级、魅力等级".equals(Harness.toast()));
        assertArrayEquals(new int[]{0, 1, 1, 1}, server.pages.privacy(id));

        screen.finish();
        PrivateSetActivity again = open();
        assertEquals(R.mipmap.open_bg_one, shown(again, R.id.locationSwitch));
        assertEquals(R.mipmap.lock_bg_one, shown(again, R.id.helloAuthSwitch));
        assertEquals(R.mipmap.open_bg_one, shown(again, R.id.wealthSwitch));
    }
}
