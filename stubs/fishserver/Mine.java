/*
 * Part of the server stand-in (see FishServer): the user's own profile. What the "me" tab shows
 * (core/userInfo), the edit page's choices (core/userInfoEditCfg) and its changes
 * (core/modifyUserInfo), the album (core/uploadImg), the voice signature (core/uploadVoiceSign),
 * the video covers (uploaded, reviewed by the staff, used, deleted) and the call and message
 * prices (core/videoInfo, core/videoConfig); the album's list (core/getImageList) and the profile's
 * own part of the profile page (People's core/homePageInfo).
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Mine {
    /** The character and hobby tags a user may pick: id, name. */
    public static final List<Object> CHARACTERS = List.of(obj("a", "1", "b", "开朗"), obj("a", "2", "b", "温柔"), obj("a", "3", "b", "幽默"));
    public static final List<Object> HOBBIES = List.of(obj("a", "1", "b", "旅行"), obj("a", "2", "b", "音乐"), obj("a", "3", "b", "美食"));
    /** The price steps (a coins, b the charm level that allows them) for calls and messages. */
    public static final List<Object> PRICES = List.of(obj("a", 0, "b", 0), obj("a", 10, "b", 0), obj("a", 20, "b", 0), obj("a", 50, "b", 3));

    /** What the user's own profile holds beyond the account. */
    public static final class Profile {
        public String sign = "", emotion = "", income = "", education = "", characters = "", hobbies = "", hometown = "",
                profession = "", body = "", charmPart = "", living = "", house = "", car = "", drinking = "", smoking = "",
                cooking = "", partner = "", target = "", voiceSign = "", videoCover = "";
        public int height, weight, appointment = -1, children = -1, voiceTime;
        public final List<String> photos = new ArrayList<>();
        /** Video covers: a id, b the video, c its picture, d 0 in review, 1 passed, 2 in use. */
        public final List<Map<String, Object>> covers = new ArrayList<>();
        /** Calls on (1) or off, and the prices in coins: voice, video, message, contact details. */
        public int voiceOn = 1, videoOn = 1, voicePrice = 10, videoPrice = 20, messagePrice = 0, contactPrice = 0;
    }

    private final FishServer server;
    private final Map<Long, Profile> profiles = new HashMap<>();
    private long nextCover = 1;

    Mine(FishServer server) {
        this.server = server;
        server.on("core/userInfo", this::userInfo);
        server.on("core/userInfoEditCfg", call -> editChoices(call.me()));
        server.on("core/modifyUserInfo", this::modify);
        server.on("core/uploadImg", this::uploadImage);
        server.on("core/getImageList", this::imageList);
        server.on("core/uploadVoiceSign", this::uploadVoiceSign);
        server.on("core/myVideoCoverList", call -> obj("a", profile(call.me()).covers));
        server.on("core/uploadVideoCover", this::uploadVideoCover);
        server.on("core/useVideoCover", this::useVideoCover);
        server.on("core/delVideoCover", this::deleteVideoCover);
        server.on("core/videoInfo", this::prices);
        server.on("core/videoConfig", this::setPrices);
    }

    public synchronized Profile profile(Accounts.Account a) {
        return profiles.computeIfAbsent(a.id, id -> new Profile());
    }

    /** The staff's review: the user's video covers in review pass. */
    public synchronized void passCovers(long userId) {
        for (Map<String, Object> c : profile(server.accounts.byId(userId)).covers) if ((int) c.get("d") == 0) c.put("d", 1);
    }

    /**
     * UserInfo of c (else of the caller): a nick, b sex, l avatar, s coins, m/n video and voice prices, the memberships;
     * the menu switches on (url the complaint page of Pages); t friends, h I like, g likes me (People's lists), charm level
     * the level; the privacy switches saved (Pages) and the level from which the levels may be hidden.
     */
    private Object userInfo(Call call) throws Refused {
        if (server.live.isRoom(call.number("b"))) return server.live.card(call); // a card in a live room
        Accounts.Account me = call.me(), of = server.accounts.byId(call.number("c"));
        Accounts.Account a = of != null ? of : me;
        Profile p = profile(a);
        long now = System.currentTimeMillis() / 1000;
        int[] privacy = server.pages.privacy(a.id);
        Map<String, Object> info = obj("a", a.nick, "b", a.sex, "c", a.sex, "d", 0, "e", a.birthday, "f", a.level,
                "g", server.people.count(a.id, 3), "h", server.people.count(a.id, 2),
                "i", "", "j", 0, "k", 0, "l", a.avatar, "m", p.videoPrice, "n", p.voicePrice, "o", p.sign, "r", 0, "s", a.coins,
                "t", server.people.count(a.id, 1), "u", 0, "v", a.level, "w", "", "x", "", "y", 0, "z", 0);
        info.putAll(obj("sta", 1, "iconType", 0, "inviteTag", 1, "inviteUrl", "", "charmLev", a.level, "incomeUrl", "", "income", a.income,
                "charmIcon", 0, "base", base(p), "rankoff", 0, "isShowTaskMenu", true, "todayIsShow", false, "ban", 0, "vip", "",
                "isVip", a.vipUntil > now, "isSyncHelloMsg", privacy[0], "isHaveTaskReward", false, "newTag", 0, "authHello", privacy[1],
                "showLocation", privacy[2], "dynamicInOff", false, "videoCover", p.videoCover, "hideLev", privacy[3],
                "hideLevCfg", Pages.HIDE_LEVEL, "voiceSign", p.voiceSign,
                "isDaySignWindow", false, "phoneNum", "", "wechatId", "", "vipTimeoutDays", Math.max(0, (a.vipUntil - now) / 86400),
                "isSuperUser", false, "vipTimestamp", a.vipUntil * 1000, "vipInOff", 1, "wechatInOff", 1, "chatPriceInOff", 1, "sVipTimeoutDays", Math.max(0, (a.svipUntil - now) / 86400),
                "sVipTimestamp", a.svipUntil * 1000, "isSvip", a.svipUntil > now, "quietModel", a.quietMode, "letterFlag", true,
                "url", System.getProperty("fish.server") + "h5/complaint.html", "userInLiveType", 0));
        return info;
    }

    /** EditUserBaseInfo: the details, tags as their names joined by '#'. */
    private static Map<String, Object> base(Profile p) {
        return obj("a", p.emotion, "b", p.height, "c", p.weight, "d", p.income, "e", p.education, "f", names(CHARACTERS, p.characters),
                "g", names(HOBBIES, p.hobbies), "h", p.hometown, "i", p.profession, "j", "", "k", p.body, "l", p.charmPart,
                "m", p.appointment, "n", p.living, "o", p.children, "p", p.house, "q", p.car, "r", p.drinking, "s", p.smoking,
                "t", p.cooking, "u", p.partner, "v", p.target);
    }

    private static String names(List<Object> tags, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split("#")) {
            for (Object t : tags) if (((Map<?, ?>) t).get("a").equals(id)) names.add((String) ((Map<?, ?>) t).get("b"));
        }
        return String.join("#", names);
    }

    /** EditUserDetailInfo: a emotion, d income, e education, h body, i charm part ("#" choices, default); b height, c weight (min, max, step, default); f, g tags. */
    private Object editChoices(Accounts.Account a) {
        return obj("a", obj("a", "单身#恋爱中#已婚", "b", "单身"), "b", obj("a", 140, "b", 200, "c", 1, "d", 165),
                "c", obj("a", 35, "b", 120, "c", 1, "d", 55), "d", obj("a", "5千以下#5千-1万#1万以上", "b", "5千-1万"),
                "e", obj("a", "高中#大专#本科#硕士", "b", "本科"), "f", CHARACTERS, "g", HOBBIES,
                "h", obj("a", "苗条#匀称#丰满", "b", "匀称"), "i", obj("a", "眼睛#笑容#腿", "b", "笑容"));
    }

    /** PersonaRespond of the own profile (as EditInfoManager reads it): a nick, l avatar, w birthday, e the true-love sign. */
    /** The user's own part of PersonaRespond (People's core/homePageInfo adds the relations). */
    Map<String, Object> homePage(Accounts.Account a) {
        Profile p = profile(a);
        Map<String, Object> page = obj("a", a.nick, "b", 0, "c", p.height, "d", p.weight, "e", p.sign, "f", "", "i", "",
                "l", a.avatar, "m", 0, "n", 0, "o", p.profession, "p", p.photos, "q", server.posts.latest(a.id), "r", 0, "s", a.registered,
                "u", 0, "v", 0, "w", a.birthday, "y", 0, "z", 0, "newTag", 0, "hideLev", 0, "sta", 1, "charmLev", 0);
        page.putAll(obj("base", base(p), "ban", 0, "vip", "", "isVip", false, "showLocation", 0, "dynamicInOff", false,
                "videoCover", p.videoCover, "voiceSign", p.voiceSign, "voiceTime", p.voiceTime, "voicePlay", 0, "telStatus", 0,
                "isSuperUser", a.superUser, "connectPrice", p.videoPrice, "connectTel", "", "showTag", a.superUser ? 1 : 0, "isSvip", false, "x", "",
                "gender", a.sex));
        return page;
    }

    /** ModifyUserInfo: one field a call ("" and -1 leave a field as it is; "0" clears the tags and the sign). */
    private Object modify(Call call) throws Refused {
        Accounts.Account a = call.me();
        Profile p = profile(a);
        String nick = call.text("b");
        if (!nick.isEmpty()) {
            if (nick.trim().isEmpty() || nick.length() > 10) throw new Refused(Accounts.REFUSED, "请输入1-10个字的昵称");
            a.nick = nick.trim();
        }
        if (!call.text("c").isEmpty()) a.avatar = call.text("c");
        if (!call.text("e").isEmpty()) a.birthday = call.text("e");
        if (!call.text("f").isEmpty()) p.sign = cleared(call.text("f"));
        if (!call.text("g").isEmpty()) p.emotion = call.text("g");
        if (call.number("h") > 0) p.height = (int) call.number("h");
        if (call.number("i") > 0) p.weight = (int) call.number("i");
        if (!call.text("j").isEmpty()) p.income = call.text("j");
        if (!call.text("k").isEmpty()) p.education = call.text("k");
        if (!call.text("l").isEmpty()) p.characters = cleared(call.text("l"));
        if (!call.text("m").isEmpty()) p.hobbies = cleared(call.text("m"));
        if (!call.text("n").isEmpty()) p.hometown = call.text("n");
        if (!call.text("o").isEmpty()) p.profession = call.text("o");
        if (!call.text("p").isEmpty()) p.body = call.text("p");
        if (!call.text("q").isEmpty()) p.charmPart = call.text("q");
        if (call.number("r") >= 0) p.appointment = (int) call.number("r");
        if (call.number("t") >= 0) p.children = (int) call.number("t");
        if (!call.text("s").isEmpty()) p.living = call.text("s");
        if (!call.text("u").isEmpty()) p.house = call.text("u");
        if (!call.text("v").isEmpty()) p.car = call.text("v");
        if (!call.text("w").isEmpty()) p.drinking = call.text("w");
        if (!call.text("x").isEmpty()) p.smoking = call.text("x");
        if (!call.text("y").isEmpty()) p.cooking = call.text("y");
        if (!call.text("z").isEmpty()) p.partner = call.text("z");
        if (!call.text("target").isEmpty()) p.target = call.text("target");
        return null;
    }

    private static String cleared(String value) {
        return value.equals("0") ? "" : value;
    }

    /** UploadPersonImage: a the user, b 1 to delete (else add), c the photos' names in the OSS store (personal_img/<user>_<name>), '#' between. */
    private Object uploadImage(Call call) throws Refused {
        Accounts.Account a = call.me();
        if (call.text("c").isEmpty()) throw new Refused(Accounts.REFUSED, "请选择图片");
        for (String name : call.text("c").split("#")) {
            String url = server.oss.here() + "personal_img/" + a.id + "_" + name;
            if (call.number("b") == 1) {
                profile(a).photos.remove(name);
                a.photos.remove(url);
            } else {
                profile(a).photos.add(name);
                a.photos.add(url);
            }
        }
        return null;
    }

    /** FindPicOrVideo: b whose album. PicOrVideoList: a where the names are read from, b the photos, c the videos. */
    private Object imageList(Call call) throws Refused {
        call.me();
        Accounts.Account a = server.accounts.byId(call.number("b"));
        if (a == null) throw new Refused(Accounts.REFUSED, "用户不存在");
        return obj("a", server.oss.here() + "personal_img/", "b", profile(a).photos, "c", List.of());
    }

    /** delHelloContentRequest: a the user, b the recording's address (uploaded to the OSS store), c its seconds. */
    private Object uploadVoiceSign(Call call) throws Refused {
        Profile p = profile(call.me());
        if (call.text("b").isEmpty() || call.number("c") <= 0) throw new Refused(Accounts.REFUSED, "请先录制语音");
        p.voiceSign = call.text("b");
        p.voiceTime = (int) call.number("c");
        return null;
    }

    /** uploadVideoCoverRequest: a the user, b the video, c its picture; it waits for review. */
    private Object uploadVideoCover(Call call) throws Refused {
        Profile p = profile(call.me());
        if (call.text("b").isEmpty()) throw new Refused(Accounts.REFUSED, "请选择视频");
        p.covers.add(obj("a", nextCover++, "b", call.text("b"), "c", call.text("c"), "d", 0));
        return null;
    }

    private Map<String, Object> cover(Profile p, long id) throws Refused {
        for (Map<String, Object> c : p.covers) if (((Number) c.get("a")).longValue() == id) return c;
        throw new Refused(Accounts.REFUSED, "视频不存在");
    }

    /** Test2: a the user, b the cover; only one that passed review can be used. */
    private Object useVideoCover(Call call) throws Refused {
        Profile p = profile(call.me());
        Map<String, Object> c = cover(p, call.number("b"));
        if ((int) c.get("d") == 0) throw new Refused(Accounts.REFUSED, "视频审核中");
        for (Map<String, Object> other : p.covers) if ((int) other.get("d") == 2) other.put("d", 1);
        c.put("d", 2);
        p.videoCover = (String) c.get("b");
        return null;
    }

    private Object deleteVideoCover(Call call) throws Refused {
        Profile p = profile(call.me());
        Map<String, Object> c = cover(p, call.number("b"));
        p.covers.remove(c);
        if ((int) c.get("d") == 2) p.videoCover = "";
        return null;
    }

    /**
     * VideoConfigInfo as VisualSettingActivity reads it: b video on, a voice on, f video price, e voice price,
     * i message price, l contact price, d/c/h/k the video, voice, message and contact price steps, g the charm level.
     */
    private Object prices(Call call) throws Refused {
        Profile p = profile(call.me());
        return obj("a", p.voiceOn, "b", p.videoOn, "c", PRICES, "d", PRICES, "e", p.voicePrice, "f", p.videoPrice,
                "g", 0, "h", PRICES, "i", p.messagePrice, "j", 0, "k", PRICES, "l", p.contactPrice);
    }

    /** VideoConfig as VisualSettingActivity sends it: b voice on, c video on, d voice, e video, f message, g contact price. */
    private Object setPrices(Call call) throws Refused {
        Profile p = profile(call.me());
        int[] prices = {(int) call.number("d"), (int) call.number("e"), (int) call.number("f"), (int) call.number("g")};
        for (int price : prices) {
            boolean step = false;
            for (Object s : PRICES) step |= ((Number) ((Map<?, ?>) s).get("a")).intValue() == price && ((Number) ((Map<?, ?>) s).get("b")).intValue() == 0;
            if (!step) throw new Refused(Accounts.REFUSED, "该价格需要更高的魅力等级");
        }
        p.voiceOn = (int) call.number("b");
        p.videoOn = (int) call.number("c");
        p.voicePrice = prices[0];
        p.videoPrice = prices[1];
        p.messagePrice = prices[2];
        p.contactPrice = prices[3];
        return null;
    }
}
