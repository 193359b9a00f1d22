/*
 * Part of the server stand-in (see FishServer): other users. A user's profile page (opening it
 * records a visit), the next users to page through, follows, the blacklist, the relation lists
 * (friends, I like, likes me, blacklist), reports, remark names, visitors, the guardian (intimacy)
 * rank, a user's level and album.
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class People {
    public static final int PAGE_SIZE = 10;
    /** New people: registered within this many days (the profile's new-person mark). */
    public static final long NEW_DAYS = 7;

    /** Who follows whom: follower → (followed → since, seconds). */
    private final Map<Long, Map<Long, Long>> follows = new HashMap<>();
    /** Who blocked whom: user → (blocked → since). */
    private final Map<Long, Map<Long, Long>> blocks = new HashMap<>();
    /** Visits: visited → (visitor → last visit), the latest last. */
    private final Map<Long, LinkedHashMap<Long, Long>> visits = new HashMap<>();
    /** The reports received: {reporter, target, reason, content, images, type}. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** The call evaluations and call reports (ReportActivity2): {id, user, target, call, tags, content}. */
    public final List<Map<String, Object>> evaluations = new ArrayList<>();

    private final FishServer server;

    People(FishServer server) {
        this.server = server;
        server.on("core/homePageInfo", this::profile);
        server.on("core/getNextUserList", this::nextUsers);
        server.on("core/follow", this::follow);
        server.on("core/unFollow", this::unfollow);
        server.on("core/blacklist", this::blacklist);
        server.on("core/myFollowList", this::relations);
        server.on("core/report", this::report);
        server.on("core/checkRemarkNickname", this::checkRemark);
        server.on("core/visiterList", this::visitors);
        server.on("core/intimacyRank", this::guardians);
        server.on("core/getCallResult", this::callResult);
        server.on("core/submitCallEvaluate", this::evaluate);
        server.on("core/userLevInfo", this::level);
    }

    public synchronized boolean follows(long from, long to) {
        return follows.getOrDefault(from, Map.of()).containsKey(to);
    }

    public synchronized boolean blocked(long from, long to) {
        return blocks.getOrDefault(from, Map.of()).containsKey(to);
    }

    /** Who visited this user, the latest first. */
    public synchronized List<Long> visitors(long id) {
        List<Long> list = new ArrayList<>(visits.getOrDefault(id, new LinkedHashMap<>()).keySet());
        java.util.Collections.reverse(list);
        return list;
    }

    /** Intimacy, which chatting and gifts add (Chat keeps it). */
    public long intimacy(long x, long y) {
        return server.chat.intimacy(x, y);
    }

    private Accounts.Account user(long id) throws Refused {
        Accounts.Account a = server.accounts.byId(id);
        if (a == null) throw new Refused(Accounts.REFUSED, "用户不存在");
        return a;
    }

    /** Follow state as the profile reads it: 0 none, 1 I follow, 2 we follow each other. */
    private int followState(long me, long other) {
        return !follows(me, other) ? 0 : follows(other, me) ? 2 : 1;
    }

    /**
     * PersonaRespond, with the keys as the profile page reads them: a the nick, b the sex, c the age,
     * f "在线" or not, l the avatar (the banner's first picture), m and n the video and voice prices,
     * o the voice#video switches, p the album, q the dynamics, r 1 when video-verified, s registered,
     * v the wealth level, y 1 when I blocked the user, z the follow state, newTag 1 for a new person,
     * charmLev, base (EditUserBaseInfo: "" and 0, m and o -1, not filled in), gender.
     */
    private Object profile(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account a = user(call.number("b"));
        if (a != me) {
            synchronized (this) {
                LinkedHashMap<Long, Long> seen = visits.computeIfAbsent(a.id, id -> new LinkedHashMap<>());
                seen.remove(me.id);
                seen.put(me.id, System.currentTimeMillis() / 1000);
            }
        }
        boolean isNew = a.registered >= System.currentTimeMillis() / 1000 - NEW_DAYS * 24 * 3600;
        Mine.Profile own = server.mine.profile(a);
        Map<String, Object> p = server.mine.homePage(a);
        p.putAll(obj("b", a.sex, "c", age(a), "f", a.token.isEmpty() ? "" : "在线", "m", own.videoPrice, "n", own.voicePrice,
                "o", own.voiceOn + "#" + own.videoOn, "p", new ArrayList<>(a.photos), "r", Verify.videoState(a) == 1 ? 1 : 0, "u", followState(me.id, a.id),
                "v", a.level, "y", blocked(me.id, a.id) ? 1 : 0, "z", followState(me.id, a.id), "sta", 0, "newTag", isNew ? 1 : 0,
                "charmLev", a.level));
        return p;
    }

    /** NextUserList: a, the ids of the users to page through (of the other sex, with a profile, not blocked), newest first. */
    private Object nextUsers(Call call) throws Refused {
        Accounts.Account me = call.me();
        List<Long> ids = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) {
            if (a != me && !a.nick.isEmpty() && a.sex != me.sex && !blocked(me.id, a.id)) ids.add(0, a.id);
        }
        return obj("a", ids);
    }

    /** Follow: a the user, b the ids to follow. */
    private Object follow(Call call) throws Refused {
        Accounts.Account me = call.me();
        for (com.google.gson.JsonElement e : call.body.getAsJsonArray("b")) {
            Accounts.Account a = user(e.getAsLong());
            if (a == me) throw new Refused(Accounts.REFUSED, "不能关注自己");
            follow(me.id, a.id);
        }
        return null;
    }

    public synchronized void follow(long from, long to) {
        follows.computeIfAbsent(from, id -> new LinkedHashMap<>()).putIfAbsent(to, System.currentTimeMillis() / 1000);
    }

    /** CancelFollow: a the user, b the one to stop following. */
    private synchronized Object unfollow(Call call) throws Refused {
        follows.getOrDefault(call.me().id, new HashMap<>()).remove(call.number("b"));
        return null;
    }

    /**
     * AddBlack: a the user, b the other; blocks the other, or unblocks one already blocked. Answers
     * what the app shows ([MyVideoSettingBean]): black_retain when blocked, remove_black_retain when not.
     */
    private Object blacklist(Call call) throws Refused {
        Accounts.Account me = call.me();
        Accounts.Account a = user(call.number("b"));
        if (a == me) throw new Refused(Accounts.REFUSED, "不能拉黑自己");
        synchronized (this) {
            Map<Long, Long> mine = blocks.computeIfAbsent(me.id, id -> new LinkedHashMap<>());
            if (mine.remove(a.id) != null) return List.of(obj("configKey", "remove_black_retain", "configValue", "已移出黑名单"));
            mine.put(a.id, System.currentTimeMillis() / 1000);
        }
        return List.of(obj("configKey", "black_retain", "configValue", "已拉黑"));
    }

    /**
     * RelationRequest: a the user, b 1 friends (following each other), 2 I like, 3 likes me, 4 my
     * blacklist; c page. RelationList: a the users (Relation), b their number, c page, d pages.
     */
    private Object relations(Call call) throws Refused {
        Accounts.Account me = call.me();
        Map<Long, Long> since = related(me.id, (int) call.number("b"));
        List<Long> ids = new ArrayList<>(since.keySet());
        ids.sort(Comparator.comparingLong(id -> -since.get(id)));
        int page = (int) Math.max(1, call.number("c"));
        List<Object> list = new ArrayList<>();
        for (long id : page(ids, page)) {
            Accounts.Account a = server.accounts.byId(id);
            list.add(obj("a", a.id, "b", a.nick, "c", a.avatar, "d", age(a), "e", a.level, "f", a.token.isEmpty() ? 0 : 1,
                    "g", "", "h", since.get(id), "i", follows(me.id, id), "k", blocked(me.id, id),
                    "j", follows(me.id, id) && follows(id, me.id)));
        }
        return obj("a", list, "b", ids.size(), "c", page, "d", pages(ids.size()));
    }

    /** The users of a relation list (type as RelationRequest's b), each with since when. */
    private synchronized Map<Long, Long> related(long me, int type) {
        Map<Long, Long> since = new LinkedHashMap<>();
        if (type == 4) {
            since.putAll(blocks.getOrDefault(me, Map.of()));
        } else if (type == 3) {
            follows.forEach((from, to) -> {
                if (to.containsKey(me)) since.put(from, to.get(me));
            });
        } else {
            since.putAll(follows.getOrDefault(me, Map.of()));
            if (type == 1) since.keySet().removeIf(id -> !follows(id, me));
        }
        since.keySet().removeIf(id -> server.accounts.byId(id) == null);
        return since;
    }

    /** How many users a relation list holds: 1 friends, 2 I like, 3 likes me, 4 my blacklist (the "me" tab's counts). */
    public int count(long me, int type) {
        return related(me, type).size();
    }

    /** Report: a the reporter, b the one reported, c the reasons ("a#b"), d what happened, e the screenshots ("x#y"), f type. */
    private Object report(Call call) throws Refused {
        Accounts.Account me = call.me();
        long target = call.number("b") == 0 ? 0 : user(call.number("b")).id; // feedback (type 2) names no one
        if (call.text("c").isEmpty()) throw new Refused(Accounts.REFUSED, "请选择一个举报选项");
        synchronized (this) {
            reports.add(obj("reporter", me.id, "target", target, "reason", call.text("c"), "content", call.text("d"),
                    "images", call.text("e"), "type", call.number("f")));
        }
        return null;
    }

    /** QuickAccostUserbean: a the user, b the remark name; 1 to 10 characters, not blank. */
    private Object checkRemark(Call call) throws Refused {
        call.me();
        String name = call.text("b");
        if (name.trim().isEmpty() || name.length() > 10) throw new Refused(Accounts.REFUSED, "备注名需为1-10个字");
        return null;
    }

    /** HomeFollow: a the user, b page. visiterList: a the visitors (a id, b nick, c avatar, d age, e signature, f when), b pages, c their number. */
    private Object visitors(Call call) throws Refused {
        Accounts.Account me = call.me();
        List<Long> ids = visitors(me.id);
        ids.removeIf(id -> server.accounts.byId(id) == null);
        List<Object> list = new ArrayList<>();
        for (long id : page(ids, (int) Math.max(1, call.number("b")))) {
            Accounts.Account a = server.accounts.byId(id);
            long when;
            synchronized (this) {
                when = visits.get(me.id).get(id);
            }
            list.add(obj("a", a.id, "b", a.nick, "c", a.avatar, "d", age(a), "e", "",
                    "f", new SimpleDateFormat("MM-dd HH:mm").format(new Date(when * 1000))));
        }
        return obj("a", list, "b", pages(ids.size()), "c", ids.size());
    }

    /**
     * GuardianRequest: a the user, b whose rank, c page. GuardianRespond: a the users closest to b by
     * intimacy (GuardianInfo a id, b nick, c avatar, d level, e the intimacy), b their number, c page, d pages.
     */
    private Object guardians(Call call) throws Refused {
        call.me();
        Accounts.Account target = user(call.number("b"));
        List<Accounts.Account> list = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) if (a != target && intimacy(a.id, target.id) > 0) list.add(a);
        list.sort(Comparator.comparingLong(a -> -intimacy(a.id, target.id)));
        int page = (int) Math.max(1, call.number("c"));
        List<Object> guardians = new ArrayList<>();
        for (Accounts.Account a : page(list, page)) {
            guardians.add(obj("a", a.id, "b", a.nick, "c", a.avatar, "d", a.level, "e", String.valueOf(intimacy(a.id, target.id))));
        }
        return obj("a", guardians, "b", list.size(), "c", page, "d", pages(list.size()));
    }

    /**
     * CommentInfoRequest a the other user, b the call (ReportActivity2), or a the caller, b the callee (CommentActivity,
     * after their call): opens an evaluation. CommentInfoResponds a the evaluation's id, b the call's seconds and c its
     * coins (of the two users' last call, when they had one), d the good tags, e the bad ones.
     */
    private synchronized Object callResult(Call call) throws Refused {
        Accounts.Account me = call.me();
        long id = evaluations.size() + 1;
        evaluations.add(obj("id", id, "user", me.id, "target", call.number("a"), "call", call.number("b"), "tags", "", "content", ""));
        Calls.VideoCall last = server.calls.find(call.number("a"), call.number("b"), null);
        long seconds = last == null || last.connectedAt == 0 ? 0 : (last.endedAt - last.connectedAt) / 1000;
        return obj("a", id, "b", seconds, "c", last == null || !last.paid() ? 0 : last.minutes * last.price,
                "d", List.of("声音好听", "很有礼貌", "聊得开心"), "e", List.of("态度冷淡", "言语粗俗", "广告骚扰"));
    }

    /** CommentResult: a the user, b the evaluation's id, c the tags, d what happened; not both empty. */
    private synchronized Object evaluate(Call call) throws Refused {
        Accounts.Account me = call.me();
        int i = (int) call.number("b") - 1;
        if (i < 0 || i >= evaluations.size() || !evaluations.get(i).get("user").equals(me.id)) {
            throw new Refused(Accounts.REFUSED, "该通话无法评价");
        }
        if (call.text("c").isEmpty() && call.text("d").isEmpty()) throw new Refused(Accounts.REFUSED, "请填写评价内容");
        evaluations.get(i).putAll(obj("tags", call.text("c"), "content", call.text("d")));
        return null;
    }

    /** Test a: UserLevInfo a name, b level, c experience, d icon, e description. */
    private Object level(Call call) throws Refused {
        Accounts.Account me = call.me();
        return obj("a", me.nick, "b", me.level, "c", 0, "d", "", "e", "Lv" + me.level);
    }


    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static int pages(int count) {
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static int age(Accounts.Account a) {
        return a.birthday.matches("\\d{4}.*") ? Year.now().getValue() - Integer.parseInt(a.birthday.substring(0, 4)) : 0;
    }
}
