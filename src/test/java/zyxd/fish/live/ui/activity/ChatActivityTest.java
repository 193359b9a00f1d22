/*
 * Exercises the one-to-one chat screen end to end. Each test creates the other user through server
 * calls, logs the tester in through Harness.home, and sets the tester's coins on the server
 * account. It then opens ChatActivity through MFGT.gotoChatActivity, as a profile page would. Each
 * send is checked in three places: the server's counters and coins, the IMCloud conversation the
 * other user holds, and the texts drawn in the chat message list. Replies and contact messages
 * come in through imFrom, and close tears the screen down after each test.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CallModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.ScreenBannerData;
import zyxd.fish.live.utils.MFGT;

/** 一对一聊天，像应用那样为另一用户打开，连服务器和 IM 替身 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // 聊天消息列表在卡片下、输入框上的空间
public class ChatActivityTest {
    /**
     * A field initialiser, so each test instance has the server before any test body runs.
     */
    private final FishServer server = Harness.start();
    /**
     * Set only by chat(home, other), and read by close.
     */
    private ActivityController<ChatActivity> screen;

    /** 关闭聊天，它会留下 EventBus 和 IM 替身的监听（比测试活得久） */
    @After
    public void close() {
        // The lifecycle runs in order from pause to destroy. The field stays null when a test
        // never opened a chat.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** phone 的用户带这些金币登录，打开与 other 的聊天（MFGT.gotoChatActivity，如资料页所做） */
    private ChatActivity chat(String phone, int sex, long coins, long other) {
        // The nickname comes from the last two digits of the phone: 13900032002 gives 聊天者02.
        HomeActivity home = Harness.home(phone, "聊天者" + phone.substring(9), sex);
        // Set after login on the server's own Account object. Tests later read and change the same
        // object, for example me.coins = 5, and the server sees the change on its next request.
        server.accounts.byPhone(phone).coins = coins;
        return chat(home, other);
    }

    /** 从首页打开与 other 的聊天 */
    private ChatActivity chat(HomeActivity home, long other) {
        ChatInfo info = new ChatInfo();
        // The chat target is the other user's id as text, with the C2C conversation type.
        info.setId(String.valueOf(other));
        info.setChatName(server.accounts.byId(other).nick);
        info.setType(TIMConversationType.C2C);
        MFGT.INSTANCE.gotoChatActivity(home, info);
        screen = Robolectric.buildActivity(ChatActivity.class, Harness.started(home, ChatActivity.class)).setup();
        ChatActivity chat = screen.get();
        // An intimacy label ending in °C means the screen's first server answer has arrived, which
        // later hints and buttons depend on.
        Harness.await(() -> ((TextView) chat.findViewById(R.id.chat_intmacy_text)).getText().toString().endsWith("°C"));
        return chat;
    }

    private static ChatLayout layout(ChatActivity chat) {
        return chat.findViewById(R.id.chat_layout);
    }

    private static List<String> texts(View v) {
        // Depth-first with parents before children and empty TextViews skipped, so list order
        // follows the view tree.
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** 聊天消息列表的文字（下一帧布局） */
    private static List<String> shown(ChatActivity chat) {
        // Runs 20 ms of looper time so a message just added is laid out before its text is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return texts(layout(chat).getMessageLayout());
    }

    /** 输入区（或消息列表）中显示 text 的 view */
    private static View labelled(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains text, ignoring case, and the last
        // match in tree order is taken. Finding nothing throws and fails the test.
        return found.get(found.size() - 1);
    }

    private static void send(ChatActivity chat, String text) {
        layout(chat).getInputLayout().getInputText().setText(text);
        // performClick calls the listener directly, without touch dispatch.
        labelled(layout(chat).getInputLayout(), "发送").performClick();
    }

    /** 最近显示的对话框 */
    private static Dialog dialog() {
        // Waits until some dialog exists and is showing. The latest one is returned even when
        // older dialogs are still open.
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** IM 替身里 owner 与 peer 会话中的元素，旧的在前 */
    private static List<TIMElem> im(long owner, long peer) {
        List<TIMElem> out = new ArrayList<>();
        // Only element 0 of each message is kept; every message sent or injected here has a single
        // element.
        for (TIMMessage m : IMCloud.get().messages(String.valueOf(owner), TIMConversationType.C2C, String.valueOf(peer))) out.add(m.getElement(0));
        return out;
    }

    private static String text(TIMElem e) {
        // Custom elements become their raw data read as a string, such as a CallModel's JSON. Any
        // other element type yields an empty string.
        return e instanceof TIMTextElem ? ((TIMTextElem) e).getText() : e instanceof TIMCustomElem ? new String(((TIMCustomElem) e).getData()) : "";
    }

    /** other 经 IM 替身给我发消息，如其手机所发 */
    private static void imFrom(long other, long me, TIMElem elem) {
        TIMMessage m = new TIMMessage();
        m.addElement(elem);
        IMCloud.get().send(String.valueOf(other), TIMConversationType.C2C, String.valueOf(me), m, false);
    }

    @Test
    public void theBarrageNoticesTheHeartbeatFetchedScrollOverAChatOpenedNext() throws Exception {
        // Without this reset, a notice request timed by an earlier test could keep the home screen
        // from fetching the barrage below.
        Harness.askNoticesAtOnce();
        server.greetings.barrage.add(FishServer.obj("uid", "b1", "s1", "小王", "s2", "送给", "s3", "小美", "s4", "玫瑰",
                "icon1", "", "icon2", "", "subtitle", "浪漫告白", "ttl", 10, "type", 1, "url", "", "hasShow", false));
        server.greetings.barrage.add(FishServer.obj("uid", "b2", "s1", "小李", "s2", "开通了", "s3", "贵族",
                "icon1", "", "icon2", "", "subtitle", "", "ttl", 10, "type", 0, "url", "", "hasShow", false));
        try {
            long lily = Harness.otherUser("13900032041", "飘屏莉莉", 0);
            HomeActivity home = Harness.home("13900032042", "飘屏者", 1);
            // Both entries must be in ScreenBannerData.dataList before the chat opens, so the chat
            // screen can only have taken them from that list.
            Harness.await(() -> ScreenBannerData.dataList != null && ScreenBannerData.dataList.size() == 2);
            ChatActivity chat = chat(home, lily);
            // texts holds whole label texts, so the leading spaces in the expected strings must
            // match exactly.
            assertTrue(texts(chat.findViewById(R.id.screenContent)).containsAll(List.of("小王", " 玫瑰", "小李", " 贵族")));
        } finally {
            // Cleared in finally, so the entries leave the server even when an assertion fails.
            server.greetings.barrage.clear();
        }
    }

    @Test
    public void aTextIsCountedOrChargedReachesTheOtherUserAndTheReplyShowsUp() {
        long lily = Harness.otherUser("13900032001", "聊天莉莉", 0);
        ChatActivity chat = chat("13900032002", 1, 20, lily);
        Accounts.Account me = server.accounts.byPhone("13900032002");
        // With 20 coins the hint offers one free message.
        assertEquals(" 免费消息剩余1条", layout(chat).getInputLayout().getInputText().getHint().toString());

        // A whitespace-only message sends nothing, and the server count stays 0.
        send(chat, "  "); // 空消息不发送
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.chat.sent(me.id, lily));
        send(chat, "你好呀"); // 免费
        Harness.await(() -> shown(chat).contains("你好呀"));
        send(chat, "在吗"); // 10 金币
        Harness.await(() -> shown(chat).contains("在吗"));
        assertEquals(2, server.chat.sent(me.id, lily));
        // Worked numbers: the first text is free and the second costs 10, so 20 − 10 = 10 coins
        // remain after 2 counted messages.
        assertEquals(10, me.coins);
        List<String> received = new ArrayList<>();
        for (TIMElem e : im(lily, me.id)) received.add(text(e));
        // Both texts reach the other user's conversation in the order sent.
        assertEquals(List.of("你好呀", "在吗"), received);

        TIMTextElem reply = new TIMTextElem();
        reply.setText("我在");
        imFrom(lily, me.id, reply);
        Harness.await(() -> shown(chat).contains("我在"));

        // The next message would cost 10 coins but only 5 remain.
        me.coins = 5; // 在别处花掉：服务器拒绝，输入区提示充值
        send(chat, "还在吗");
        Harness.await(() -> texts(dialog().getWindow().getDecorView()).contains("您的金币不足哦"));
        assertEquals(2, server.chat.sent(me.id, lily));
        // The refused text is neither counted by the server nor added to the list.
        assertFalse(shown(chat).contains("还在吗"));
        // After the refusal the input area shows a recharge label, and clicking it opens
        // RechargeActivity.
        labelled(layout(chat).getInputLayout(), "余额不足，去充值").performClick();
        Harness.started(chat, RechargeActivity.class);
    }

    @Test
    public void picturesWaitForIntimacyAVoiceMessageGoesOut() throws Exception {
        long tom = Harness.otherUser("13900032011", "聊天汤姆", 1);
        ChatActivity chat = chat("13900032012", 0, 0, tom);
        View photo = labelled(layout(chat).getInputLayout(), "图片");
        // Permissions are granted only later, so this refusal comes from intimacy alone.
        photo.performClick(); // 亲密度 0（需 3）：拒绝
        assertTrue(texts(dialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("亲密度达3解锁发图片功能哦")));
        dialog().dismiss();

        View voice = labelled(layout(chat).getInputLayout(), "按住说话");
        // The coordinates are local to the button, so (0, 0) is enough to start recording.
        voice.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100); // 录音一秒以上
        voice.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        Harness.await(() -> shown(chat).stream().anyMatch(s -> s.startsWith("[语音] ")));
        // The voice message is the first element in the other user's conversation.
        assertEquals(TIMElemType.Sound, im(tom, server.accounts.byPhone("13900032012").id).get(0).getType());
        send(chat, "一");
        send(chat, "二");
        // Three sent messages, the voice message included, take the label to 3°C.
        Harness.await(() -> ((TextView) chat.findViewById(R.id.chat_intmacy_text)).getText().toString().equals("3°C"));

        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.performClick(); // 亲密度 3：先图片提示，再相册
        // btn_surec on the picture notice is the step that leads on to the album.
        dialog().findViewById(R.id.btn_surec).performClick();
        VerifySteps.pick(chat, VerifySteps.file(chat, "chat.png"));
        Harness.await(() -> shown(chat).contains("[图片]"));
        // Index 3 because the voice message and the two texts come before the image.
        Harness.await(() -> im(tom, server.accounts.byPhone("13900032012").id).size() > 3
                && im(tom, server.accounts.byPhone("13900032012").id).get(3).getType() == TIMElemType.Image);
    }

    @Test
    public void aGiftTakesCoinsAndShowsInTheChatAndTooFewCoinsOpenRecharge() {
        long lily = Harness.otherUser("13900032021", "礼物莉莉", 0);
        ChatActivity chat = chat("13900032022", 1, 15, lily);
        Accounts.Account me = server.accounts.byPhone("13900032022");
        labelled(layout(chat).getInputLayout(), "礼物").performClick();
        Dialog gifts = dialog();
        // The gift dialog shows the 15 coins set at login.
        assertEquals("15", ((TextView) gifts.findViewById(R.id.tv_user_gold_num)).getText().toString());
        gifts.findViewById(R.id.btn_send_gift).performClick(); // 第一份礼物，一朵 10 金币的玫瑰
        // A 10-coin rose leaves 15 − 10 = 5 coins. The gift appears in the list as a custom
        // message whose data contains chatGift.
        Harness.await(() -> me.coins == 5 && shown(chat).stream().anyMatch(s -> s.contains("chatGift")));
        assertTrue(text(im(lily, me.id).get(0)).contains("chatGift"));
        // After this single gift the intimacy label reads 10°C.
        assertEquals("10°C", ((TextView) chat.findViewById(R.id.chat_intmacy_text)).getText().toString());

        // 5 coins are fewer than the rose's 10, so a prompt appears instead of a send, and the
        // coins stay at 5.
        gifts.findViewById(R.id.btn_send_gift).performClick(); // 剩 5 金币：提示充值
        dialog().findViewById(R.id.btn_sure).performClick();
        Harness.started(chat, RechargeActivity.class);
        assertEquals(5, me.coins);
    }

    @Test
    public void sayingHelloWithoutAGreetingOffersToRecordOne() {
        long tom = Harness.otherUser("13900032031", "招呼汤姆", 1);
        ChatActivity chat = chat("13900032032", 0, 0, tom);
        // With no greeting recorded, the voice-check button offers recording one.
        assertEquals("去录制语音招呼", layout(chat).getInputLayout().chat_voice_check.getText().toString());
        chat.findViewById(R.id.chat_helloic).performClick();
        Dialog ask = dialog();
        // The hello icon with no greeting asks for an upload first, and confirming opens
        // CustomHelloActivity.
        assertEquals("请上传打招呼后使用", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(zyxd.fish.yidui.R.id.btn_sure).performClick();
        Harness.started(chat, CustomHelloActivity.class);
    }

    @Test
    public void aGreetingPickedFromTheHelloIconReachesTheOtherUser() {
        long tom = Harness.otherUser("13900032051", "招呼汤米", 1);
        // The nickname matches what chat(phone, …) derives from this phone. Harness.home therefore
        // finds the profile unchanged and does not run otherUser again.
        long me = Harness.otherUser("13900032052", "聊天者52", 0);
        for (String greeting : List.of("你好呀", "在忙什么呢")) { // 在我的手机上录好，再审核
            // Greetings are added through the server with my own token and then approved, so the
            // dialog loads them from the server.
            Harness.call(server, "im/addHelloContent", "{\"a\":" + me + ",\"b\":2,\"c\":\"" + greeting + "\"}", me, server.accounts.byId(me).token);
        }
        server.greetings.approve(me);
        ChatActivity chat = chat("13900032052", 0, 0, tom);
        chat.findViewById(R.id.chat_helloic).performClick();
        Dialog pick = dialog();
        RecyclerView greetings = pick.findViewById(R.id.cust_dialog_list);
        // Two approved greetings give two rows. The second row holds the second greeting added.
        Harness.await(() -> greetings.getChildCount() == 2);
        greetings.getChildAt(1).findViewById(R.id.cust_hello_text1).performClick();
        pick.findViewById(R.id.hello_dialog_send).performClick();
        // The hello icon is hidden once the greeting goes out, and that is the signal to check the
        // conversation for exactly one message.
        Harness.await(() -> chat.findViewById(R.id.chat_helloic).getVisibility() == View.GONE);
        assertEquals(1, im(tom, me).size());
        assertEquals("在忙什么呢", text(im(tom, me).get(0)));
    }

    @Test
    public void aMessageToWhoBlockedMeIsRefusedWithTheReason() {
        long tom = Harness.otherUser("13900032061", "拉黑汤姆", 1);
        ChatActivity chat = chat("13900032062", 0, 0, tom);
        long me = server.accounts.byPhone("13900032062").id;
        // The block is made with tom's id and token, as if from his phone.
        Harness.call(server, "core/blacklist", "{\"a\":" + tom + ",\"b\":" + me + "}", tom, server.accounts.byId(tom).token); // 在他的手机上
        send(chat, "在吗");
        Harness.await(() -> "对方已将你拉黑，无法发送消息".equals(Harness.toast()));
        // The refused message leaves no trace: nothing counted, nothing in IM, nothing in the
        // list.
        assertEquals(0, server.chat.sent(me, tom));
        assertTrue(im(tom, me).isEmpty());
        assertFalse(shown(chat).contains("在吗"));
    }

    /** 点聊天里最近一条 data 含 part 的自定义消息 */
    private static void click(ChatActivity chat, String part) throws InterruptedException {
        // Real time passes so this click falls outside the window of the previous one.
        Thread.sleep(2100); // 两秒内只响应一次点击
        Harness.await(() -> shown(chat).stream().anyMatch(s -> s.contains(part)));
        String row = null;
        // The loop keeps the last matching row, so the newest message is clicked. Example: after
        // my request and lily's both contain "action":10, lily's later one is clicked.
        for (String s : shown(chat)) if (s.contains(part)) row = s;
        labelled(layout(chat).getMessageLayout(), row).performClick();
    }

    private static TIMCustomElem contact(long to, int action) {
        // The element is a CallModel with business id chatcontact and the given action, addressed
        // to to, serialised with Gson as the custom data.
        CallModel model = new CallModel();
        model.setRequestUser(String.valueOf(to));
        model.setBusinessID("chatcontact");
        model.setAction(action);
        TIMCustomElem e = new TIMCustomElem();
        e.setData(new Gson().toJson(model).getBytes());
        return e;
    }

    @Test
    public void contactDetailsShowOnceTheRequestIsAgreedTo() throws Exception {
        long lily = Harness.otherUser("13900032041", "交换莉莉", 0);
        String token = server.accounts.byId(lily).token; // 她在手机上填好手机号（短信验证码）和微信号
        Harness.call(server, "login/gettelcode", "{\"b\":\"13900032041\"}", lily, token);
        Harness.call(server, "core/setContactDetails", "{\"a\":" + lily + ",\"b\":\"13900032041\",\"c\":\""
                + server.accounts.sentCode("13900032041") + "\"}", lily, token);
        Harness.call(server, "core/setContactDetails", "{\"a\":" + lily + ",\"b\":\"lily_wx\"}", lily, token);
        ChatActivity chat = chat("13900032042", 1, 0, lily);
        long me = server.accounts.byPhone("13900032042").id;
        chat.findViewById(R.id.send_2).performClick(); // 请求交换
        // My exchange request reaches lily's conversation as a single custom message with action
        // 10.
        Harness.await(() -> im(lily, me).size() == 1 && text(im(lily, me).get(0)).contains("\"action\":10"));

        imFrom(lily, me, contact(me, 11)); // 未同意前点"查看"：拒绝
        click(chat, "\"action\":11");
        // Viewing before any agreement is refused with a toast.
        Harness.await(() -> "对方尚未同意交换联系方式".equals(Harness.toast()));
        imFrom(lily, me, contact(me, 10)); // lily 请求，我同意
        click(chat, "\"action\":10");
        // Clicking lily's request agrees to it, and a consent notice appears in the list.
        Harness.await(() -> shown(chat).stream().anyMatch(s -> s.startsWith("同意交换或查看即代表你同意")));
        click(chat, "\"action\":11");
        // After agreement, viewing fills the contact panel with lily's phone number and WeChat id.
        Harness.await(() -> ((TextView) chat.findViewById(R.id.contact_phone_num)).getText().toString().equals("手机号:13900032041"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.contact_re).getVisibility());
        assertEquals("微信号:lily_wx", ((TextView) chat.findViewById(R.id.contact_wechat_num)).getText().toString());
    }
}
