/*
 * Part of the server stand-in (see FishServer): one-to-one voice and video calls. The calls it
 * holds (caller, callee, type, room, state, the minutes charged), the room a call gets, the
 * callee's answer (connect, reject) and the caller's cancel, hanging up, the fee of a call, and
 * per-minute charging: a paying caller (a man, Chat.PAYER_SEX) pays the callee's price
 * (Mine.Profile's voicePrice / videoPrice, which goes to the callee's income) for each minute begun,
 * the first on connecting, the others on the caller's heartbeats; a short balance refuses the call,
 * and ends it mid-call with the IM command GOLD_EMPTY to both sides. Screenshots of a video call
 * pass the check when the object store holds them. The clock is the server's own; `later` moves it on for tests.
 */
package fishserver;

import static fishserver.FishServer.obj;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.ArrayList;
import java.util.List;

public final class Calls {
    public enum State { RINGING, CONNECTED, CANCELLED, REJECTED, ENDED }

    /** Seconds between the screenshot checks of a video call. */
    public static final int CHECK_SECONDS = 30;

    public static final class VideoCall {
        public final long id;
        public final int room;
        public final Accounts.Account caller, callee;
        /** 1 voice, 2 video. */
        public final int type;
        public final int price;
        public State state = State.RINGING;
        public long connectedAt, endedAt;
        public int minutes;

        VideoCall(long id, Accounts.Account caller, Accounts.Account callee, int type, Mine.Profile prices) {
            this.id = id;
            this.room = (int) (200000 + id);
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.price = type == 1 ? prices.voicePrice : prices.videoPrice;
        }

        boolean paid() {
            return caller.sex == Chat.PAYER_SEX;
        }
    }

    public final List<VideoCall> calls = new ArrayList<>();
    /** Milliseconds the server's clock is ahead of the machine's. */
    public long later;

    private final FishServer server;

    Calls(FishServer server) {
        this.server = server;
        server.on("core/callToUser", this::call);
        server.on("core/getCallInfo", this::info);
        server.on("core/connectCall", this::connect);
        server.on("core/rejectCall", call -> end(find(call.number("b"), call.me().id, State.RINGING), State.REJECTED));
        server.on("core/cancelCall", call -> end(find(call.me().id, call.number("b"), State.RINGING), State.CANCELLED));
        server.on("core/disconnectCall", call -> {
            long me = call.me().id, other = call.number("b");
            VideoCall c = find(me, other, State.CONNECTED);
            return end(c != null ? c : find(other, me, State.CONNECTED), State.ENDED);
        });
        server.on("core/heartbeat1v1", this::heartbeat);
        server.on("core/getCallFee", this::fee);
        server.on("core/checkVideoCall", call -> {
            call.me();
            String url = call.text("c");
            int at = url.indexOf("videoCallScreen/");
            return obj("a", CHECK_SECONDS, "b", at >= 0 && server.oss.object(url.substring(at)) != null);
        });
    }

    public long now() {
        return System.currentTimeMillis() + later;
    }

