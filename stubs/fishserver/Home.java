/*
 * Part of the server stand-in (see FishServer): what the home screen's upkeep calls besides the
 * heartbeat (Accounts): the greeting and video-effect timers' settings and triggers, the users a
 * woman may accost or greet, and the task page with the daily check-in and the new-user gift pack.
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Home {
    /** HelloCfg steps: a, seconds until the next step ("min-max"); b, its position; c, how many users greet. */
    public static final List<Object> helloSteps = List.of(obj("a", "10-20", "b", 1, "c", 2), obj("a", "30-60", "b", 2, "c", 3));
    /** The video-effect timer's steps, as helloSteps. */
    public static final List<Object> videoEffectSteps = List.of(obj("a", "20-40", "b", 1, "c", 1));
    /** The check-in's seven days, "day:coins" (SignInfo.b). */
    public static final List<String> SIGN_DAYS = List.of("1:10", "2:20", "3:30", "4:40", "5:50", "6:60", "7:100");

    private final FishServer server;
    private final Map<Long, List<String>> received = new HashMap<>();

    Home(FishServer server) {
        this.server = server;
        server.on("im/getHelloCfg", call -> steps(call, helloSteps));
        server.on("im/getHelloCfgV2", call -> steps(call, helloSteps));
        server.on("im/refreshHello", this::record);
        server.on("im/getVideoEffectCfg", call -> steps(call, videoEffectSteps));
        server.on("im/refreshVideoEffect", this::record);
        server.on("im/getQuickAccostUser", this::quickAccostUsers);
        server.on("im/getHelloRecommend", this::helloRecommend);
        server.on("core/taskPageInfo", this::taskPage);
        server.on("core/doDaySign", this::daySign);
    }

    /** The paths of the upkeep calls this user sent here, in order. */
    public synchronized List<String> received(long userId) {
        return new ArrayList<>(received.getOrDefault(userId, List.of()));
    }

    private Object steps(Call call, List<Object> steps) throws Refused {
        record(call);
        return obj("a", steps);
    }

    private Object record(Call call) throws Refused {
        synchronized (this) {
            received.computeIfAbsent(call.me().id, id -> new ArrayList<>()).add(call.path);
        }
        return null;
    }

    /** The users of the other sex with a finished profile. */
    private List<Accounts.Account> others(Accounts.Account me) {
        List<Accounts.Account> list = new ArrayList<>();
        for (Accounts.Account a : server.accounts.all()) if (a.sex != me.sex && !a.nick.isEmpty()) list.add(a);
        return list;
    }

    /** QuickAccostUserResult: a batch, b label, c users {a id, b nick}, d total, e next cursor, f message. */
    private Object quickAccostUsers(Call call) throws Refused {
        record(call);
        List<Object> users = new ArrayList<>();
        for (Accounts.Account a : others(call.me())) users.add(obj("a", a.id, "b", a.nick));
        return obj("a", String.valueOf(received(call.me().id).size()), "b", "为你推荐", "c", users,
                "d", users.size(), "e", "", "f", "");
    }

    /** ChatUpUserList: a users {a id, b nick, c avatar, d status}, b total, c more, e previous, f finished, g cached. */
    private Object helloRecommend(Call call) throws Refused {
        record(call);
        List<Object> users = new ArrayList<>();
        for (Accounts.Account a : others(call.me())) users.add(obj("a", a.id, "b", a.nick, "c", a.avatar, "d", 0));
        return obj("a", users, "b", users.size(), "c", false, "e", false, "f", true, "g", false);
    }

    /**
     * TaskResponds: b the check-in (a to show, b the days, c days signed in a row, d signed today),
     * d the new-user gift pack (GiftObj a image, b name, c note, d "kind:count", kind 6 VIP days;
     * handed out with the first task page; VIP is not kept here), h and i the user's VIP and SVIP (the check-in
     * dialog's tip), showSignToday the check-in dialog to show today (TaskManager.isShowSignDialogToady): not
     * signed yet; c the daily tasks (Pages), no newbie tasks.
     */
    private Object taskPage(Call call) throws Refused {
        Accounts.Account me = call.me();
        boolean signed = me.signedOn == LocalDate.now().toEpochDay();
        boolean pack = !me.giftPackGiven;
        long now = System.currentTimeMillis() / 1000;
        me.giftPackGiven = true;
        Map<String, Object> tasks = obj("a", now, "b", List.of(), "c", Map.of(), "d", 0);
        return obj("a", true, "b", obj("a", !signed, "b", SIGN_DAYS, "c", streak(me), "d", signed), "c", server.pages.dailyTasks(me),
                "d", obj("a", pack, "b", "新人礼包", "c", pack ? List.of(obj("a", "", "b", "会员", "c", "新人专享",
                        "d", "6:3")) : List.of()),
                "e", tasks, "f", server.money.privilege(me),
                "g", false, "h", me.vipUntil > now, "i", me.svipUntil > now, "j", false, "k", "", "l", "",
                "showGoldBack", false, "goldText1", "", "goldText2", "", "showSignToday", !signed);
    }

    /** Days signed in a row up to yesterday or today (a week at most, then it starts again). */
    private static int streak(Accounts.Account me) {
        return me.signedOn >= LocalDate.now().toEpochDay() - 1 ? me.signedDays : 0;
    }

    /** core/doDaySign: signs today, the coins of the day, 10 more for a VIP and 20 for an SVIP (the dialog's tip). DaySignResponse: a, the coins. */
    private Object daySign(Call call) throws Refused {
        Accounts.Account me = call.me();
        if (me.signedOn == LocalDate.now().toEpochDay()) throw new Refused(Accounts.REFUSED, "今天已签到");
        me.signedDays = streak(me) % SIGN_DAYS.size() + 1;
        me.signedOn = LocalDate.now().toEpochDay();
        long now = System.currentTimeMillis() / 1000;
        int coins = Integer.parseInt(SIGN_DAYS.get(me.signedDays - 1).split(":")[1])
                + (me.svipUntil > now ? 20 : me.vipUntil > now ? 10 : 0);
        me.coins += coins;
        return obj("a", String.valueOf(coins));
    }
}
