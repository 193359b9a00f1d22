/*
 * Covers the password log-in screen. A registered user logs in and goes home, a wrong password
 * shows the server's message, and a country picked from the list fills in its dialling code. The
 * two log-in tests first register through RegisterActivityTest.register on the same activity, then
 * type and click as a user.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.Harness.nextStarted;
import static zyxd.fish.live.ui.activity.RegisterActivityTest.register;
import static zyxd.fish.live.Harness.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;

/** 旧版登录页：手机号和密码，国家区号列表，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class LoginOneActivityTest {
    private final FishServer server = Harness.start();
    /**
     * Field initialisers run in order, so each test's activity is built after its server has
     * started.
     */
    private final LoginOneActivity activity = Robolectric.buildActivity(LoginOneActivity.class).setup().get();

    @Test
    public void aUserWithAPasswordLogsInThenLogsInToImAndGoesHome() {
        // register reuses the registration steps on this activity; afterwards the account exists
        // on the server with this password.
        register(activity, "13900000301", "secret301");
        Accounts.Account user = server.accounts.byPhone("13900000301");
        // 资料已填（如注册后的完善信息页所发）：服务器答 5，进首页
        Harness.call(server, "login/adduserinfo", "{\"a\":" + user.id + ",\"c\":\"小鱼\",\"d\":1}", user.id, user.token);

        type(activity, R.id.et_phone, "13900000301");
        type(activity, R.id.et_pwd, "secret301");
        activity.findViewById(R.id.btn_login).performClick();

        // HomeActivity is started exactly once, the session and the IM login carry the server's id
        // and token, and the login screen finishes.
        nextStarted(activity, HomeActivity.class);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity()); // 首页只开一次
        assertEquals(user.id, CacheData.INSTANCE.getMUserId());
        assertEquals(user.token, CacheData.INSTANCE.getMToken());
        assertEquals(String.valueOf(user.id), TIMManager.getInstance().getLoginUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        register(activity, "13900000302", "secret302");
        type(activity, R.id.et_phone, "13900000302");
        type(activity, R.id.et_pwd, "secret000");
        activity.findViewById(R.id.btn_login).performClick();

        // The message comes from the server's reply, so it is awaited; nothing starts and the
        // screen stays open.
        Harness.await(() -> "账号或密码错误".equals(Harness.toast()));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCountryPickedFromTheListGivesItsCode() {
        activity.findViewById(R.id.layout_area).performClick();
        Intent open = nextStarted(activity, CountrySelectActivity.class);
        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, open).setup().get();
        type(countries, R.id.et_search, "Japan"); // 默认语言下的名称
        // The list is waited on until only one row remains, so the content_item clicked next is
        // the Japan row.
        Harness.await(() -> ((RecyclerView) countries.findViewById(R.id.rcl_country)).getChildCount() == 1);
        countries.findViewById(R.id.content_item).performClick();

        ShadowActivity picked = Shadows.shadowOf(countries);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        assertTrue(countries.isFinishing());
        // The screens here are built separately, so the result is passed back to the login screen
        // by hand.
        Shadows.shadowOf(activity).receiveResult(open, picked.getResultCode(), picked.getResultIntent());
        // The picked row fills in both the code, 81, and the country name.
        assertEquals("81", ((TextView) activity.findViewById(R.id.tv_phone_code)).getText().toString());
        assertEquals("Japan", ((TextView) activity.findViewById(R.id.tv_country_name)).getText().toString());
    }
}
