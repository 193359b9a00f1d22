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

import fishserver.FishServer;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.request.RequestUserInfo;
import zyxd.fish.live.ui.activity.LoginByPhoneActivity;

/** The server stand-in for the tests, a wait for its answers on the main thread, the toast shown. */
public final class Harness {
    private Harness() {
    }

    public static FishServer start() {
        return FishServer.local();
    }

    /**
     * Another user, made as another phone would make one: the SMS code, log-in, then nick and sex
     * through the server's own endpoints. Answers the user's id.
     */
    public static long otherUser(String phone, String nick, int sex) {
        FishServer server = start();
        call(server, "login/gettelcode", "{\"b\":\"" + phone + "\"}", 0, "");
        call(server, "login/login", "{\"b\":1,\"c\":\"" + phone + "\",\"e\":\""
                + server.accounts.sentCode(phone) + "\"}", 0, "");
        long id = server.accounts.byPhone(phone).id;
        call(server, "login/adduserinfo", "{\"a\":" + id + ",\"c\":\"" + nick + "\",\"d\":" + sex + "}",
                id, server.accounts.byId(id).token);
        return id;
    }

    /** A user with a profile (otherUser) logs in by phone and SMS code; answers the home screen it lands on. */
    public static HomeActivity home(String phone, String nick, int sex) {
        FishServer server = start();
        forgetRequestHelpers();
        otherUser(phone, nick, sex);
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_input)).setText(phone);
        login.findViewById(R.id.login_send_code).performClick();
        await(() -> server.accounts.sentCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_code_input)).setText(server.accounts.sentCode(phone));
        login.findViewById(R.id.login_button).performClick();
        return Robolectric.buildActivity(HomeActivity.class, started(login, HomeActivity.class)).setup().get();
    }

    /**
     * As on a new start of the app: the request helpers (zyxd.fish.live.request, singletons that keep their last
     * answer and make one request at a time) hold nothing of an earlier test's run, nor await its answers.
     */
    private static void forgetRequestHelpers() {
        try {
            java.io.File dir = new java.io.File(RequestUserInfo.class.getResource("RequestUserInfo.class").toURI()).getParentFile();
            for (String name : dir.list()) {
                if (!name.endsWith(".class")) continue;
                Class<?> helper = Class.forName("zyxd.fish.live.request." + name.replace(".class", ""));
                for (java.lang.reflect.Field f : helper.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(mod) || java.lang.reflect.Modifier.isFinal(mod)) continue;
                    f.setAccessible(true);
                    if (f.getName().equals("requestIng")) f.set(null, false);
                    if (f.getType() == helper) f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen the activity starts, which must be of this type. */
    public static Intent nextStarted(android.app.Activity activity, Class<?> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The start of the screen of this type by the activity, skipping what it started before it. */
    public static Intent started(android.app.Activity activity, Class<?> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** A request to the server as this user (as another phone would make it); answers the decoded HttpResult. */
    public static String call(FishServer server, String path, String json, long userId, String token) {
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

    /** Runs the main looper until done holds (answers come from the network threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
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

    /** The text of the last toast, the app's own (ToastUtil's view) or a plain one. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(com.callenia.baselibrary.R.id.tv_prompt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
