/*
 * Drives the password reset screen against FishServer in three steps. First an account is created
 * through the RetrofitHelper service, not through the UI, so only the reset screen is exercised. A
 * code the server never sent keeps the screen open and shows the server's message. Then the code
 * the server really sent finishes the screen and stores the new password.
 */
package zyxd.fish.live.ui.activity;

import static zyxd.fish.live.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.http.RetrofitHelper;
import zyxd.fish.live.mvp.bean.Code;
import zyxd.fish.live.mvp.bean.LoginRegister;

/** 旧版"忘记密码"页：凭短信验证码设新密码，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void aWrongCodeShowsTheServersMessageThenTheSmsCodeSetsTheNewPassword() {
        String phone = "13800000041";
        // blockingFirst waits for the response, so the server has recorded a code before sentCode
        // is read on the next line.
        RetrofitHelper.INSTANCE.service().getTelCode(new Code(phone, "")).blockingFirst();
        // Logs in with the sent code, so an account with password oldpass1 exists before the
        // reset. byPhone depends on this at the end of the test.
        RetrofitHelper.INSTANCE.service().login(new LoginRegister(0, phone, "oldpass1", server.accounts.sentCode(phone), "")).blockingFirst();

        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(activity, R.id.et_phone, phone);
        // Uses a code that differs from the one the server sent, so the server refuses the change.
        type(activity, R.id.et_code, "000000");
        type(activity, R.id.et_new_pwd, "newpass1");
        activity.findViewById(R.id.btn_finish).performClick();
        Harness.await(() -> "验证码错误".equals(Harness.toast()));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.layout_code).performClick();
        Harness.await(() -> server.accounts.sentCode(phone) != null);
        type(activity, R.id.et_code, server.accounts.sentCode(phone));
        activity.findViewById(R.id.btn_finish).performClick();
        // The activity finishing is the success signal. The toast and the stored password are
        // checked only after it.
        Harness.await(activity::isFinishing);
        assertEquals("密码修改成功", Harness.toast());
        assertEquals("newpass1", server.accounts.byPhone(phone).password);
    }
}
