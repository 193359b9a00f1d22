/*
 * Logs in from the start screen by phone number and SMS code against FishServer. The tests also
 * check the screen's own input checks and the server's refusal of a wrong code. A new account ends
 * on GenderActivity, logged in both in CacheData and in the IM SDK.
 */
package zyxd.fish.live.ui.activity;

import static zyxd.fish.live.Harness.type;
import static zyxd.fish.live.Harness.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import fishserver.FishServer;
import zyxd.fish.live.R;
import zyxd.fish.live.Harness;
import zyxd.fish.live.data.CacheData;

/** 从启动页用手机号和短信验证码登录，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest {
    private final FishServer server = Harness.start();

    /**
     * Opens LoginByPhoneActivity the way a user would: the agreement is stored, the login screen
     * is started and idled, and the activities it started itself are drained. The intent it then
     * starts for the phone screen is used to build that screen.
     */
    private LoginByPhoneActivity openFromTheLoginScreen() {
        CacheData.INSTANCE.setAgree(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity screen = Shadows.shadowOf(login);
        while (screen.getNextStartedActivity() != null) {
            // 启动本身打开的（权限请求）
        }
        login.findViewById(R.id.login_parent).performClick();
        login.findViewById(R.id.loginByPhone).performClick();
        Intent next = nextStarted(login, LoginByPhoneActivity.class);
        return Robolectric.buildActivity(LoginByPhoneActivity.class, next).setup().get();
    }

    @Test
    public void aNewUserLogsInByPhoneAndCodeThenLogsInToImAndGoesOnToTheProfile() {
        LoginByPhoneActivity activity = openFromTheLoginScreen();
        type(activity, R.id.login_phone_input, "13800000001");
        activity.findViewById(R.id.login_send_code).performClick();
        // The code is read back from what the server recorded as sent, after a wait because the
        // request is asynchronous.
        Harness.await(() -> server.accounts.sentCode("13800000001") != null);
        type(activity, R.id.login_code_input, server.accounts.sentCode("13800000001"));
        activity.findViewById(R.id.login_button).performClick();

        // An account new to the server goes on to GenderActivity, and both CacheData and the IM
        // login hold its server id.
        nextStarted(activity, GenderActivity.class);
        long id = server.accounts.byPhone("13800000001").id;
        assertEquals(id, CacheData.INSTANCE.getMUserId());
        assertEquals(String.valueOf(id), TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void theScreenChecksPhoneAndCodeAndShowsTheServersRefusal() {
        LoginByPhoneActivity activity = openFromTheLoginScreen();
        activity.findViewById(R.id.login_button).performClick();
        // The first three refusals are asserted without waiting, so they come from checks made
        // before any request: an empty phone, a ten-digit number, then no code.
        assertEquals("请输入电话号码", Harness.toast());
        type(activity, R.id.login_phone_input, "1380000000");
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("电话号码格式错误", Harness.toast());
        type(activity, R.id.login_phone_input, "13800000002");
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("请输入验证码", Harness.toast());

        type(activity, R.id.login_code_input, "000000");
        activity.findViewById(R.id.login_button).performClick();
        // Only the server refuses a wrong code, hence the wait, and no screen is opened.
        Harness.await(() -> "验证码错误".equals(Harness.toast()));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
