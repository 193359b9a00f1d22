/*
 * Exercises the settings screen for a logged-in user: logging out, deleting the account, binding a
 * phone for a user who signed in with WeChat, and the cache row. Each test logs in through
 * Harness, then builds a fresh SettingActivity. The assertions check the server's account records,
 * the CacheData singleton and the IM login state.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;

/** 到过首页用户的设置：退出登录（含 IM）、注销账号、绑定手机和缓存，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void loggingOutClearsTheCachedUserAndOpensTheLoginScreen() {
        Harness.home("13800000021", "小鱼", 1);
        long id = server.accounts.byPhone("13800000021").id;
        // The test waits for the IM login first, so the final null check shows that logout cleared
        // it rather than that it never happened.
        Harness.await(() -> String.valueOf(id).equals(TIMManager.getInstance().getLoginUser()));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waiting for the bound status means the screen has loaded the account's phone state
        // before logout is pressed.
        Harness.await(() -> "已绑定".equals(((TextView) activity.findViewById(R.id.tv_phone_status)).getText().toString()));
        activity.findViewById(R.id.btn_login_out).performClick();

        Intent login = Harness.started(activity, LoginActivity.class);
        // Login is started with NEW_TASK and CLEAR_TASK, so the existing task, including home and
        // settings, is dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("退出成功", Harness.toast());
        assertFalse(CacheData.INSTANCE.isLogin());
        assertEquals("", CacheData.INSTANCE.getAccount());
        assertEquals(-1, CacheData.INSTANCE.getLoginType());
        assertNull(TIMManager.getInstance().getLoginUser()); // IM 不再把该用户的来电送到这里
    }

    @Test
    public void deletingTheAccountLogsOutAndTheServerForgetsIt() {
        Harness.home("13800000031", "小鱼", 1);
        long id = server.accounts.byPhone("13800000031").id;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // settingResetBt opens ResetActivity, and resetConfirm there performs the deletion.
        settings.findViewById(R.id.settingResetBt).performClick();
        ResetActivity activity = Robolectric.buildActivity(ResetActivity.class, Harness.started(settings, ResetActivity.class)).setup().get();
        activity.findViewById(R.id.resetConfirm).performClick();

        Harness.started(activity, LoginActivity.class);
        assertEquals("注销成功", Harness.toast());
        // After deletion the server no longer finds the id, and the local session is logged out.
        assertNull(server.accounts.byId(id));
        assertFalse(CacheData.INSTANCE.isLogin());
    }

    @Test
    public void aWeChatUserWithoutAPhoneBindsOneFromSettings() {
        PaySteps.installWeChat();
        // 微信登录的新用户，没有手机号
        Harness.started(PaySteps.logInByWeChat(PaySteps.loginScreen(), "wx-code-35011"), GenderActivity.class);
        // A WeChat login with a new code lands on GenderActivity as a new user with no phone, and
        // the cached id then identifies that account on the server.
        long id = CacheData.INSTANCE.getMUserId();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView status = settings.findViewById(R.id.tv_phone_status);
        Harness.await(() -> settings.getString(R.string.tv_no_bind).equals(status.getText().toString()));
        settings.findViewById(R.id.layout_bind_phone).performClick();
        Intent intent = Harness.started(settings, RegisterActivity.class);
        // register_type 2 separates binding from the type 1 registration, and using 1 as the
        // fallback makes a missing extra fail this check.
        assertEquals(2, intent.getIntExtra("register_type", 1));
        RegisterActivity bind = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Harness.type(bind, R.id.et_phone, "13900035012");
        bind.findViewById(R.id.layout_code).performClick();
        // The countdown showing 60s confirms the code request went out; the code is then read from
        // the server.
        Harness.await(() -> "60s".equals(((TextView) bind.findViewById(R.id.tv_time)).getText().toString()));
        String code = server.accounts.sentCode("13900035012");
        // A code that cannot match is rejected first, and only then is the real one typed.
        Harness.type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btn_next).performClick();
        Harness.await(() -> "验证码错误".equals(Harness.toast()));
        Harness.type(bind, R.id.et_code, code);
        bind.findViewById(R.id.btn_next).performClick();

        // The bind screen finishing and the still-open settings page switching to bound show that
        // settings refreshes its status after returning.
        Harness.await(() -> bind.isFinishing() && "已绑定".equals(status.getText().toString()));
        assertEquals("13900035012", server.accounts.byId(id).phone);
    }

    /** 缓存一行打开系统的应用详情页，在那里清缓存（页面不显示大小） */
    @Test
    public void theCacheRowOpensTheAppsSystemPage() {
        Harness.home("13900035013", "小鱼", 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_cache).performClick();
        Intent system = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The intent targets this app through a package: URI on the system's application-details
        // action.
        assertEquals(Uri.fromParts("package", settings.getPackageName(), null), system.getData());
    }
}
