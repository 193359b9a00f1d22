/*
 * Checks that each tap of the gender screen's next button sends one tracking point to the
 * FishServer instance, carrying the user and the registration time. The test grants the
 * permissions and sets the agreement flag, so the launch screen runs its SDK setup. It then logs
 * in through VerifySteps and taps next twice: once with no gender chosen, and once after choosing
 * male. Finally it waits until the server holds exactly two points for that user.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;

/** 页面记录的埋点（TrackerPoint）到达服务器替身，一点一报（REAL_TIME） */
@RunWith(RobolectricTestRunner.class)
public class TrackerPointTest {
    /**
     * Each test gets a new server, because JUnit builds a new instance of the class for every test
     * method.
     */
    private final FishServer server = Harness.start();

    @Test
    public void eachGenderPointOfANewUserIsReportedWithTheUserAndTheDevice() {
        // 勾选协议并有权限的启动页初始化 SDK（InitSdkPlat），含埋点
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CacheData.INSTANCE.setAgree(true);
        Robolectric.buildActivity(LoginActivity.class).setup();
        long me = VerifySteps.logIn(server, "13900038001");

        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        gender.findViewById(R.id.gender_next).performClick(); // 被拒（还没有性别）：埋点照样发送
        gender.findViewById(R.id.gender_man_click).performClick();
        gender.findViewById(R.id.gender_next).performClick();

        // This waits for exactly two points, one from the refused tap and one from the accepted
        // tap. A count stuck at one would mean the refused tap was not reported.
        Harness.await(() -> server.live.points(me).size() == 2);
        List<JsonObject> points = server.live.points(me);
        for (JsonObject point : points) {
            assertEquals("FILL_GENDER", point.get("b").getAsString());
            assertEquals("yidui_vivo", point.get("e").getAsString());
            // The "h" field must equal the registration time that the client cached during logIn.
            // This ties each point to client state set by the login.
            assertEquals(CacheData.INSTANCE.getRgTime(), point.get("h").getAsLong());
        }
    }
}
