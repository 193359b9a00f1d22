/*
 * Covers WeChat login from LoginActivity. When PaySteps marks WeChat as installed, WeChat's auth
 * answer with a code reaches WXEntryActivity, a new user is logged in on the per-test FishServer,
 * and the flow goes on to GenderActivity. When WeChat is missing, the login button only shows a
 * toast and starts nothing.
 */
package zyxd.fish.yidui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.ui.activity.GenderActivity;
import zyxd.fish.live.ui.activity.LoginActivity;
import zyxd.fish.live.ui.activity.PaySteps;

/** 微信登录：向微信的请求，微信给 WXEntryActivity 的应答，在服务器替身登录 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void weChatAnswersTheAuthRequestWithACodeAndANewUserLogsInAndGoesOnToTheProfile() {
        PaySteps.installWeChat();
        WXEntryActivity entry = PaySteps.logInByWeChat(PaySteps.loginScreen(), "wx-code-1");

        Harness.nextStarted(entry, GenderActivity.class);
        // The server must have received the same code that WeChat answered with, and the app keeps
        // that code as the account name.
        assertEquals("wx-code-1", server.accounts.byId(CacheData.INSTANCE.getMUserId()).wxCode);
        assertEquals(2, CacheData.INSTANCE.getLoginType());
        assertEquals("wx-code-1", CacheData.INSTANCE.getAccount());
    }

    @Test
    public void withoutWeChatInstalledTheScreenSaysSoAndSendsNothing() {
        LoginActivity login = PaySteps.loginScreen();
        login.findViewById(R.id.loginByWx).performClick();
        assertEquals("您还未安装微信客户端！", Harness.toast());
        // Null here means the click started no activity at all.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }
}
