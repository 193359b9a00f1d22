/*
 * Part of the server stand-in (see FishServer): the accounts. Users, the SMS codes it "sends"
 * (written to the log and kept for sentCode, as a phone would show them), sessions, passwords,
 * WeChat log-ins, the start-up endpoints (server check, version check, home tabs, heartbeat,
 * IM signature) and deleting an account.
 */
package fishserver;

import static fishserver.FishServer.obj;

import fishserver.FishServer.Call;
import fishserver.FishServer.Refused;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Accounts {
    /** The code the app reads as "log in again" (HomePresenter.outApp, the log-in screens). */
    public static final int NOT_LOGGED_IN = 2;
    public static final int REFUSED = 1;
    /** The newest release; a version check from an older one is told to update. */
    public static String latestVersion = "1.0";

    public static final class Account {
        public final long id;
        public String phone = "";
        public String password = "";
        public String wxCode = "";
        public String token = "";
        public String sig = "";
        public String nick = "";
        public String avatar = "";
        public String birthday = "";
        public String inviter = "";
        /** The nickname screen was sent, the avatar screen (the profile's last) not yet. */
        public boolean avatarPending;
        /** -1 until the user picks one (GenderActivity then selects nothing). */
        public int sex = -1;
        public int level = 1;
        public long registered = System.currentTimeMillis() / 1000;
        public long lastHeartbeat;
        /** Verification (see Verify): authTag 1 the real-person flow; states and refusal reasons. */
        public int authTag, realNameState, videoState, realPersonState;
        public String realName = "", realNameRefuse = "", videoRefuse = "", realPersonRefuse = "";
        /** The last location uploaded (core/uploadLocation); 0, 0 when none. */
        public double longitude, latitude;
        public long coins;
        /** The check-in (see Home): days signed in a row, the day last signed; the new-user gift pack handed out. */
        public int signedDays;
        public long signedOn;
        public boolean giftPackGiven;
        /** Money: the VIP and SVIP memberships' ends (seconds; 0 none), the income that may be withdrawn. */
        public long vipUntil, svipUntil, income;
        /** A quality female guest (优质女嘉宾): her profile offers her contact details to VIPs. */
        public boolean superUser;
        /** The album's pictures (their URLs), the profile page's photos. */
        public final List<String> photos = new ArrayList<>();
        /** Do-not-disturb (core/updateSetting f): 1 on, 0 off. */
        public int quietMode;

        Account(long id) {
            this.id = id;
        }

        /** AppUtil.loginAfterLogic: 0 sends a new user through the profile screens (until the avatar's), 5 home. */
        public int verifyState() {
            return nick.isEmpty() || avatarPending ? 0 : 5;
        }
    }

    private final Map<Long, Account> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 100001;
    private final FishServer server;

    Accounts(FishServer server) {
        this.server = server;
        server.on("login/checkIOS", call -> obj("a", 0));
        server.on("login/gettelcode", this::sendCode);
        server.on("login/login", this::login);
        server.on("login/dologin", this::loginByPassword);
        server.on("login/modifypwd", this::resetPassword);
        server.on("core/mdyPwd", this::changePassword);
        server.on("core/bindAccount", this::bindPhone);
        server.on("login/adduserinfo", this::completeProfile);
        server.on("login/versionCheck", this::versionCheck);
        server.on("login/genTLSSig", call -> obj("a", call.me().sig));
        server.on("core/heartbeat", this::heartbeat);
        server.on("core/getIndexTab", call -> obj("a", List.of(obj("a", 1, "b", "推荐", "c", 1),
                obj("a", 2, "b", "同城", "c", 0), obj("a", 3, "b", "新人", "c", 0))));
        server.on("core/syncUserStartApp", call -> obj("code", 0, "msg", ""));
        server.on("core/logout", this::deleteAccount);
    }

    /** The last code sent to this phone and not yet used (what the phone's SMS shows). */
    public synchronized String sentCode(String phone) {
        return codes.get(phone(phone));
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : users.values()) if (a.phone.equals(phone(phone))) return a;
        return null;
    }

    public synchronized Account byId(long id) {
        return users.get(id);
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(users.values());
    }

    synchronized Account session(String userId, String token) {
        if (userId == null || token == null || token.isEmpty()) return null;
        try {
            Account a = users.get(Long.parseLong(userId));
            return a != null && a.token.equals(token) ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "+86#13800000000" (the older screens) and "13800000000" are one phone; other areas keep theirs. */
    static String phone(String text) {
        int hash = text.indexOf('#');
        if (hash < 0) return text.trim();
        String area = text.substring(0, hash).replace("+", "").trim();
        String number = text.substring(hash + 1).trim();
        return area.equals("86") ? number : area + "#" + number;
    }

    private Account create() {
        Account a = new Account(nextId++);
        users.put(a.id, a);
        return a;
    }

    private void checkCode(String phone, String code) throws Refused {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Refused(REFUSED, "验证码错误");
        codes.remove(phone);
    }

    private Object sendCode(Call call) throws Refused {
        String phone = phone(call.text("b"));
        if (!phone.matches("(\\d+#)?\\d{5,15}")) throw new Refused(REFUSED, "电话号码格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("server stand-in: SMS to " + phone + ": " + code);
        return null;
    }

    /** login/login: type 1 phone + SMS code, 2 a WeChat authorization code, else id + token. */
    private Object login(Call call) throws Refused {
        Account a;
        int type = (int) call.number("b");
        // MyVerifyPage logs in again with the session's id and token, under the first log-in's type.
        if (type != 0 && call.text("e").isEmpty() && session(call.text("c"), call.text("k")) != null) type = 0;
        if (type == 1) {
            String phone = phone(call.text("c"));
            checkCode(phone, call.text("e"));
            a = byPhone(phone);
            if (a == null) {
                a = create();
                a.phone = phone;
            }
        } else if (type == 2) {
            // No WeChat server to trade the code for an openid: the code stands for the account.
            String wx = call.text("c");
            if (wx.isEmpty()) throw new Refused(REFUSED, "微信授权失败");
            a = null;
            for (Account u : users.values()) if (u.wxCode.equals(wx)) a = u;
            if (a == null) {
                a = create();
                a.wxCode = wx;
            }
        } else {
            long id = call.number("a");
            if (id == 0 && call.text("c").matches("\\d+")) id = Long.parseLong(call.text("c"));
            a = users.get(id);
            if (a == null || a.token.isEmpty() || !a.token.equals(call.text("k"))) {
                throw new Refused(NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            return loginResponse(a);
        }
        a.token = UUID.randomUUID().toString();
        a.sig = UUID.randomUUID().toString();
        return loginResponse(a);
    }

    private Map<String, Object> loginResponse(Account a) {
        return obj("userId", a.id, "token", a.token, "sig", a.sig, "ossPath", "", "region", a.avatar,
                "sessionToken", a.nick, "sex", a.sex, "userLv", a.level, "heartbeat", 0, "authTag", a.authTag,
                "loginVerifyState", a.verifyState(), "videoVerifyState", Verify.videoState(a), "realNameVerifyState", a.realNameState,
                "videoVerifyRefuse", Verify.videoRefuse(a), "realNameVerifyRefuse", a.realNameRefuse, "authUrl", "", "rgTime", a.registered,
                "serverName", server.oss.here(), "bucket", Oss.BUCKET, "endpoint", server.oss.here(), "k", 0);
    }

    /** login/dologin (the older screens): with a code it registers, without one it checks the password. */
    private Object loginByPassword(Call call) throws Refused {
        String phone = phone(call.text("c"));
        String password = call.text("d");
        Account a = byPhone(phone);
        if (!call.text("f").isEmpty()) {
            checkCode(phone, call.text("f"));
            if (a != null) throw new Refused(REFUSED, "该手机号已注册");
            if (password.isEmpty()) throw new Refused(REFUSED, "请输入密码");
            a = create();
            a.phone = phone;
            a.password = password;
        } else if (a == null || a.password.isEmpty() || !a.password.equals(password)) {
            throw new Refused(REFUSED, "账号或密码错误");
        }
        a.token = UUID.randomUUID().toString();
        a.sig = UUID.randomUUID().toString();
        return obj("a", a.id, "b", a.token, "c", a.sig, "d", a.nick, "e", a.avatar, "f", a.sex, "h", a.level,
                "i", 0, "j", "", "k", a.verifyState(), "l", a.realNameState, "m", a.videoState, "userId", a.id);
    }

    private Object resetPassword(Call call) throws Refused {
        String phone = phone(call.text("b"));
        Account a = byPhone(phone);
        if (a == null) throw new Refused(REFUSED, "该手机号未注册");
        checkCode(phone, call.text("c"));
        if (call.text("d").isEmpty()) throw new Refused(REFUSED, "请输入密码");
        a.password = call.text("d");
        return null;
    }

    private Object changePassword(Call call) throws Refused {
        Account a = call.me();
        if (!a.password.equals(call.text("b"))) throw new Refused(REFUSED, "原密码错误");
        if (call.text("c").isEmpty()) throw new Refused(REFUSED, "请输入新密码");
        a.password = call.text("c");
        return null;
    }

    /** core/bindAccount type 1: phone (c), its SMS code (d) and, from the older screen, a password (e). */
    private Object bindPhone(Call call) throws Refused {
        Account a = call.me();
        String phone = phone(call.text("c"));
        Account other = byPhone(phone);
        if (other != null && other != a) throw new Refused(REFUSED, "该手机号已绑定其他账号");
        checkCode(phone, call.text("d"));
        a.phone = phone;
        if (!call.text("e").isEmpty()) a.password = call.text("e");
        return null;
    }

    /** login/adduserinfo: avatar (b), nick (c), sex (d), birthday (e); what is sent empty stays. */
    private Object completeProfile(Call call) throws Refused {
        Account a = call.me();
        if (!call.text("b").isEmpty()) a.avatar = call.text("b");
        if (!call.text("c").isEmpty()) a.nick = call.text("c");
        a.sex = (int) call.number("d");
        if (!call.text("e").isEmpty()) a.birthday = call.text("e");
        return null;
    }

    /** VersionInfo: a 0 up to date, 1 an update; b what is new, c where to download it. */
    private Object versionCheck(Call call) {
        boolean old = compare(call.text("b"), latestVersion) < 0;
        return obj("a", old ? 1 : 0, "b", old ? "新版本 " + latestVersion : "",
                "c", old ? System.getProperty("fish.server") + "download/" + latestVersion + ".apk" : "");
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** HeartTime: a, seconds until the next heartbeat; b, seconds since the last one. */
    private Object heartbeat(Call call) throws Refused {
        Account a = call.me();
        long now = System.currentTimeMillis() / 1000;
        long since = a.lastHeartbeat == 0 ? 0 : now - a.lastHeartbeat;
        a.lastHeartbeat = now;
        return obj("a", 30, "b", since);
    }

    private Object deleteAccount(Call call) throws Refused {
        Account a = call.me();
        if (call.number("a") != a.id) throw new Refused(REFUSED, "只能注销自己的账号");
        users.remove(a.id);
        return null;
    }
}
