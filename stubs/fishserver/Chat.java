/*
 * Part of the server stand-in (see FishServer): the one-to-one chat screen. What the chat page
 * shows (prices, the balance, the other user's card, intimacy and its thresholds), the counting
 * and charging of each message sent (a man's first messages to a user are free, then each costs
 * coins from the balance the server holds), intimacy (each message and each coin of a gift adds
 * to the pair's), the gift list and sending gifts, and the exchange of contact details (each
 * user's phone number and WeChat id, the requests between two users and their consent).
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Chat {
    /** The message the app reads as "not enough coins" (ChatActivity.showError2). */
    public static final String NO_COINS = "余额不足";
    /** Who pays for messages and calls: men (sex 1); women chat for free. */
    public static final int PAYER_SEX = 1;
    public static final int FREE_MESSAGES = 1;
    public static final int TEXT_PRICE = 10;
    public static final int VOICE_CALL_PRICE = 60;
    public static final int VIDEO_CALL_PRICE = 100;
    /** Intimacy that unlocks pictures, and voice and video calls. */
    public static final int PICTURE_INTIMACY = 3;
    public static final int CALL_INTIMACY = 20;

    /** The gifts (Gift: a id, b "name:price" as the gift dialog reads it, c icon, d counts, e type 1 picture / 2 SVGA, f g urls, h text). */
    public final List<Map<String, Object>> gifts = new ArrayList<>(List.of(
            gift(1, "玫瑰", 10), gift(2, "巧克力", 30), gift(3, "跑车", 1000)));
    /** The messages each user sent to each other user ("from:to" -> count). */
    private final Map<String, Integer> sent = new HashMap<>();
    /** Intimacy of each pair ("low:high"). */
    private final Map<String, Long> intimacy = new HashMap<>();
    /** Contact details each user set: phone numbers and WeChat ids. */
    public final Map<Long, String> phones = new HashMap<>();
    public final Map<Long, String> wechats = new HashMap<>();
    /** Pairs ("low:high") that agreed to exchange contact details; requests "from:to:type". */
    private final Set<String> exchanged = new HashSet<>();
    public final Set<String> requests = new HashSet<>();

    private final FishServer server;

    Chat(FishServer server) {
        this.server = server;
        server.on("im/getImPageInfo", this::pageInfo);
        server.on("im/sendImMessage", this::sendMessage);
        server.on("core/getUserVideoInfo", this::videoInfo);
        server.on("core/getIntimacy", call -> {
            long pair = intimacy(call.me().id, call.number("b"));
            return obj("a", pair, "b", CALL_INTIMACY, "c", PICTURE_INTIMACY, "d", 0);
        });
        server.on("core/itemList", call -> obj("a", gifts, "b", call.me().coins));
        server.on("core/sendGift", this::sendGift);
        server.on("core/userPackage", call -> {
            Accounts.Account me = call.me();
            return obj("a", me.coins, "b", 0, "c", 1, "d", 0, "e", 0, "f", true, "g", 0, "h", "", "i", false, "j", false);
        });
        server.on("core/exchangeContactDetails", this::exchange);
        server.on("core/viewContactDetails", this::view);
        server.on("core/askContactDetails", this::ask);
        server.on("core/setContactDetails", this::setContact);
    }

    private static Map<String, Object> gift(int id, String name, int price) {
        return obj("a", id, "b", name + ":" + price, "c", "", "d", List.of(1), "e", 1, "f", "", "g", "", "h", name);
    }

    private static String pair(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    public synchronized long intimacy(long a, long b) {
        return intimacy.getOrDefault(pair(a, b), 0L);
    }

    /** How many messages from sent to to the server counted. */
    public synchronized int sent(long from, long to) {
        return sent.getOrDefault(from + ":" + to, 0);
    }

    /** What a message costs this user. */
    private static int price(Accounts.Account me) {
        return me.sex == PAYER_SEX ? TEXT_PRICE : 0;
    }

    private int freeLeft(Accounts.Account me, long other) {
        return me.sex == PAYER_SEX ? Math.max(0, FREE_MESSAGES - sent(me.id, other)) : 0;
    }

    private Accounts.Account other(Call call, String key) throws Refused {
        Accounts.Account other = server.accounts.byId(call.number(key));
        if (other == null) throw new Refused(Accounts.REFUSED, "用户不存在");
        return other;
    }

    /** QuickTipsRequest: a me, b the other user; answers impageinfo (q and isBlocked: I blocked the other user). */
    private Object pageInfo(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account other = other(call, "b");
        boolean first = sent(me.id, other.id) + sent(other.id, me.id) == 0;
        boolean blocked = server.people.blocked(me.id, other.id);
        return obj("a", freeLeft(me, other.id), "b", true, "c", price(me),
                "d", server.mine.profile(other).voicePrice, "e", server.mine.profile(other).videoPrice,
                "f", me.coins, "g", "", "h", PAYER_SEX, "j", first && me.sex != PAYER_SEX, "k", 0, "l", "",
                "m", 0, "n", other.level, "o", "", "p", "", "q", blocked, "r", intimacy(me.id, other.id), "s", 0,
                "t", CALL_INTIMACY, "u", PICTURE_INTIMACY, "v", 0, "w", 0, "x", 0, "y", 0, "z", other.avatar,
                "rew", "", "isHaveHelloContent", !server.greetings.of(me.id, 0).isEmpty(), "isOnline", !other.token.isEmpty(), "rewStr", "", "tName", "",
                "dynamicObj", null, "hideLev", 0, "giftMsgCount", 1, "i", false, "isSuperUser", false,
                "isBlocked", blocked, "riskTip", "", "isFollow", false, "callReportTime", 0);
    }

    /**
     * sendImMessageRequest: a me, b the other user, c the message's id, d its text (a picture's
     * Base64), e 1 text, 2 picture, 3 voice. Refused when the other user blocked me. A payer's free
     * message is counted, then each costs TEXT_PRICE (the other user's income), refused when the
     * balance is short. Answers LiveAct: a free left, b and f the balance, c intimacy, d the type,
     * e the price (0 for a woman), g -1 (no limit on chats), h 0, i messages sent.
     */
    private synchronized Object sendMessage(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account other = other(call, "b");
        int type = (int) call.number("e");
        if (type < 1 || type > 3 || (type != 3 && call.text("d").isEmpty())) throw new Refused(Accounts.REFUSED, "消息内容为空");
        if (server.people.blocked(other.id, me.id)) throw new Refused(Accounts.REFUSED, "对方已将你拉黑，无法发送消息");
        if (freeLeft(me, other.id) == 0) {
            if (me.coins < price(me)) throw new Refused(Accounts.REFUSED, NO_COINS);
            me.coins -= price(me);
            server.money.earn(other, price(me));
        }
        sent.merge(me.id + ":" + other.id, 1, Integer::sum);
        long now = intimacy.merge(pair(me.id, other.id), 1L, Long::sum);
        return obj("a", freeLeft(me, other.id), "b", me.coins, "c", now, "d", type, "e", price(me), "f", me.coins,
                "g", -1, "h", 0, "i", sent(me.id, other.id));
    }

    /** VideoCall: a me, b the other user; UserVideoInfo: a 1 offline / 4 online, b voice and c video price, d 0. */
    private Object videoInfo(Call call) throws Refused {
        call.me();
        Accounts.Account other = other(call, "b");
        Mine.Profile prices = server.mine.profile(other);
        return obj("a", other.token.isEmpty() ? 1 : 4, "b", prices.voicePrice, "c", prices.videoPrice, "d", 0);
    }

    /** SendGift: a me, b ["giftId:count"], c the other user; takes the coins, adds them to intimacy and the other's income; Gold (f intimacy). */
    private synchronized Object sendGift(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account other = other(call, "c");
        long total = 0;
        for (com.google.gson.JsonElement e : call.body.getAsJsonArray("b")) {
            String[] idCount = e.getAsString().split(":");
            Map<String, Object> gift = null;
            for (Map<String, Object> g : gifts) if (String.valueOf(g.get("a")).equals(idCount[0])) gift = g;
            if (gift == null) throw new Refused(Accounts.REFUSED, "礼物不存在");
            total += Long.parseLong(((String) gift.get("b")).split(":")[1]) * Math.max(1, Long.parseLong(idCount[1]));
        }
        if (me.coins < total) throw new Refused(Accounts.REFUSED, NO_COINS);
        me.coins -= total;
        server.money.earn(other, total);
        long now = intimacy.merge(pair(me.id, other.id), total, Long::sum);
        return obj("a", me.coins, "b", me.level, "c", 1, "d", 0, "e", me.level, "f", now, "g", "");
    }

    /** PersonaDynamicRequest: a me, b the user whose request (a chat message) I agree to; refreshHello. */
    private synchronized Object exchange(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account other = other(call, "b");
        exchanged.add(pair(me.id, other.id));
        return obj("code", 0, "msg", "已同意交换联系方式");
    }

    /** Test2 / UserRequest: a me, b the other user; their phone (a) and WeChat id (b), once the two agreed. */
    private synchronized Object view(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account other = other(call, "b");
        if (!exchanged.contains(pair(me.id, other.id))) throw new Refused(Accounts.REFUSED, "对方尚未同意交换联系方式");
        return obj("a", phones.getOrDefault(other.id, ""), "b", wechats.getOrDefault(other.id, ""));
    }

    /**
     * ContactInviteRequest: a me, b the other user, c 1 invite to fill in, 2 ask to exchange; a price 0, b the type.
     * A quality female guest's details are a VIP privilege: code 4 for one who is neither VIP nor SVIP.
     */
    private synchronized Object ask(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account other = other(call, "b");
        long now = System.currentTimeMillis() / 1000;
        if (other.superUser && me.vipUntil <= now && me.svipUntil <= now) throw new Refused(4, "开通VIP后可交换联系方式", obj("a", 0, "b", 0));
        int type = (int) call.number("c");
        requests.add(me.id + ":" + other.id + ":" + type);
        return obj("a", 0, "b", type);
    }

    /** ChangeContactData: a me, b a phone number with c its SMS code, or b a WeChat id with no code. */
    private synchronized Object setContact(Call call) throws Refused {
        Accounts.Account me = call.me();
        String contact = call.text("b").trim();
        String code = call.text("c");
        if (contact.isEmpty()) throw new Refused(Accounts.REFUSED, "请输入联系方式");
        if (code.isEmpty()) {
            wechats.put(me.id, contact);
        } else {
            if (!code.equals(server.accounts.sentCode(contact))) throw new Refused(Accounts.REFUSED, "验证码错误");
            phones.put(me.id, contact);
        }
        return null;
    }
}
