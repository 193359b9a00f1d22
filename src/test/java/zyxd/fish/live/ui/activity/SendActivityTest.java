/*
 * Publishes a post from the My posts page with either pictures or a video, and checks what reaches
 * the server's post list and OSS. openSend logs in, walks Home → Mine → My posts, grants the media
 * permissions and taps createDynamic. It returns the SendActivity started by that tap, which opens
 * the picker itself. The picture test also shows that an empty post is refused and that two images
 * get distinct keys and contents. The video test checks that the preview plays before the post is
 * published together with a cover.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.tencent.qcloud.tim.uikit.component.video.UIKitVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import fishserver.FishServer;
import fishserver.Posts;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从我的动态发布动态（首页 → 我的 → 我的动态 → 发布）：图片或视频，上传到 OSS 替身 */
@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {
    private final FishServer server = Harness.start();

    /** 登录，从"我的"打开我的动态并点"发布"：发布页，它会打开选择器 */
    private SendActivity openSend(String phone) throws InterruptedException {
        HomeActivity home = Harness.home(phone, "发布者", 1);
        home.findViewById(R.id.homeTabMineParent).performClick();
        Harness.await(() -> home.findViewById(R.id.mineDynamicClick) != null);
        home.findViewById(R.id.mineDynamicClick).performClick();
        DynamicMinePage mine = Robolectric.buildActivity(DynamicMinePage.class, Harness.started(home, DynamicMinePage.class)).setup().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Thread.sleep(800); // PictureSelector 拒绝距上次 800 毫秒内的请求（按墙上时钟）
        mine.findViewById(R.id.createDynamic).performClick();
        return Robolectric.buildActivity(SendActivity.class, Harness.started(mine, SendActivity.class)).setup().get();
    }

    @Test
    public void aPostWithTextAndPicturesIsCompressedUploadedAndPublishedAnEmptyOneIsRefused() throws Exception {
        SendActivity send = openSend("13900034101");
        long me = server.accounts.byPhone("13900034101").id;
        // Publishing with nothing picked must show the upload prompt and must not create a post.
        send.findViewById(R.id.send_btn).performClick();
        assertEquals("请上传图片/视频", Harness.toast());
        assertTrue(server.posts.ofUser(me).isEmpty());

        VerifySteps.pick(send, VerifySteps.file(send, "red.png", Color.RED), VerifySteps.file(send, "blue.png", Color.BLUE)); // 两张不同的图片：红、蓝
        Harness.type(send, R.id.send_edtext, "今天天气真好");
        send.findViewById(R.id.send_btn).performClick();
        Harness.await(send::isFinishing);
        assertEquals(101, Shadows.shadowOf(send).getResultCode());
        Posts.Post post = server.posts.ofUser(me).get(0);
        // Picture and video posts are told apart by type: 2 here and 3 in the video test.
        assertEquals(2, post.type);
        assertEquals("今天天气真好", post.text);
        assertEquals(2, post.media.size());
        for (String key : post.media) {
            // Each image key must start with dynamic/img/ followed by the poster's id and an
            // underscore, and the object must exist in OSS.
            assertTrue(key, key.startsWith("dynamic/img/" + me + "_"));
            assertNotNull(key, server.oss.object(key));
        }
        assertNotEquals(post.media.get(0), post.media.get(1)); // 每张图片各自一个名字，后一张没有盖掉前一张
        // Comparing the stored bytes as well as the keys catches a second upload that overwrote
        // the first under a new name; the red and blue fills guarantee the bytes differ.
        assertFalse(Arrays.equals(server.oss.object(post.media.get(0)), server.oss.object(post.media.get(1))));
    }

    @Test
    public void aVideoPostPlaysInThePreviewAndIsUploadedWithItsCover() throws Exception {
        SendActivity send = openSend("13900034102");
        long me = server.accounts.byPhone("13900034102").id;
        File video = new File(send.getCacheDir(), "clip.mp4");
        // The file does not need to be real video, because its metadata and playback come from the
        // Robolectric shadows registered next.
        Files.write(video.toPath(), "a few seconds of video".getBytes());
        // A frame registered for this path lets the page pull a cover bitmap from the clip.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        VerifySteps.pick(send, video);

        send.findViewById(R.id.sendvideo_play).performClick();
        // The play button launches VideoPlayActivity, which is taken from the application's queue
        // of started activities.
        Intent play = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Media info with a 5000 ms duration is registered for the data source built from the same
        // path the player opens, so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        Harness.await(() -> ((UIKitVideoView) player.findViewById(R.id.mVideoView)).isPlaying());

        Harness.type(send, R.id.send_edtext, "看我的视频");
        send.findViewById(R.id.send_btn).performClick();
        Harness.await(send::isFinishing);
        // For the video case the result intent carries sendtype 2.
        assertEquals(2, Shadows.shadowOf(send).getResultIntent().getIntExtra("sendtype", 0));
        Posts.Post post = server.posts.ofUser(me).get(0);
        assertEquals(3, post.type);
        assertEquals("看我的视频", post.text);
        // The uploaded video must be byte-identical to the local file, and the cover is stored as
        // a separate object under post.cover.
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.oss.object(post.media.get(0)));
        assertNotNull(server.oss.object(post.cover));
    }
}
