/*
 * Registers a new account through the older register screen and checks that the server, the local
 * cache and the IM login all agree on the new user. The package-level static register helper can
 * be reused by other tests in this package. It starts from a LoginOneActivity, reads the SMS code
 * the server recorded for the phone, types the same password twice, and returns once
 * UserBaseInfoActivity is launched.
 */
package zyxd.fish.live.ui.activity;

import static zyxd.fish.live.Harness.type;
import static zyxd.fish.live.Harness.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.imsdk.TIMManager;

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

/** 旧版注册页（type 1）：手机号、短信验证码和密码，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** 在 LoginOneActivity 打开的注册页用密码注册 phone */
    static void register(LoginOneActivity login, String phone, String password) {
        // The test method calls Harness.start() again afterwards and expects to find this account
        // there, so repeated calls must reach the same server state.
        FishServer server = Harness.start();
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = nextStarted(login, RegisterActivity.class);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.layout_code).performClick();
        // The code is read only after the server has recorded one; reading it earlier would type
        // null into the field.
        Harness.await(() -> server.accounts.sentCode(phone) != null);
        type(activity, R.id.et_code, server.accounts.sentCode(phone));
        type(activity, R.id.et_pwd, password);
        type(activity, R.id.et_sure_pwd, password);
        activity.findViewById(R.id.btn_next).performClick();
        // nextStarted serves as the success check, because it expects UserBaseInfoActivity to be
        // the next screen launched.
        nextStarted(activity, UserBaseInfoActivity.class);
    }

    @Test
    public void aNewUserRegistersByPhoneCodeAndPasswordThenGoesOnToTheProfile() {
        LoginOneActivity login = Robolectric.buildActivity(LoginOneActivity.class).setup().get();
        register(login, "13900000401", "secret401");

        Accounts.Account user = Harness.start().accounts.byPhone("13900000401");
        assertEquals("secret401", user.password);
        // The cached id and token and the IM login user must all match the new server account, so
        // registering also logs the user in.
        assertEquals(user.id, CacheData.INSTANCE.getMUserId());
        assertEquals(user.token, CacheData.INSTANCE.getMToken());
        assertEquals(String.valueOf(user.id), TIMManager.getInstance().getLoginUser());
    }
}
