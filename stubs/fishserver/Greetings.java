/*
 * Part of the server stand-in (see FishServer): the message tab's side and the greetings. Each
 * user's custom greetings (text and voice, each reviewed before it is used), the advice lines for
 * recording a voice greeting, the accost assistant's and the greeting dialogs' sends (which go out
 * through the IM stand-in as the sender, as the real server's IM API does), the system notices
 * and their unread state, and the barrage notices.
 */
package fishserver;

import static fishserver.FishServer.obj;

import com.google.gson.JsonElement;
import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Greetings {
    /** Greeting kinds (UserHelloContentVo.b). */
    public static final int VOICE = 1, TEXT = 2;
    public static final int MAX_TEXT = 30, MAX_VOICE = 20;

    /** One custom greeting: UserHelloContentVo a key, b kind, c text or voice file, d reviewed (1) or not (0), e seconds. */
    public static final class Greeting {
        public final String key;
        public final int kind;
        public String content;
        public int seconds;
        public boolean approved;

        Greeting(String key, int kind, String content, int seconds) {
            this.key = key;
            this.kind = kind;
            this.content = content;
            this.seconds = seconds;
        }

        Map<String, Object> vo() {
            return obj("a", key, "b", kind, "c", content, "d", approved ? 1 : 0, "e", seconds);
        }
    }

    /** The lines offered to read when recording a voice greeting (HelloContentAdviceList). */
    public final List<String> advices = new ArrayList<>(List.of("你好呀，很高兴认识你", "今天过得怎么样", "在吗，想和你聊聊天"));
    /**
     * The system notices, newest last: SystemNotice as NoticeAdapter shows it: a type, b text,
     * c picture (empty: none), d title, e time text.
     */
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** The barrage notices (TvResInfoItem, as Discovery.notices). */
    public final List<Map<String, Object>> barrage = new ArrayList<>();

    private final FishServer server;
    private final Map<Long, List<Greeting>> greetings = new HashMap<>();
    /** How many notices each user has read (core/systemNotices reads them all). */
    private final Map<Long, Integer> noticesRead = new HashMap<>();
    private long nextKey = 1;

    Greetings(FishServer server) {
        this.server = server;
        server.on("im/myHelloContentList", call -> obj("a", vos(call.me().id, 0), "b", false));
        server.on("im/myHelloContentListV2", call -> obj("a", vos(call.me().id, TEXT), "b", vos(call.me().id, VOICE)));
        server.on("im/addHelloContent", this::add);
        server.on("im/editHelloContent", this::edit);
        server.on("im/delHelloContent", this::delete);
        server.on("im/getHelloContentAdviceList", call -> obj("a", advices));
        server.on("im/quickAccostToUser", this::quickAccost);
        server.on("im/sendMsgToHelloRecommendUser", this::sendGreeting);
        server.on("im/sendMsgToHelloRecommendUserV2", this::sendToRecommended);
        server.on("core/getMsgStatus", this::msgStatus);
        server.on("core/systemNotices", this::systemNotices);
        server.on("core/getBarrageNotifyContent", call -> obj("a", barrage));
    }

    /** The user's greetings (of one kind, or all with 0). */
    public synchronized List<Greeting> of(long userId, int kind) {
        List<Greeting> list = new ArrayList<>();
        for (Greeting g : greetings.getOrDefault(userId, List.of())) if (kind == 0 || g.kind == kind) list.add(g);
        return list;
    }

    /** A greeting the user made (the endpoint's work; a voice greeting's file is already uploaded). */
    public synchronized Greeting add(long userId, int kind, String content, int seconds) throws Refused {
        if (kind != VOICE && kind != TEXT) throw new Refused(Accounts.REFUSED, "招呼类型错误");
        if (content.trim().isEmpty()) throw new Refused(Accounts.REFUSED, "招呼内容不能为空");
        if (of(userId, kind).size() >= (kind == TEXT ? MAX_TEXT : MAX_VOICE)) {
            throw new Refused(Accounts.REFUSED, kind == TEXT ? "文字招呼最多可添加30条" : "语音招呼最多可添加20条");
        }
        Greeting g = new Greeting("h" + nextKey++, kind, content.trim(), seconds);
        greetings.computeIfAbsent(userId, id -> new ArrayList<>()).add(g);
        return g;
    }

    /** The reviewer's work: the user's greetings waiting for review are approved. */
    public synchronized void approve(long userId) {
        for (Greeting g : of(userId, 0)) g.approved = true;
    }

    private List<Map<String, Object>> vos(long userId, int kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Greeting g : of(userId, kind)) list.add(g.vo());
        return list;
    }

    private Greeting find(long userId, String key) throws Refused {
        for (Greeting g : of(userId, 0)) if (g.key.equals(key)) return g;
        throw new Refused(Accounts.REFUSED, "招呼不存在");
    }

    /** addHelloContentRequest: a user, b kind, c content, d seconds. Waits for review. */
    private Object add(Call call) throws Refused {
        add(call.me().id, (int) call.number("b"), call.text("c"), (int) call.number("d"));
        return null;
    }

    /** editHelloContentRequest: a user, b key, c new content, d seconds. Reviewed again. */
    private synchronized Object edit(Call call) throws Refused {
        Greeting g = find(call.me().id, call.text("b"));
        if (call.text("c").trim().isEmpty()) throw new Refused(Accounts.REFUSED, "招呼内容不能为空");
        g.content = call.text("c").trim();
        if (g.kind == VOICE) g.seconds = (int) call.number("d");
        g.approved = false;
        return null;
    }

    /** delHelloContentRequest: a user, b key, c kind. */
    private synchronized Object delete(Call call) throws Refused {
        Greeting g = find(call.me().id, call.text("b"));
        greetings.get(call.me().id).remove(g);
        return null;
    }

    /**
     * QuickAccostToUserRequest: a user, b the batch, c the users, d a text greeting's key (may be
     * empty), e a voice greeting's key. Each user gets the voice greeting, then the text one.
     */
    private synchronized Object quickAccost(Call call) throws Refused {
        Accounts.Account me = call.me();
        Greeting voice = find(me.id, call.text("e"));
        Greeting text = call.text("d").isEmpty() ? null : find(me.id, call.text("d"));
        if (!voice.approved || (text != null && !text.approved)) throw new Refused(Accounts.REFUSED, "招呼审核中，请稍后再试");
        for (long to : ids(call)) {
            TIMSoundElem sound = new TIMSoundElem();
            sound.setPath(voice.content);
            sound.setDuration(voice.seconds);
            send(me.id, to, sound);
            if (text != null) send(me.id, to, text(text.content));
        }
        return null;
    }

    /** sendchatupHttpResultV2: a user, b the users, c the text (d, e: the app's marks, unused here). */
    private synchronized Object sendToRecommended(Call call) throws Refused {
        Accounts.Account me = call.me();
        if (call.text("c").trim().isEmpty()) throw new Refused(Accounts.REFUSED, "招呼内容不能为空");
        for (long to : ids(call)) send(me.id, to, text(call.text("c")));
        return null;
    }

    /**
     * sendchatupHttpResult: a user, b the users, c the key of one of the user's reviewed greetings (empty from the
     * home's one-click greeting: the user's first reviewed text greeting). A text greeting goes out as sendToRecommended's;
     * a voice one the app sends itself once this answers (ChatActivity.sendChatUpListSuccess).
     */
    private synchronized Object sendGreeting(Call call) throws Refused {
        Accounts.Account me = call.me();
        Greeting g = null;
        if (!call.text("c").isEmpty()) g = find(me.id, call.text("c"));
        else for (Greeting t : of(me.id, TEXT)) if (g == null && t.approved) g = t;
        if (g == null) throw new Refused(Accounts.REFUSED, "请上传打招呼后使用");
        if (!g.approved) throw new Refused(Accounts.REFUSED, "招呼审核中，请稍后再试");
        for (long to : ids(call)) if (g.kind == TEXT) send(me.id, to, text(g.content));
        return null;
    }

    private List<Long> ids(Call call) throws Refused {
        List<Long> ids = new ArrayList<>();
        JsonElement list = call.body.get(call.body.has("c") && call.body.get("c").isJsonArray() ? "c" : "b");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) ids.add(e.getAsLong());
        for (long id : ids) if (server.accounts.byId(id) == null) throw new Refused(Accounts.REFUSED, "用户不存在");
        if (ids.isEmpty()) throw new Refused(Accounts.REFUSED, "请选择要打招呼的用户");
        return ids;
    }

    private static TIMTextElem text(String content) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        return elem;
    }

    private static void send(long from, long to, com.tencent.imsdk.TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        IMCloud.get().send(String.valueOf(from), TIMConversationType.C2C, String.valueOf(to), msg, false);
    }

    /** SystemMsgResponse: a the unread counts, b the latest notice's title, c its time, d its text. */
    private synchronized Object msgStatus(Call call) throws Refused {
        long me = call.me().id;
        int unread = notices.size() - noticesRead.getOrDefault(me, 0);
        Map<String, Object> last = notices.isEmpty() ? Map.of() : notices.get(notices.size() - 1);
        return obj("a", List.of(unread), "b", last.getOrDefault("d", ""), "c", last.getOrDefault("t", 0L),
                "d", last.getOrDefault("b", ""));
    }

    /** SystemMsgList: a the notices; they are read now. */
    private synchronized Object systemNotices(Call call) throws Refused {
        noticesRead.put(call.me().id, notices.size());
        return obj("a", notices);
    }

    /** A notice from the operators: its title, text and time (t, seconds). */
    public synchronized void notice(String title, String text) {
        long now = System.currentTimeMillis() / 1000;
        notices.add(obj("a", 1, "b", text, "c", "", "d", title, "e",
                java.time.LocalDate.now().toString(), "t", now));
    }
}
