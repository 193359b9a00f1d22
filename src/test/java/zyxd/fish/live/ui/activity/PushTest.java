/*
 * Checks that the push token from each phone maker's service reaches the IM test double under the
 * signed-in user, and that opening LoginActivity with an extKey forwards it to HomeActivity. The
 * manufacturer is switched before each path, and the expected token is a fixed numeric prefix
 * joined by a colon to the token. The OPPO and vivo tokens include the app package name.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.imsdk.IMCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import zyxd.fish.live.Harness;
import zyxd.fish.live.oppo.OppoPushAgent;
import zyxd.fish.live.thirdpush.HUAWEIHmsMessageService;
import zyxd.fish.live.thirdpush.OfflinePushUtils;

/** 离线推送：各厂商的 token 到达 IM 替身中的登录用户；点推送经登录打开首页 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void theVendorsTokensReachImAndAPushWithAnExtKeyOpensHomeThroughLogIn() {
        HomeActivity home = Harness.home("13900038301", "推送", 1);
        // The user id is taken from CacheData as a string, and the test waits until IM reports
        // that user logged in; tokens are stored per user.
        String me = String.valueOf(zyxd.fish.live.data.CacheData.INSTANCE.getMUserId());
        Harness.await(() -> me.equals(IMCloud.get().loginUser()));
        String app = home.getPackageName();

        ShadowBuild.setManufacturer("HUAWEI");
        // The service is only created, not started; the test calls onNewToken on it directly.
        Robolectric.buildService(HUAWEIHmsMessageService.class).create().get().onNewToken("hms-token-1");
        assertEquals("17798:hms-token-1", IMCloud.get().pushToken(me));
        ShadowBuild.setManufacturer("OPPO");
        OppoPushAgent.init(home);
        Harness.await(() -> ("13911:local-oppo-" + app).equals(IMCloud.get().pushToken(me)));
        ShadowBuild.setManufacturer("vivo");
        // The vivo path needs both calls, first initialising and then setting the token, before
        // the token shows up.
        OfflinePushUtils.INSTANCE.initOfflinePush(home);
        OfflinePushUtils.INSTANCE.setOfflinePushToken(home);
        Harness.await(() -> ("13919:local-vivo-" + app).equals(IMCloud.get().pushToken(me)));

        // The push extra is forwarded as tuisong on the started HomeActivity, and the login screen
        // finishes.
        Intent push = new Intent(home, LoginActivity.class).putExtra("extKey", "chat");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        assertEquals("chat", Harness.started(login, HomeActivity.class).getStringExtra("tuisong"));
        assertTrue(login.isFinishing());
    }
}
