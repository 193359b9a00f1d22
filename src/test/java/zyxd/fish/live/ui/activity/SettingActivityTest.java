package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.presenter.LoginPresenter;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.utils.AppUtil;

/** The settings of a user who has been home: logging out and deleting the account, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final FishServer server = Harness.start();

    /** The next screen the activity started of this class (what else it started is passed over). */
    static Intent next(Activity activity, Class<?> screen) {
        Intent[] next = new Intent[1];
        Harness.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** A user with a profile logs in by phone and SMS code and goes home; answers the user's id. */
    static long logInAtHome(FishServer server, String phone) {
        long id = Harness.otherUser(phone, "小鱼", 1);
        LoginByPhoneActivity activity = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone_input)).setText(phone);
        activity.findViewById(R.id.login_send_code).performClick();
        Harness.await(() -> server.accounts.sentCode(phone) != null);
        ((EditText) activity.findViewById(R.id.login_code_input)).setText(server.accounts.sentCode(phone));
        activity.findViewById(R.id.login_button).performClick();
        Robolectric.buildActivity(HomeActivity.class, next(activity, HomeActivity.class)).setup();
        return id;
    }

    @Test
    public void loggingOutClearsTheCachedUserAndOpensTheLoginScreen() {
        logInAtHome(server, "13800000021");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Harness.await(() -> "已绑定".equals(((TextView) activity.findViewById(R.id.tv_phone_status)).getText().toString()));
        activity.findViewById(R.id.btn_login_out).performClick();

        Intent login = next(activity, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("退出成功", Harness.toast());
        assertFalse(CacheData.INSTANCE.isLogin());
        assertEquals("", CacheData.INSTANCE.getAccount());
        assertEquals(-1, CacheData.INSTANCE.getLoginType());
    }

    @Test
    public void deletingTheAccountLogsOutAndTheServerRefusesTheOldToken() {
        long id = logInAtHome(server, "13800000031");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.settingResetBt).performClick();
        ResetActivity activity = Robolectric.buildActivity(ResetActivity.class, next(settings, ResetActivity.class)).setup().get();
        activity.findViewById(R.id.resetConfirm).performClick();

        next(activity, LoginActivity.class);
        assertEquals("注销成功", Harness.toast());
        assertNull(server.accounts.byId(id));
        assertFalse(CacheData.INSTANCE.isLogin());
        int[] refused = {0};
        new LoginPresenter().startLogin(activity, AppUtil.getLoginRequest(activity, 0, String.valueOf(id), ""), 1, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int flag) {
                refused[0] = code;
            }
        });
        Harness.await(() -> refused[0] != 0);
        assertEquals(Accounts.NOT_LOGGED_IN, refused[0]);
    }
}
