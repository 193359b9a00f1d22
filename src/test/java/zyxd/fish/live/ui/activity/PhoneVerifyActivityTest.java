/*
 * Tests the phone-binding screen against the FishServer test double after a login through
 * VerifySteps. The success path sends a code, reads it back from the server, submits it, and
 * expects RealNameVerifyActivity to start, the screen to finish, and the number to be saved on the
 * server and in CacheData. The refusal path steps through the screen's local checks, then the
 * server's rejection of a wrong code, and confirms that nothing changed.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.ui.activity.VerifySteps.logIn;
import static zyxd.fish.live.Harness.nextStarted;
import static zyxd.fish.live.Harness.type;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;

/** 手机验证（LoginManger 1）：短信验证码，在服务器替身绑定手机，下一步 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyActivityTest {
    private final FishServer server = Harness.start();

    /** 完善资料后 LoginManger.startActivity(activity, 1, ...) 打开的页面 */
    private PhoneVerifyActivity open() {
        // Built without intent extras, as the page is when opened after profile completion.
        return Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
    }

    @Test
    public void aUserBindsAPhoneByItsSmsCodeAndGoesOnToRealNameVerification() {
        long id = logIn(server, "13800000101");
        PhoneVerifyActivity screen = open();
        type(screen, R.id.phoneVerifyNumInput, "13800000102");
        screen.findViewById(R.id.phoneVerifySendCode).performClick();
        // The countdown text reads 60 right after the send tap, before the server replies.
        assertEquals("60", ((TextView) screen.findViewById(R.id.tvPhoneVerifySendCode)).getText().toString());
        Harness.await(() -> server.accounts.sentCode("13800000102") != null);
        // 提交验证码前，发码的应答先到页面（并关闭加载框）
        Harness.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The code typed is the one the server recorded for that number, so the test needs no
        // fixed code.
        type(screen, R.id.phoneVerifyCodeInput, server.accounts.sentCode("13800000102"));
        screen.findViewById(R.id.phoneVerifySubmit).performClick();

        nextStarted(screen, RealNameVerifyActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("13800000102", server.accounts.byId(id).phone);
        assertEquals("13800000102", CacheData.INSTANCE.getUserPhoneNumber());
    }

    @Test
    public void theScreenAsksForNumberAndCodeAndShowsTheServersRefusals() {
        long id = logIn(server, "13800000103");
        PhoneVerifyActivity screen = open();
        // With an empty number field, both send and submit stop at the number prompt.
        screen.findViewById(R.id.phoneVerifySendCode).performClick();
        assertEquals("请输入手机号码", Harness.toast());
        screen.findViewById(R.id.phoneVerifySubmit).performClick();
        assertEquals("请输入手机号码", Harness.toast());
        type(screen, R.id.phoneVerifyNumInput, "1380");
        screen.findViewById(R.id.phoneVerifySendCode).performClick();
        // This refusal is awaited, as it can arrive later than the tap.
        Harness.await(() -> "电话号码格式错误".equals(Harness.toast()));

        type(screen, R.id.phoneVerifyNumInput, "13800000104");
        screen.findViewById(R.id.phoneVerifySubmit).performClick();
        // A valid number with no code is refused locally. "000000" is then sent and refused by the
        // server.
        assertEquals("验证码不能为空", Harness.toast());
        type(screen, R.id.phoneVerifyCodeInput, "000000");
        screen.findViewById(R.id.phoneVerifySubmit).performClick();
        Harness.await(() -> "验证码错误".equals(Harness.toast()));
        // After both refusals no activity has started, and the account keeps its login phone.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("13800000103", server.accounts.byId(id).phone);
    }
}
