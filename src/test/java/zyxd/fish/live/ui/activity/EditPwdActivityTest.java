/*
 * Changes the password through EditPwdActivity for a user who has just registered and logged in. A
 * wrong old password must show the server's message and keep the page open. The right one must
 * close it and store the new password on the server.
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

/** 旧版"修改密码"页：已登录用户改密码，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class EditPwdActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void aWrongOldPasswordShowsTheServersMessageThenTheRightOneChangesIt() {
        String phone = "13800000042";
        RegisterActivityTest.register(Robolectric.buildActivity(LoginOneActivity.class).setup().get(), phone, "oldpass2"); // 注册即登录

        EditPwdActivity activity = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
        type(activity, R.id.et_old_pwd, "wrongpw2");
        type(activity, R.id.et_new_pwd, "newpass2");
        activity.findViewById(R.id.btn_finish).performClick();
        // The toast text comes from the server's reply, and the page stays open for a retry.
        Harness.await(() -> "原密码错误".equals(Harness.toast()));
        assertFalse(activity.isFinishing());

        // Only the old password is retyped; the new-password field still holds "newpass2".
        type(activity, R.id.et_old_pwd, "oldpass2");
        activity.findViewById(R.id.btn_finish).performClick();
        Harness.await(activity::isFinishing);
        assertEquals("密码修改成功", Harness.toast());
        // The server account is compared directly against the new password string.
        assertEquals("newpass2", server.accounts.byPhone(phone).password);
    }
}
