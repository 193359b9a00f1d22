/*
 * Part of the server stand-in (see FishServer): discovery. The home lists of other users
 * (recommended, same city, new people), the locations users upload, search by id or nickname,
 * the banners and the scrolling notices the server holds, and quick match.
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.time.Year;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Discovery {
    /** The app reads this msgCode of a refused quick match as "not enough coins: recharge". */
    public static final int NO_COINS = 5;
    public static final int PAGE_SIZE = 10;
    /** Same city: within this many kilometres of the user's own location. */
    public static final double SAME_CITY_KM = 50;
    /** New people: registered within this many days. */
    public static final long NEW_DAYS = 7;

    /** The banners each place shows (bannerList a … f), each {img, url, title, expireTime}. */
    public final Map<String, List<Map<String, Object>>> banners = new LinkedHashMap<>();
    /** The scrolling notices (TvResInfoItem: uid, s1 … s4, icon1, icon2, subtitle, ttl, type, url, hasShow). */
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** Quick match: coins a minute, and the ids of the users waiting for a match. */
    public int matchPrice = 50;
    public final Set<Long> matching = new HashSet<>();

    private final FishServer server;

    Discovery(FishServer server) {
        this.server = server;
        for (String place : new String[]{"a", "b", "c", "d", "e", "f"}) banners.put(place, new ArrayList<>());
        server.on("core/getIndexTabUserList", this::tabUsers);
        server.on("core/uploadLocation", this::uploadLocation);
        server.on("core/searchUser", this::search);
        server.on("core/bannerList", call -> banners);
        server.on("core/getTVNotifyContent", call -> obj("a", notices));
        // QuickMatchCfg: a and b, the seconds the app waits for an order and for taking one; c, offered
        server.on("core/getQuickMatchCfg", call -> obj("a", 30, "b", 30, "c", true));
        server.on("core/startQuickMatch", this::startMatch);
        server.on("core/cancelQuickMatch", call -> {
            matching.remove(call.me().id);
            return null;
        });
    }

    /** The users another user may meet: with a profile, of the other sex. */
    private List<Accounts.Account> others(Accounts.Account me) {
        List<Accounts.Account> list = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) {
            if (a != me && !a.nick.isEmpty() && a.sex != me.sex) list.add(a);
        }
        return list;
    }

    /**
     * RequestOnlineUserBean: a user, b tab (1 recommended: the logged-in first, 2 or 4 same city: the
     * nearest first, 3 new people: registered lately), c page; the newest accounts first otherwise.
     */
    private Object tabUsers(Call call) throws Refused {
        Accounts.Account me = call.me();
        int tab = (int) call.number("b");
        List<Accounts.Account> list = others(me);
        list.sort(Comparator.comparingLong(a -> -a.id));
        if (tab == 2 || tab == 4) {
            list.removeIf(a -> !located(me) || !located(a) || km(me, a) > SAME_CITY_KM);
            list.sort(Comparator.comparingDouble(a -> km(me, a)));
        } else if (tab == 3) {
            long since = System.currentTimeMillis() / 1000 - NEW_DAYS * 24 * 3600;
            list.removeIf(a -> a.registered < since);
        } else {
            list.sort(Comparator.comparing((Accounts.Account a) -> a.token.isEmpty()));
        }
        int page = (int) Math.max(1, call.number("c"));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Accounts.Account a : page(list, page)) users.add(userInfo(me, a));
        return obj("a", users, "b", pages(list.size()), "c", page, "d", list.size(), "e", false, "f", false);
    }

    /** OnlineUserInfo. */
    private Map<String, Object> userInfo(Accounts.Account me, Accounts.Account a) {
        boolean online = !a.token.isEmpty();
        String distance = located(me) && located(a) ? String.format("%.1fkm", km(me, a)) : "";
        return obj("a", a.id, "b", a.nick, "c", a.avatar, "d", a.sex, "e", age(a), "f", "", "g", "",
                "h", a.level, "i", "", "j", 0, "k", online, "l", "", "m", 0, "n", "", "o", "", "p", "",
                "q", "", "r", distance, "s", List.of(), "t", List.of(), "u", 0, "v", "", "w", false, "x", false,
                "followState", 0, "onlineState", online ? "在线" : "", "isVip", false, "isSvip", false,
                "isPrivilege", false, "videoUrl", "", "voiceUrl", "", "voiceDuration", 0);
    }

    /** Location: a user, b longitude, c latitude. */
    private Object uploadLocation(Call call) throws Refused {
        Accounts.Account me = call.me();
        try {
            me.longitude = Double.parseDouble(call.text("b"));
            me.latitude = Double.parseDouble(call.text("c"));
        } catch (NumberFormatException e) {
            throw new Refused(Accounts.REFUSED, "位置信息有误");
        }
        return obj("a", "");
    }

    /** HomeSearch: a user, b an id or a part of a nickname, c page. */
    private Object search(Call call) throws Refused {
        Accounts.Account me = call.me();
        String key = call.text("b").trim();
        List<Accounts.Account> found = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) {
            if (a == me || a.nick.isEmpty() || key.isEmpty()) continue;
            if (String.valueOf(a.id).equals(key) || a.nick.toLowerCase().contains(key.toLowerCase())) found.add(a);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Accounts.Account a : page(found, (int) Math.max(1, call.number("c")))) {
            items.add(obj("a", a.id, "b", a.nick, "c", a.avatar, "d", age(a), "e", a.sex));
        }
        return obj("a", items, "b", found.size(), "c", pages(found.size()));
    }

    /** startmatchRequest: a user, b 1 voice or 2 video; answers the price (a) and the match's id (b). */
    private Object startMatch(Call call) throws Refused {
        Accounts.Account me = call.me();
        if (me.coins < matchPrice) throw new Refused(NO_COINS, "金币不足，请先充值");
        matching.add(me.id);
        return obj("a", matchPrice, "b", UUID.randomUUID().toString());
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static int age(Accounts.Account a) {
        return a.birthday.matches("\\d{4}.*") ? Year.now().getValue() - Integer.parseInt(a.birthday.substring(0, 4)) : 0;
    }

    private static boolean located(Accounts.Account a) {
        return a.longitude != 0 || a.latitude != 0;
    }

    /** Great-circle distance in kilometres. */
    private static double km(Accounts.Account x, Accounts.Account y) {
        double p1 = Math.toRadians(x.latitude), p2 = Math.toRadians(y.latitude);
        double dp = p2 - p1, dl = Math.toRadians(y.longitude - x.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
