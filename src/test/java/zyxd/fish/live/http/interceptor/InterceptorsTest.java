/*
 * Runs the app's interceptors in one OkHttp client against MockWebServer and checks what crosses
 * the wire. Requests leave Base64-encoded, with userId and token headers taken from CacheData.
 * Encoded answers come back decoded, and a Set-Cookie from one answer is sent as Cookie on the
 * next call. A failed answer's body is left as it is.
 */
package zyxd.fish.live.http.interceptor;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.callenia.baselibrary.utils.KBaseAgent;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zyxd.fish.live.data.CacheData;

/** 按 RetrofitHelper 添加的顺序测试拦截器，连本地服务器 */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    private final MockWebServer server = new MockWebServer();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Gives the base library an application context before any interceptor is built.
        KBaseAgent.Companion.setContext(RuntimeEnvironment.getApplication());
        server.start();
        client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new RequestEncryptInterceptor())
                .addInterceptor(new ResponseDecryptInterceptor())
                .addInterceptor(new SaveCookieInterceptor())
                .addInterceptor(new CacheInterceptor())
                .build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String encode(String s) {
        // NO_WRAP leaves out line breaks, so the expected text matches the encoded body exactly.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private Response post(String json) throws Exception {
        Request request = new Request.Builder().url(server.url("/core/login"))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return client.newCall(request).execute();
    }

    @Test
    public void bodiesTravelEncodedWithTheUsersHeadersAndCookiesComeBack() throws Exception {
        CacheData.INSTANCE.setMUserId(7L);
        CacheData.INSTANCE.setMToken("t0k");
        // The cookie's Path attribute is sent by the server, but only the name=value pair is
        // expected back on the next request.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/")
                .setBody(encode("{\"code\":0}")));
        // The second call needs its own encoded answer. It is closed unread, because only its
        // request matters.
        server.enqueue(new MockResponse().setBody(encode("{}")));

        assertEquals("{\"code\":0}", post("{\"a\":1}").body().string());
        RecordedRequest first = server.takeRequest();
        assertEquals(encode("{\"a\":1}"), first.getBody().readUtf8());
        assertEquals("7", first.getHeader("userId"));
        assertEquals("t0k", first.getHeader("token"));

        post("{}").close();
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void aFailedAnswerIsHandedOnUndecoded() throws Exception {
        // This plain-text body is not Base64, and the assertions show that it reaches the caller
        // unchanged with its 500 code.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        Response response = post("{}");
        assertEquals(500, response.code());
        assertEquals("oops", response.body().string());
    }
}