    /** The latest call from caller to callee in this state, or null. */
    public synchronized VideoCall find(long caller, long callee, State state) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            VideoCall c = calls.get(i);
            if (c.caller.id == caller && c.callee.id == callee && (state == null || c.state == state)) return c;
        }
        return null;
    }

    private boolean busy(long user) {
        for (VideoCall c : calls) {
            if ((c.state == State.RINGING || c.state == State.CONNECTED) && (c.caller.id == user || c.callee.id == user)) return true;
        }
        return false;
    }

    private Object end(VideoCall c, State state) {
        if (c != null) {
            c.state = state;
            c.endedAt = now();
        }
        return null;
    }

    /** VideoCall2: a me, b the callee, c 1 voice / 2 video; RoomConfig: a room, b my sig, c price, g following, i the callee. */
    private synchronized Object call(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account other = server.accounts.byId(call.number("b"));
        if (other == null || other == me) throw new Refused(Accounts.REFUSED, "用户不存在");
        if (busy(other.id)) throw new Refused(Accounts.REFUSED, "对方正在通话中，请稍后再试");
        VideoCall c = new VideoCall(calls.size() + 1, me, other, call.number("c") == 1 ? 1 : 2, server.mine.profile(other));
        if (c.paid() && me.coins < c.price) throw new Refused(Accounts.REFUSED, Chat.NO_COINS);
        calls.add(c);
        return obj("a", c.room, "b", me.sig, "c", c.price, "d", 0, "e", 0, "f", 0, "g", false, "h", c.type,
                "i", other.id, "j", "", "k", "");
    }

    /** VideoCall: a me (the callee), b the caller; RoomSig: a key, b..e levels, f my profit a minute, i the earner, j room. */
    private synchronized Object info(Call call) throws Refused {
        Accounts.Account me = call.me();
        VideoCall c = find(call.number("b"), me.id, State.RINGING);
        if (c == null) throw new Refused(Accounts.REFUSED, "对方已取消");
        return obj("a", "", "b", me.level, "c", 0, "d", c.caller.level, "e", 0, "f", c.price, "h", false,
                "i", me.id, "j", String.valueOf(c.room), "k", "", "l", "");
    }

    /** VideoCall: a me (the callee), b the caller; the first minute is charged; IdT: a the call, b my balance, c minutes. */
    private synchronized Object connect(Call call) throws Refused {
        Accounts.Account me = call.me();
        VideoCall c = find(call.number("b"), me.id, State.RINGING);
        if (c == null) throw new Refused(Accounts.REFUSED, "对方已取消");
        if (c.paid() && c.caller.coins < c.price) throw new Refused(Accounts.REFUSED, "对方" + Chat.NO_COINS);
        c.state = State.CONNECTED;
        c.connectedAt = now();
        charge(c);
        return obj("a", c.id, "b", me.coins, "c", c.minutes);
    }

    private void charge(VideoCall c) {
        c.minutes++;
        if (c.paid()) {
            c.caller.coins -= c.price;
            server.money.earn(c.callee, c.price);
        }
    }

    /** VideoCall: a me, b the other side; charges each minute begun; IdT: a the call, b my balance, c minutes. */
    private synchronized Object heartbeat(Call call) throws Refused {
        Accounts.Account me = call.me();
        long other = call.number("b");
        VideoCall c = find(me.id, other, State.CONNECTED);
        if (c == null) c = find(other, me.id, State.CONNECTED);
        if (c == null) throw new Refused(3, "通话已结束");
        long due = (now() - c.connectedAt) / 60000 + 1;
        while (c.minutes < due && c.state == State.CONNECTED) {
            if (c.paid() && c.caller.coins < c.price) {
                end(c, State.ENDED);
                goldEmpty(c.callee, c.caller);
                goldEmpty(c.caller, c.callee);
            } else {
                charge(c);
            }
        }
        return obj("a", c.id, "b", me.coins, "c", c.minutes);
    }

    /** The command that ends a call for want of coins, sent as the other side (as Tencent's server API may). */
    private static void goldEmpty(Accounts.Account from, Accounts.Account to) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData("{\"CMD\":\"GOLD_EMPTY\"}".getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        IMCloud.get().send(String.valueOf(from.id), TIMConversationType.C2C, String.valueOf(to.id), msg, true);
    }

    /** VideoCall: a me, b the call; PriceData: a seconds, b coins. */
    private synchronized Object fee(Call call) throws Refused {
        Accounts.Account me = call.me();
        for (VideoCall c : calls) {
            if (c.id == call.number("b") && (c.caller == me || c.callee == me)) {
                long end = c.state == State.CONNECTED ? now() : c.endedAt;
                return obj("a", c.connectedAt == 0 ? 0 : (end - c.connectedAt) / 1000, "b", c.paid() ? c.minutes * c.price : 0);
            }
        }
        throw new Refused(Accounts.REFUSED, "通话不存在");
    }
}
