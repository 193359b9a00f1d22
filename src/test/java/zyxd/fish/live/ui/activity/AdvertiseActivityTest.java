/*
 * Covers the splash advertisement in two stages. First, AdvertiseService fetches an 8×8 PNG kept
 * on the test server's object storage and saves it to external storage. Then AdvertiseActivity
 * shows the picture and leaves for the login screen, either when the skip button is clicked or
 * when the countdown ends.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.Harness.nextStarted;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import fishserver.FishServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.service.AdvertiseService;

/** 开屏广告：AdvertiseService 从服务器替身下载图片，AdvertiseActivity 显示 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void theDownloadedSplashShowsAndSkipOrTheCountdownGoToLogIn() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = server.oss.here() + "splash/qixi.png"; // 运营投放的
        // Uploads the picture with a PUT, so the later download has bytes to fetch.
        new OkHttpClient().newCall(new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build()).execute().close();

        Intent download = new Intent().putExtra("advUrl", url).putExtra("advExceptionTime", "2099-12-31");
        // Starts the service once, passing the picture URL and an expiry far in the future as
        // extras.
        Robolectric.buildService(AdvertiseService.class, download).create().startCommand(0, 1);
        // Waits until CacheData records this URL, then compares the saved file byte for byte with
        // the upload.
        Harness.await(() -> url.equals(CacheData.INSTANCE.getAdvertisePictureUrl()));
        File saved = new File(Environment.getExternalStorageDirectory(), "yidui_splash/advertise.jpg");
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved.toPath()));

        // Built after the download, so the splash can find the saved picture.
        AdvertiseActivity splash = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        ImageView picture = splash.findViewById(R.id.splash_img_bg);
        Harness.await(() -> picture.getDrawable() != null);
        splash.findViewById(R.id.splash_jump_time_ll).performClick();
        nextStarted(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());

        AdvertiseActivity waiting = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        // Three seconds into the countdown, the label reads 1 s left and nothing has started. One
        // more second ends the countdown and opens the login screen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("跳过1s", ((TextView) waiting.findViewById(R.id.splash_jump_time)).getText().toString());
        assertNull(Shadows.shadowOf(waiting).getNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        nextStarted(waiting, LoginActivity.class);
        assertTrue(waiting.isFinishing());
    }
}
