/*
 * Shared helpers for Robolectric tests that drive the app against a local fake server. Tests get
 * the server from start, create other accounts through its HTTP endpoints with call, and sign in
 * through the real login screens with home. Between steps, await pumps the main looper until a
 * condition holds, because responses arrive on network threads. forgetRequestHelpers and
 * askNoticesAtOnce reset static state that survives between tests, so a new home screen behaves
 * like a fresh launch. Screen changes are read from Robolectric's record of intents each activity
 * started.
 */
package zyxd.fish.live;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.request.RequestUserInfo;
import zyxd.fish.live.ui.activity.LoginByPhoneActivity;

/** 测试用的服务器替身、主线程上等待应答、显示的 toast */
public final class Harness {
    private Harness() {
    }

    /**
     * Tests read accounts, sent codes and stored content straight from the object returned here.
     */
    public static FishServer start() {
        return FishServer.local();
    }

    /** 像另一台手机那样建一个用户：短信验证码、登录，再经服务器接口填昵称和性别；返回用户 id */
    public static long otherUser(String phone, String nick, int sex) {
        // The requests must run in this order. The account only exists after login, and adding the
        // nick and sex needs the new id and token. The first two requests go out with user id 0
        // and an empty token because there is no account yet.
        FishServer server = start();
        call(server, "login/gettelcode", "{\"b\":\"" + phone + "\"}", 0, "");
        call(server, "login/login", "{\"b\":1,\"c\":\"" + phone + "\",\"e\":\""
                + server.accounts.sentCode(phone) + "\"}", 0, "");
        long id = server.accounts.byPhone(phone).id;
        call(server, "login/adduserinfo", "{\"a\":" + id + ",\"c\":\"" + nick + "\",\"d\":" + sex + "}",
                id, server.accounts.byId(id).token);
        return id;
    }

    /** 有资料的用户（otherUser）用手机号和验证码登录；返回进入的首页 */
    public static HomeActivity home(String phone, String nick, int sex) {
        FishServer server = start();
        // 上个测试迟到的应答链（如 banner 应答后再取用户列表）先走完：它不带 token 的“登录已失效”会清掉这次的登录
        await(() -> server.quietFor(300));
        // Done before any screen opens, so no request state or flag left by an earlier test
        // affects this login.
        forgetRequestHelpers();
        Accounts.Account known = server.accounts.byPhone(phone);
        // 服务器已有此资料的用户就不在别处再登录：那会让之前打开的首页的登录失效，它迟到的应答会把这次登录当作失效处理
        if (known == null || !nick.equals(known.nick) || known.sex != sex) otherUser(phone, nick, sex);
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_input)).setText(phone);
        // Tapping send makes a real request. The code only exists on the server once that response
        // path has run, hence the await.
        login.findViewById(R.id.login_send_code).performClick();
        await(() -> server.accounts.sentCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_code_input)).setText(server.accounts.sentCode(phone));
        login.findViewById(R.id.login_button).performClick();
        // The login screen may start other screens first; started skips them until HomeActivity,
        // and that intent builds the home screen.
        return Robolectric.buildActivity(HomeActivity.class, started(login, HomeActivity.class)).setup().get();
    }

    /** 如同应用重新启动：请求工具类（zyxd.fish.live.request，保留上次应答、一次只发一个请求的单例）不留上个测试的数据，也不再等它的应答；BannerManager 也不再等上次的 banner 应答 */
    static void forgetRequestHelpers() {
        try {
            // Finds the directory holding the compiled request classes through the class's
            // resource URL, then loads every class file listed there, nested classes included.
            java.io.File dir = new java.io.File(RequestUserInfo.class.getResource("RequestUserInfo.class").toURI()).getParentFile();
            for (String name : dir.list()) {
                if (!name.endsWith(".class")) continue;
                Class<?> helper = Class.forName("zyxd.fish.live.request." + name.replace(".class", ""));
                for (java.lang.reflect.Field f : helper.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only static fields that can be reassigned are touched.
                    if (!java.lang.reflect.Modifier.isStatic(mod) || java.lang.reflect.Modifier.isFinal(mod)) continue;
                    f.setAccessible(true);
                    // A busy flag named requestIng is cleared so the helper sends again. Any
                    // static field typed as the helper itself, its cached instance, is set to
                    // null.
                    if (f.getName().equals("requestIng")) f.set(null, false);
                    if (f.getType() == helper) f.set(null, null);
                }
            }
            java.lang.reflect.Field banner = zyxd.fish.live.manager.BannerManager.class.getDeclaredField("requestIng");
            banner.setAccessible(true);
            banner.set(null, false);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            // A reflection or URI failure fails the test at once instead of leaving stale state
            // behind.
            throw new AssertionError(e);
        }
    }

    /** Robolectric 在测试间保留应用的静态变量：如同新启动，下次立即请求通知（TvBannerData.requestTime） */
    public static void askNoticesAtOnce() {
        try {
            java.lang.reflect.Field asked = zyxd.fish.live.data.TvBannerData.class.getDeclaredField("requestTime");
            asked.setAccessible(true);
            // Setting the recorded request time to 0 makes the next check treat the last request
            // as long past.
            asked.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 该页面启动的下一个页面，须是此类型 */
    public static Intent nextStarted(android.app.Activity activity, Class<?> screen) {
        Intent[] next = new Intent[1];
        // The array lets the lambda store the intent. getNextStartedActivity removes each intent
        // it returns, so this checks only the next started screen and fails if it is of another
        // type.
        await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** 该页面启动的此类型页面，跳过之前启动的 */
    public static Intent started(android.app.Activity activity, Class<?> screen) {
        Intent[] next = new Intent[1];
        // Unlike nextStarted, intents without a component or of another type are discarded while
        // waiting, until the wanted one appears or the 15 s wait runs out.
        await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** 以该用户身份请求服务器（如另一台手机所发）；返回解析后的 HttpResult */
    public static String call(FishServer server, String path, String json, long userId, String token) {
        // The request body is the JSON encoded as Base64 and sent as text/plain, with the caller's
        // user id and token as headers. The reply body is Base64 too, and is decoded with the MIME
        // decoder.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/" + path)
                .header("userId", String.valueOf(userId)).header("token", token)
                .post(RequestBody.create(MediaType.parse("text/plain"), Base64.getEncoder().encodeToString(json.getBytes())))
                .build();
        try {
            return new String(Base64.getMimeDecoder().decode(new OkHttpClient().newCall(request).execute().body().string()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 运行主线程 looper 直到 done 成立（应答来自网络线程） */
    public static void await(BooleanSupplier done) {
        // Polls for up to 15 s with 10 ms pauses, which lets the network threads post their
        // responses.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Queued main-thread work runs before each check, so the condition sees UI updates
            // from responses that have already arrived.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app did not get there in time");
    }

    /** 最后一个 toast 的文字：应用自己的（ToastUtil 的 view）或普通的 */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with its own view is read from that view's tv_prompt text. A plain toast's text
        // comes from the shadow instead.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(com.callenia.baselibrary.R.id.tv_prompt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
