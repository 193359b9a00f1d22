/*
 * Part of the server stand-in (see FishServer): the privacy and do-not-disturb switches (core/updateSetting),
 * the web pages' addresses (core/getH5MenuCfg) and the plain pages served at them
 * (/h5/…, carrying the JS calls of the app's bridges), and the reward tasks of the task page
 * (Home's core/taskPageInfo lists them) with their claiming (core/taskReward).
 */
package fishserver;

import static fishserver.FishServer.obj;

import com.sun.net.httpserver.HttpExchange;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Pages {
    /** The pages of HtmlInfo / H5MenuCfg, and the complaint page (Mine's UserInfo url), each served at h5/<name>.html. */
    static final List<String> PAGES = List.of("incomeUrl", "payH5", "goldLog", "payRecord", "inviteH5", "helpCenter",
            "videoConver", "qualityGoddessUrl", "complaint");
    /** The daily tasks: id, title, coins, TaskInfo.j (where "去完成" leads: 1 home, 8 bind a phone). */
    static final List<Object[]> TASKS = List.of(new Object[]{1, "今日签到", 20, 1}, new Object[]{2, "绑定手机", 50, 8});
    /** The wealth level (a man's) or charm level (a woman's) from which a user may hide the levels (UserInfo.hideLevCfg). */
    public static final int HIDE_LEVEL = 3;

    private final FishServer server;
    private final Map<Long, int[]> privacy = new HashMap<>();
    private final Map<Long, Set<Integer>> claimed = new HashMap<>();

    Pages(FishServer server) {
        this.server = server;
        server.on("core/updateSetting", this::updateSetting);
        server.on("core/getH5MenuCfg", this::pages);
        server.on("core/taskReward", this::claim);
    }

    /**
     * The switches this user saved (SayHelloInfo b..e): auto-greeting shown, auto-greeting authorised
     * (0 on), location hidden, levels hidden.
     */
    public synchronized int[] privacy(long userId) {
        return privacy.getOrDefault(userId, new int[4]).clone();
    }


    /** SayHelloInfo: a user, b … e the switches above, f do-not-disturb (1 on); each sent (not null) is kept. */
    private synchronized Object updateSetting(Call call) throws Refused {
        Accounts.Account me = call.me();
        int[] saved = privacy.computeIfAbsent(me.id, id -> new int[4]);
        for (int i = 0; i < saved.length; i++) {
            if (call.body.has("bcde".substring(i, i + 1))) saved[i] = (int) call.number("bcde".substring(i, i + 1));
        }
        if (call.body.has("f")) me.quietMode = (int) call.number("f");
        return null;
    }


    private Object pages(Call call) throws Refused {
        call.me();
        Map<String, Object> urls = obj();
        for (String page : PAGES) urls.put(page, System.getProperty("fish.server") + "h5/" + page + ".html");
        return urls;
    }

    /**
     * A plain page whose links make the JS calls the app's bridges (window.android) take; the income page's
     * (MyInComeActivity's) bind the WeChat and withdraw the income of the user its address names (userId).
     */
    void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replace(".html", "");
        String html = "<html><head><title>" + name + "</title></head><body>"
                + "<a href=\"#\" onclick=\"android.shareUrl(location.href, '3', '" + name + "', '', '')\">复制链接</a>"
                + "<a href=\"#\" onclick=\"android.toUserInfoPage(1, 0)\">看看她</a>"
                + "<a href=\"#\" onclick=\"android.applyRewardsPoints()\">申请积分</a>"
                + "<a href=\"#\" onclick=\"android.toPayDailyGiftPack(31, 11)\">每日礼包</a>"
                + (name.equals("incomeUrl") ? income(exchange.getRequestURI().getQuery()) : "") + "</body></html>";
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(PAGES.contains(name) ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String income(String query) {
        Matcher id = Pattern.compile("userId=(\\d+)").matcher(query == null ? "" : query);
        Accounts.Account a = id.find() ? server.accounts.byId(Long.parseLong(id.group(1))) : null;
        long income = a == null ? 0 : a.income;
        return "<p>收益 " + income + "</p><a href=\"#\" onclick=\"android.wechatAuthor()\">绑定微信</a>"
                + "<a href=\"#\" onclick=\"android.wechatCash(" + income + ")\">提现</a>";
    }

    /** Whether this user has done the task today: signed in, or bound a phone. */
    private boolean done(Accounts.Account me, int task) {
        return task == 1 ? me.signedOn == LocalDate.now().toEpochDay() : !me.phone.isEmpty();
    }

    /**
     * TaskInfoList (Home's task page, c): a time, b tasks, c counts, d coins still to get. TaskInfo:
     * a id, b title, c note, d "kind:amount" (kind 1 coins), e, f, g the state (0 to do, 1 to claim,
     * 2 claimed), h, i points, j where "去完成" leads, k its H5 link.
     */
    synchronized Map<String, Object> dailyTasks(Accounts.Account me) {
        List<Object> tasks = new ArrayList<>();
        long coins = 0;
        Set<Integer> got = claimed.getOrDefault(me.id, Set.of());
        for (Object[] t : TASKS) {
            int id = (Integer) t[0];
            int state = got.contains(id) ? 2 : done(me, id) ? 1 : 0;
            if (state < 2) coins += (Integer) t[2];
            tasks.add(obj("a", id, "b", t[1], "c", "+" + t[2] + "金币", "d", "1:" + t[2], "e", 0, "f", 0, "g", state,
                    "h", "", "i", 0, "j", t[3], "k", ""));
        }
        return obj("a", System.currentTimeMillis() / 1000, "b", tasks, "c", Map.of(), "d", coins);
    }

    /** core/taskReward (TaskInfoRequest a user, b task): the coins of a task done and not yet claimed. */
    private synchronized Object claim(Call call) throws Refused {
        Accounts.Account me = call.me();
        int task = (int) call.number("b");
        Object[] t = TASKS.stream().filter(x -> (Integer) x[0] == task).findFirst().orElse(null);
        if (t == null || !done(me, task)) throw new Refused(Accounts.REFUSED, "任务未完成");
        if (!claimed.computeIfAbsent(me.id, id -> new HashSet<>()).add(task)) throw new Refused(Accounts.REFUSED, "奖励已领取");
        me.coins += (Integer) t[2];
        return obj("a", "领取成功");
    }
}
