/*
 * Tests video calls between the logged-in app user and a simulated peer. The peer acts through
 * imSignal, which sends call signals over the in-process IM, and through as, which posts to the
 * test server as that user; signal reads back what the app sent. Signals are JSON with an
 * actionType and a nested data string holding room_id and call_end. In these tests, actionType 1
 * invites (or ends the call when call_end is above zero), 2 cancels, 3 accepts and 4 rejects.
 * Every opened screen goes into screens so that close can tear it down.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import fishserver.Accounts;
import fishserver.Calls;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.utils.MFGT;

/** 两个用户间的视频通话，一方经 IM 和服务器替身模拟，从聊天发起或来电 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CallActivityTest {
    private final FishServer server = Harness.start();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** 关闭页面，它们会留下 EventBus 和 IM 替身的监听（比测试活得久） */
    @After
    public void close() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> cls, android.app.Activity from) {
        // Opens the activity from the intent that from started, and records its controller so that
        // close destroys it.
        ActivityController<T> screen = Robolectric.buildActivity(cls, Harness.started(from, cls)).setup();
        screens.add(screen);
        return screen.get();
    }

    /** 登录用户与 other 的聊天页，等页面数据（价格、余额、亲密度）到齐 */
    private ChatActivity chat(android.app.Activity from, long other) {
        ChatInfo info = new ChatInfo();
        // IM conversation ids are strings, so the user id is turned into text.
        info.setId(String.valueOf(other));
        info.setChatName(server.accounts.byId(other).nick);
        info.setType(TIMConversationType.C2C);
        MFGT.INSTANCE.gotoChatActivity(from, info);
        ChatActivity chat = open(ChatActivity.class, from);
        Harness.await(() -> ((TextView) chat.findViewById(R.id.chat_intmacy_text)).getText().toString().endsWith("°C"));
        return chat;
    }

    /** 男用户带这些金币登录，打开与 other 的聊天（每分钟 100），送她两朵玫瑰（亲密度 20 解锁通话） */
    private ChatActivity chat(String phone, long coins, long other) {
        // The nickname uses the phone number's last two digits; for example, 13900037002 gives
        // 呼叫者02.
        HomeActivity home = Harness.home(phone, "呼叫者" + phone.substring(9), 1);
        // The 20 extra coins pay for the two 10-coin roses sent below, so afterwards the balance
        // is exactly coins. For example, 500 becomes 520, then goes back to 500 after the roses.
        server.accounts.byPhone(phone).coins = coins + 20;
        server.mine.profile(server.accounts.byId(other)).videoPrice = 100; // 她每分钟视频的价格
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chat(home, other);
        ArrayList<View> found = new ArrayList<>();
        ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().findViewsWithText(found, "礼物", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick(); // 聊天里的礼物按钮：送两朵玫瑰
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gifts = ShadowDialog.getLatestDialog();
        // Each rose adds 10 intimacy. Waiting for 10°C, then for 20°C, keeps the second send from
        // racing the first.
        gifts.findViewById(R.id.btn_send_gift).performClick();
        Harness.await(() -> "10°C".equals(((TextView) chat.findViewById(R.id.chat_intmacy_text)).getText().toString()));
        gifts.findViewById(R.id.btn_send_gift).performClick();
        Harness.await(() -> "20°C".equals(((TextView) chat.findViewById(R.id.chat_intmacy_text)).getText().toString()));
        gifts.dismiss();
        return chat;
    }

    /** 点聊天页的视频通话（两秒内只算一次） */
    private CallActivity videoCall(ChatActivity chat) throws InterruptedException {
        // Waits out the two-second click guard, so this click is not dropped after the gift clicks
        // just made.
        Thread.sleep(2100);
        ArrayList<View> found = new ArrayList<>();
        ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().findViewsWithText(found, "视频通话", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return open(CallActivity.class, chat);
    }

    /** IM 替身里 from → to 最近的通话信令，没有则为 null */
    private static JsonObject signal(long from, long to) {
        JsonObject last = null;
        // Messages are read from to's conversation with from. Only from's own custom elements that
        // carry inviteID count, and the last such one wins.
        for (TIMMessage m : IMCloud.get().messages(String.valueOf(to), TIMConversationType.C2C, String.valueOf(from))) {
            // Non-custom elements become empty text and are skipped.
            String data = m.getElement(0) instanceof TIMCustomElem ? new String(((TIMCustomElem) m.getElement(0)).getData()) : "";
            if (m.getSender().equals(String.valueOf(from)) && data.contains("inviteID")) last = JsonParser.parseString(data).getAsJsonObject();
        }
        return last;
    }

    private static int action(JsonObject signal) {
        // Returns 0 when nothing has arrived yet, so await conditions can be polled before the
        // first signal without failing.
        return signal == null ? 0 : signal.get("actionType").getAsInt();
    }

    private static int callEnd(JsonObject signal) {
        // data is itself a JSON string, so it is parsed a second time to reach call_end.
        return JsonParser.parseString(signal.get("data").getAsString()).getAsJsonObject().get("call_end").getAsInt();
    }

    /** 模拟的用户发通话信令（如其手机的通话 SDK），接听或结束 invite */
    private static void imSignal(long from, long to, JsonObject invite, int action, int callEnd) {
        JsonObject data = JsonParser.parseString(invite.get("data").getAsString()).getAsJsonObject();
        data.addProperty("call_end", callEnd);
        // Works on a deep copy, so the same invite can be reused for later signals, as the
        // incoming-call test does for both the invite and the hang-up.
        JsonObject s = invite.deepCopy();
        s.addProperty("actionType", action);
        // The changed data is written back as a string, which keeps the nested form the app reads.
        s.addProperty("data", data.toString());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(s.toString().getBytes());
        TIMMessage m = new TIMMessage();
        m.addElement(elem);
        IMCloud.get().send(String.valueOf(from), TIMConversationType.C2C, String.valueOf(to), m, false);
    }

    /** 模拟的用户请求服务器，如其手机所发 */
    private String as(long user, String path, long other) {
        // Fields a and b are the acting user and the other user. The request goes out with the
        // acting user's id and token.
        return Harness.call(server, path, "{\"a\":" + user + ",\"b\":" + other + ",\"c\":2,\"d\":\"\"}", user, server.accounts.byId(user).token);
    }

    @Test
    public void aVideoCallFromTheChatRingsTheOtherUserAndIsCancelled() throws Exception {
        long lily = Harness.otherUser("13900037001", "通话莉莉", 0);
        ChatActivity chat = chat("13900037002", 500, lily);
        Accounts.Account me = server.accounts.byPhone("13900037002");
        CallActivity call = videoCall(chat);
        Harness.await(() -> action(signal(me.id, lily)) == 1); // 邀请经 IM 到达 lily
        assertEquals("正在等待对方接受视频通话...", ((TextView) call.findViewById(R.id.call_state)).getText().toString());
        // The server's ringing call and the IM invite must name the same room.
        Calls.VideoCall ringing = server.calls.find(me.id, lily, Calls.State.RINGING);
        assertNotNull(ringing);
        assertEquals(String.valueOf(ringing.room), JsonParser.parseString(signal(me.id, lily).get("data").getAsString()).getAsJsonObject().get("room_id").getAsString());

        call.findViewById(R.id.btn_hang).performClick();
        // Hanging up before an answer marks the server call as cancelled and sends action 2. The
        // balance stays at 500, so nothing was charged.
        Harness.await(() -> ringing.state == Calls.State.CANCELLED && action(signal(me.id, lily)) == 2);
        assertTrue(call.isFinishing());
        assertEquals(500, me.coins);
    }

    @Test
    public void anIncomingCallOpensTheAnswerScreenIsAcceptedChargedPerMinuteAndEnds() throws Exception {
        long tom = Harness.otherUser("13900037011", "来电汤姆", 1);
        // 启动页上同意协议：应用由此启动通话 SDK
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.agreementBt).performClick();
        HomeActivity home = Harness.home("13900037012", "接听者", 0);
        Accounts.Account me = server.accounts.byPhone("13900037012");
        Accounts.Account caller = server.accounts.byId(tom);
        // 250 coins at 80 per minute leaves 170 after the first minute and 90 after the second.
        caller.coins = 250;
        server.mine.profile(me).videoPrice = 80;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // 铃声响起
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        as(tom, "core/callToUser", me.id); // tom 的手机取得房间并发出邀请
        Calls.VideoCall c = server.calls.find(tom, me.id, Calls.State.RINGING);
        // Builds the invite the caller's phone would send, with room_id taken from the server's
        // ringing call and call_end set to 0.
        JsonObject invite = JsonParser.parseString("{\"businessID\":1,\"inviteID\":\"tom-1\",\"inviter\":\"" + tom + "\",\"actionType\":1,"
                + "\"data\":\"{\\\"call_type\\\":2,\\\"room_id\\\":\\\"" + c.room + "\\\",\\\"call_end\\\":0}\"}").getAsJsonObject();
        imSignal(tom, me.id, invite, 1, 0);
        // The incoming signal makes the home screen start AnswerActivity, which is then opened
        // from that intent.
        AnswerActivity answer = open(AnswerActivity.class, home);
        Thread.sleep(2100); // 两秒内只算一次点击
        answer.findViewById(R.id.btn_accept2).performClick();
        // Accepting sends action 3 back to the caller and shows the connected layout. After that,
        // the server holds the call as CONNECTED.
        Harness.await(() -> action(signal(me.id, tom)) == 3 && answer.findViewById(R.id.layout_accept).getVisibility() == View.VISIBLE);
        assertEquals(Calls.State.CONNECTED, c.state);
        assertEquals(170, caller.coins); // 第一分钟按我的价格

        // later shifts the server's time. With 60 000 ms added, the heartbeat is charged the
        // second minute's 80 coins, taking the balance from 170 to 90.
        server.calls.later += 60_000; // 一分钟后：tom 的心跳付第二分钟
        as(tom, "core/heartbeat1v1", me.id);
        assertEquals(90, caller.coins);

        imSignal(tom, me.id, invite, 1, 65); // tom 挂断
        Harness.await(() -> "通话结束".equals(Harness.toast()) && answer.isFinishing() && c.state == Calls.State.ENDED);
        // Two minutes are recorded, matching the two payments above.
        assertEquals(2, c.minutes);
    }

    @Test
    public void aRejectedCallIsToldToTheCaller() throws Exception {
        long lily = Harness.otherUser("13900037021", "拒接莉莉", 0);
        ChatActivity chat = chat("13900037022", 300, lily);
        long me = server.accounts.byPhone("13900037022").id;
        CallActivity call = videoCall(chat);
        Harness.await(() -> action(signal(me, lily)) == 1);
        // The peer first rejects on the server, then sends action 4 built from the app's latest
        // invite.
        as(lily, "core/rejectCall", me);
        imSignal(lily, me, signal(me, lily), 4, 0);
        Harness.await(() -> "对方已拒绝".equals(Harness.toast()) && call.isFinishing());
        // Passing null as the state matches the call whatever its state is.
        assertEquals(Calls.State.REJECTED, server.calls.find(me, lily, null).state);
    }

    @Test
    public void anAnsweredCallIsChargedByTheHeartbeatTakesAGiftAndIsHungUp() throws Exception {
        long lily = Harness.otherUser("13900037031", "接通莉莉", 0);
        ChatActivity chat = chat("13900037032", 300, lily);
        Accounts.Account me = server.accounts.byPhone("13900037032");
        CallActivity call = videoCall(chat);
        Harness.await(() -> action(signal(me.id, lily)) == 1);
        as(lily, "core/connectCall", me.id); // lily 接听：付第一分钟
        imSignal(lily, me.id, signal(me.id, lily), 3, 0);
        Harness.await(() -> call.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE);
        // 300 coins less the first minute at 100 leaves 200.
        assertEquals(200, me.coins);
        // The call page's own heartbeat, not the test, pays for the next minute, so the test waits
        // for the balance to reach 100.
        server.calls.later += 60_000; // 通话心跳（每 5 秒）付第二分钟
        Harness.await(() -> me.coins == 100);

        call.findViewById(R.id.btn_gift).performClick(); // 一朵 10 金币的玫瑰
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        // The rose costs 10, taking the balance from 100 to 90, and also reaches the peer as an IM
        // gift message.
        Harness.await(() -> me.coins == 90);
        Harness.await(() -> IMCloud.get().messages(String.valueOf(lily), TIMConversationType.C2C, String.valueOf(me.id))
                .stream().anyMatch(m -> new String(((TIMCustomElem) m.getElement(0)).getData()).contains("\"giftName\":\"玫瑰")));

        call.findViewById(R.id.btn_hang).performClick();
        Calls.VideoCall c = server.calls.find(me.id, lily, null);
        // Hanging up a connected call ends it on the server and sends actionType 1 again, this
        // time with call_end above zero.
        Harness.await(() -> c.state == Calls.State.ENDED && action(signal(me.id, lily)) == 1);
        assertTrue(callEnd(signal(me.id, lily)) > 0); // 挂断信令带通话时长
        assertTrue(call.isFinishing());
    }

    @Test
    public void tooFewCoinsTheServerRefusesTheCallAndTheChatOffersRecharge() throws Exception {
        long lily = Harness.otherUser("13900037041", "余额莉莉", 0);
        ChatActivity chat = chat("13900037042", 150, lily);
        Accounts.Account me = server.accounts.byPhone("13900037042");
        // The server balance drops below the 100-coin price while the chat still shows 150. The
        // chat page therefore lets the call start, and the server refuses it.
        me.coins = 50; // 聊天页显示 150 后在别处花掉
        CallActivity call = videoCall(chat);
        Harness.await(() -> "余额不足".equals(Harness.toast()) && call.isFinishing());
        // The server makes no call record when it refuses.
        assertNull(server.calls.find(me.id, lily, null));

        // Reopening the chat reloads the 50-coin balance, and the chat page then refuses the call
        // by itself with a recharge prompt.
        ChatActivity again = chat(chat, lily); // 聊天页已知余额：这里拒绝通话
        // Waits out the click guard again before the second video click.
        Thread.sleep(2100);
        ArrayList<View> found = new ArrayList<>();
        ((ChatLayout) again.findViewById(R.id.chat_layout)).getInputLayout().findViewsWithText(found, "视频通话", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("金币不足,请先充值", ((TextView) again.findViewById(R.id.recharge_coins_content)).getText().toString());
        again.findViewById(R.id.recharge_coins_confirm).performClick();
        // Confirming the prompt opens the recharge screen.
        Harness.started(again, RechargeActivity.class);
    }
}
