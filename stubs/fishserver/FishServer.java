/*
 * Stand-in for the app's own server (the endpoints of zyxd.fish.live.http.api.ApiService), which
 * can't be had here. A small HTTP server on 127.0.0.1 that keeps its state in memory and answers
 * each endpoint from what the request carries. It speaks as the app expects: the request body
 * comes Base64-encoded (RequestEncryptInterceptor), the answer is an HttpResult
 * {"code", "msg", "msgCode", "data"} as JSON, sent Base64-encoded (ResponseDecryptInterceptor);
 * the headers userId and token (HeaderInterceptor) name the logged-in user.
 *
 * Each area adds its endpoints with on(path, endpoint), in its own file (Accounts, Verify, Settings …).
 * Run alone: java fishserver.FishServer [port]; tests and the start command call local().
 */
package fishserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FishServer {

    /** One endpoint: answers the call's data, or throws Refused. */
    public interface Endpoint {
        Object answer(Call call) throws Refused;
    }

    /** An answer with a non-zero code and the message the app shows. */
    public static final class Refused extends Exception {
        final int code;
        final Object data;

        public Refused(int code, String msg) {
            this(code, msg, null);
        }

        /** A refusal that still carries data (as the app's server answers some codes, e.g. 4 "VIP needed"). */
        public Refused(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** What one request carries: its JSON body and the user its headers name. */
    public static final class Call {
        public final String path;
        public final JsonObject body;
        /** The logged-in user, when the headers' userId and token match; else null. */
        public final Accounts.Account user;

        Call(String path, JsonObject body, Accounts.Account user) {
            this.path = path;
            this.body = body;
            this.user = user;
        }

        public String text(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public long number(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
        }

        /** The logged-in user; refuses the call without one. */
        public Accounts.Account me() throws Refused {
            if (user == null) throw new Refused(Accounts.NOT_LOGGED_IN, "登录已失效，请重新登录");
            return user;
        }
    }

    private static FishServer local;
    /** When the last answer went out (System.nanoTime()). */
    private volatile long lastAnswer = System.nanoTime();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    public final Accounts accounts = new Accounts(this);
    public final Verify verify = new Verify(this);
    final Settings settings = new Settings(this);
    public final Oss oss = new Oss(this);
    public final Verifying verifying = new Verifying(this);
    public final Discovery discovery = new Discovery(this);
    public final Home home = new Home(this);
    public final Profiles profiles = new Profiles(this);
    public final Pages pages = new Pages(this);
    public final Posts posts = new Posts(this);
    public final Chat chat = new Chat(this);
    public final Greetings greetings = new Greetings(this);
    public final People people = new People(this);
    public final Mine mine = new Mine(this);
    public final Calls calls = new Calls(this);
    public final Live live = new Live(this);
    public final Money money = new Money(this);

    private FishServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/core/getYiduiOssAuth", oss::token);
        http.createContext("/h5/", pages::page);
        http.start();
    }

    /**
     * The server for this process: started once, at the port of the setting fish.server
     * (InitConfig.getServer()), or at a free port where that one is taken or unset; the setting
     * then names this server. (Robolectric loads the app once for each of its sandboxes, and each
     * copy asks for its own server.)
     */
    public static synchronized FishServer local() {
        if (local == null) {
            String server = System.getProperty("fish.server");
            try {
                local = new FishServer(server == null ? 0 : URI.create(server).getPort());
            } catch (IOException taken) {
                try {
                    local = new FishServer(0);
                } catch (IOException e) {
                    throw new IllegalStateException("can't start the server stand-in", e);
                }
            }
        }
        System.setProperty("fish.server", "http://127.0.0.1:" + local.port() + "/");
        return local;
    }

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("fish.server", "http://127.0.0.1:" + args[0] + "/");
        System.out.println("server stand-in at " + local().port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, Object> result = new LinkedHashMap<>();
        try {
            String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8)).getAsJsonObject();
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) throw new Refused(404, "no such endpoint: " + path);
            Object data;
            synchronized (this) {
                Accounts.Account user = accounts.session(exchange.getRequestHeaders().getFirst("userId"),
                        exchange.getRequestHeaders().getFirst("token"));
                data = endpoint.answer(new Call(path, body, user));
            }
            result.put("code", 0);
            result.put("msg", "");
            result.put("msgCode", 0);
            result.put("data", data);
        } catch (Refused refused) {
            result.put("code", refused.code);
            result.put("msg", refused.getMessage());
            result.put("msgCode", refused.code);
            result.put("data", refused.data);
        } catch (RuntimeException e) {
            result.put("code", 500);
            result.put("msg", "server error: " + e);
            result.put("msgCode", 500);
            result.put("data", null);
        }
        String json = new Gson().newBuilder().serializeNulls().create().toJson(result);
        System.out.println("server stand-in: " + path + " -> " + json);
        byte[] answer = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        lastAnswer = System.nanoTime();
    }

    /** Whether no answer has gone out for this long. */
    public boolean quietFor(long millis) {
        return System.nanoTime() - lastAnswer > TimeUnit.MILLISECONDS.toNanos(millis);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
