/*
 * Sets the user's own contact details from SetContactInformationActivity. A phone number is saved
 * only with the SMS code the server sent. A WeChat id must pass the form's format check and then a
 * consent dialog. Both results are checked in the server's chat records, which are keyed by the
 * user's id.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 自己的联系方式（设置联系方式）：手机号及短信验证码，表单里的微信号 */
@RunWith(RobolectricTestRunner.class)
public class SetPhoneNumberActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void aPhoneIsSavedOnlyWithItsCodeAndAWeChatIdOnlyInItsForm() {
        // Logging in through home sets up the current user, whose id keys the saved phone and
        // WeChat id.
        Harness.home("13900003361", "留联系", 0);
        long me = server.accounts.byPhone("13900003361").id;
        SetContactInformationActivity contact = Robolectric.buildActivity(SetContactInformationActivity.class).setup().get();

        contact.findViewById(R.id.ll_set_phone_number).performClick();
        SetPhoneNumberActivity phone = Robolectric.buildActivity(SetPhoneNumberActivity.class,
                Harness.nextStarted(contact, SetPhoneNumberActivity.class)).setup().get();
        Harness.type(phone, R.id.phoneVerifyNumInput, "13900003369");
        phone.findViewById(R.id.phoneVerifySendCode).performClick();
        Harness.await(() -> server.accounts.sentCode("13900003369") != null);
        String code = server.accounts.sentCode("13900003369");
        // This always picks a code that differs from the real one: a real 000000 leads to 111111
        // being typed, and any other real code, such as 123456, leads to 000000.
        Harness.type(phone, R.id.phoneVerifyCodeInput, code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.phoneVerifySubmit).performClick();
        Harness.await(() -> "验证码错误".equals(Harness.toast()));
        Harness.type(phone, R.id.phoneVerifyCodeInput, code);
        phone.findViewById(R.id.phoneVerifySubmit).performClick();
        // A successful bind both shows the toast and finishes the phone screen, after which the
        // number is in the server's phones map.
        Harness.await(() -> "手机号绑定成功".equals(Harness.toast()) && phone.isFinishing());
        assertEquals("13900003369", server.chat.phones.get(me));

        contact.findViewById(R.id.ll_set_wechat_id).performClick();
        SetWeChatIDActivity weChat = Robolectric.buildActivity(SetWeChatIDActivity.class,
                Harness.nextStarted(contact, SetWeChatIDActivity.class)).setup().get();
        // The two ids differ only by a leading digit, and only the second one is accepted.
        Harness.type(weChat, R.id.et_add_wechat_id, "9fish_2024");
        weChat.findViewById(R.id.start_save_button).performClick();
        // The format check runs before any request, which is why its toast is asserted without
        // waiting.
        assertEquals("微信号格式错误，请重新输入", Harness.toast());
        Harness.type(weChat, R.id.et_add_wechat_id, "fish_2024");
        weChat.findViewById(R.id.start_save_button).performClick();
        // A valid id opens a dialog, and the id is submitted and stored only once its
        // read-and-agree button is clicked.
        Harness.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_read_and_agree) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_read_and_agree).performClick();
        assertEquals("微信号提交成功", Harness.toast());
        assertEquals("fish_2024", server.chat.wechats.get(me));
    }
}
