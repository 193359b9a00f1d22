/*
 * Part of the server stand-in (see FishServer): the anchor's lives (start, end and what the end page
 * shows), a live room's viewers (who entered and did not leave), its admins and muted or kicked users
 * (the room's IM group, named by the anchor's id, is made in the IM stand-in), the profile card shown
 * in the room, the videos users upload to their profile, and the behaviour points the app tracks
 * (TrackerPoint), kept as they arrive, one report a request.
 */
package fishserver;

import static fishserver.FishServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.IMCloud;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Live {
    /** A live: its anchor, title, when it started and ended (s; 0 while on), diamonds and followers it brought. */
    public static final class Room {
        public final long anchor;
        public final String title;
        public final long started = System.currentTimeMillis() / 1000;
        public long ended;
        public long diamonds;
        public int followers;
        /** Viewers in the order they came, admins, and the users muted (ban type 1) or kicked (2). */
        public final Set<Long> viewers = new LinkedHashSet<>(), admins = new LinkedHashSet<>();
        public final Set<Long> muted = new LinkedHashSet<>(), kicked = new LinkedHashSet<>();

        Room(long anchor, String title) {
            this.anchor = anchor;
            this.title = title;
        }
    }

    /** The quick lines a viewer may send with one tap (QuickTips title, msg). */
    public static final List<Object> QUICK_TIPS = List.of(obj("title", "打招呼", "msg", "主播好呀"), obj("title", "求关注", "msg", "关注一下吧"));
    static final int PAGE = 10;

    private final FishServer server;
    private final Map<Long, List<JsonObject>> points = new HashMap<>();
    private final Map<Long, List<String>> videos = new HashMap<>();
    private final Map<Long, Room> rooms = new HashMap<>();

    Live(FishServer server) {
        this.server = server;
        server.on("statistic/reportUserBehavior", this::point);
        server.on("core/uploadVideo", this::uploadVideo);
        server.on("core/startLive", this::startLive);
        server.on("core/endLive", this::endLive);
        server.on("core/getLiveInfo", this::enter);
        server.on("core/exitLiveRoom", this::exit);
        server.on("core/getLiveUserList", this::viewers);
        server.on("core/quickTips", call -> obj("a", QUICK_TIPS));
        server.on("core/setLiveRoomAdmin", call -> manage(call, call.number("a"), call.number("b"), true));
        server.on("core/cancelLiveRoomAdmin", this::cancelAdmins);
        server.on("core/getLiveRoomAdmin", call -> users(live(call.number("a")).admins));
        server.on("core/banLiveUser", this::ban);
        server.on("core/getLiveBanUserList", call -> users(banned(live(call.number("b")), (int) call.number("c"))));
        server.on("core/cancelBanLiveUser", this::cancelBans);
    }

    /** The points reported for this user (PointUpload: a user, b event, c sex, d app version, e channel, f IMEI, g Android id, h registered), in order. */
    public synchronized List<JsonObject> points(long userId) {
        return new ArrayList<>(points.getOrDefault(userId, List.of()));
    }

    private Object point(Call call) throws Refused {
        if (call.number("a") <= 0 || call.text("b").isEmpty()) throw new Refused(Accounts.REFUSED, "点位不全");
        points.computeIfAbsent(call.number("a"), id -> new ArrayList<>()).add(call.body);
        return null;
    }

    /** UploadPersonImage: a user, b kind, c the video's OSS path. */
    private Object uploadVideo(Call call) throws Refused {
        if (call.text("c").isEmpty()) throw new Refused(Accounts.REFUSED, "视频地址为空");
        videos.computeIfAbsent(call.me().id, id -> new ArrayList<>()).add(call.text("c"));
        return null;
    }

    /** StartLive: a anchor, b title. AnchorRoomInfo: a push URL, b IM group, c title, d live id (the anchor's), e start (s). */
    private Object startLive(Call call) throws Refused {
        Accounts.Account me = call.me();
        if (call.number("a") != me.id) throw new Refused(Accounts.REFUSED, "只能开自己的直播");
        Room room = rooms.get(me.id);
        if (room == null || room.ended != 0) rooms.put(me.id, room = new Room(me.id, call.text("b")));
        IMCloud.get().createGroup(String.valueOf(me.id), String.valueOf(me.id));
        return obj("a", "rtmp://127.0.0.1/live/" + me.id, "b", String.valueOf(me.id), "c", room.title,
                "d", me.id, "e", room.started);
    }

    /** User a: the anchor. AnchorAccount: a seconds live, b diamonds, c new followers. */
    private Object endLive(Call call) throws Refused {
        Room room = rooms.get(call.me().id);
        if (room == null || call.number("a") != call.me().id) throw new Refused(Accounts.REFUSED, "没有进行中的直播");
        if (room.ended == 0) room.ended = System.currentTimeMillis() / 1000;
        return obj("a", room.ended - room.started, "b", room.diamonds, "c", room.followers);
    }

    /** The anchor's live on now; code 3 (LivePresenter: the room is closed) when none. */
    private Room live(long anchor) throws Refused {
        Room room = rooms.get(anchor);
        if (room == null || room.ended != 0) throw new Refused(3, "直播已结束");
        return room;
    }

    /** The anchor or one of the room's admins; refused for others. */
    private Room managed(Call call, long anchor) throws Refused {
        Room room = live(anchor);
        if (call.me().id != anchor && !room.admins.contains(call.me().id)) throw new Refused(Accounts.REFUSED, "没有管理权限");
        return room;
    }

    /** LiveInfoRequest a viewer, b room (the anchor): a viewer enters. LiveInfo: a living, b start, g title, h room, k viewers. */
    private Object enter(Call call) throws Refused {
        Room room = live(call.number("b"));
        if (room.kicked.contains(call.me().id)) throw new Refused(Accounts.REFUSED, "你已被踢出该直播间");
        if (call.me().id != room.anchor) room.viewers.add(call.me().id);
        return obj("a", true, "b", room.started, "c", 0, "d", false, "e", false, "f", false, "g", room.title, "h", room.anchor,
                "i", "", "j", "rtmp://127.0.0.1/live/" + room.anchor, "k", room.viewers.size(), "l", 0, "m", 0, "n", 0);
    }

    private Object exit(Call call) throws Refused {
        Room room = rooms.get(call.number("b"));
        if (room != null) room.viewers.remove(call.me().id);
        return null;
    }

    /**
     * LiveRoomListRequest a user, b room, c page: the viewers, ten a page. LiveRoomUserList: a users (a id,
     * b avatar, c position, d enabled, e level), b total, c online, d page, e the room's diamonds, f the room's number
     * (LayerFragment shows e and f in the anchor's diamonds and the room number).
     */
    private Object viewers(Call call) throws Refused {
        Room room = live(call.number("b"));
        List<Long> all = new ArrayList<>(room.viewers);
        int page = Math.max(1, (int) call.number("c"));
        List<Object> users = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            Accounts.Account a = server.accounts.byId(all.get(i));
            users.add(obj("a", a.id, "b", a.avatar, "c", i, "d", true, "e", a.level, "top", false));
        }
        return obj("a", users, "b", all.size(), "c", all.size(), "d", page, "e", room.diamonds, "f", room.anchor);
    }

    /**
     * UserInfoRequest a me, b room, c the user whose card is shown in the live room (Mine's core/userInfo asks
     * here when b names a room). UserInfo: a nick, b sex, c age, d level, e sign,
     * g fans, h follows, i place, j coins sent, k diamonds, l avatar, z followed by me (0 no); userInLiveType 2 the anchor,
     * 1 an admin, 0 a viewer.
     */
    boolean isRoom(long id) {
        return rooms.containsKey(id);
    }

    Object card(Call call) throws Refused {
        call.me();
        Room room = rooms.get(call.number("b"));
        if (room == null || room.ended != 0) throw new Refused(Accounts.REFUSED, "该直播间未开播");
        Accounts.Account a = server.accounts.byId(call.number("c"));
        if (a == null) throw new Refused(Accounts.REFUSED, "用户不存在");
        int type = a.id == room.anchor ? 2 : room.admins.contains(a.id) ? 1 : 0;
        int age = a.birthday.matches("\\d{4}.*") ? java.time.Year.now().getValue() - Integer.parseInt(a.birthday.substring(0, 4)) : 0;
        return obj("a", a.nick, "b", a.sex, "c", age, "d", a.level, "e", "", "f", 0, "g", 0, "h", 0, "i", "",
                "j", 0, "k", 0, "l", a.avatar, "z", 0, "v", 0, "charmLev", 0, "charmIcon", 0, "userInLiveType", type);
    }

    /** Makes (or unmakes) user an admin of the anchor's room: the anchor's own call. */
    private Object manage(Call call, long anchor, long user, boolean admin) throws Refused {
        if (call.me().id != anchor) throw new Refused(Accounts.REFUSED, "只有主播可以设置管理员");
        Room room = live(anchor);
        if (admin && !room.viewers.contains(user)) throw new Refused(Accounts.REFUSED, "该用户不在直播间");
        if (admin) room.admins.add(user); else room.admins.remove(user);
        return null;
    }

    /** RemoveLiveRoomManager a the anchor, b the admins to unmake. */
    private Object cancelAdmins(Call call) throws Refused {
        for (JsonElement id : call.body.getAsJsonArray("b")) manage(call, call.number("a"), id.getAsLong(), false);
        return null;
    }

    private static Set<Long> banned(Room room, int type) {
        return type == 2 ? room.kicked : room.muted;
    }

    /** LiveAct a me, b room, c user, d 1 mute, 2 kick out. */
    private Object ban(Call call) throws Refused {
        Room room = managed(call, call.number("b"));
        long user = call.number("c");
        if (user == room.anchor) throw new Refused(Accounts.REFUSED, "不能处理主播");
        banned(room, (int) call.number("d")).add(user);
        if (call.number("d") == 2) room.viewers.remove(user);
        return null;
    }

    /** BanLiveUser a me, b room, c users, d 1 mute, 2 kick out. */
    private Object cancelBans(Call call) throws Refused {
        Room room = managed(call, call.number("b"));
        for (JsonElement id : call.body.getAsJsonArray("c")) banned(room, (int) call.number("d")).remove(id.getAsLong());
        return null;
    }

    /** AdminList: a users (a id, b nick, c avatar), b how many. */
    private Object users(Set<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (long id : ids) {
            Accounts.Account a = server.accounts.byId(id);
            list.add(obj("a", a.id, "b", a.nick, "c", a.avatar));
        }
        return obj("a", list, "b", list.size());
    }
}
