package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** The older level page (UserLvActivity, which nothing in this version starts): the level the server holds. */
@RunWith(RobolectricTestRunner.class)
public class UserLvActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void theLevelPageHandsItsWebViewTheUsersLevel() {
        Harness.home("13900030091", "等级男", 1);
        server.accounts.byPhone("13900030091").level = 3;
        UserLvActivity page = Robolectric.buildActivity(UserLvActivity.class).setup().get();
        WebView web = page.findViewById(R.id.userlv_web);
        Harness.await(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("userName=等级男") && url.contains("&lv=3&"));
    }
}
