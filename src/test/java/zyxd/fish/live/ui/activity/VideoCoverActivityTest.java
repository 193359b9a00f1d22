/*
 * Takes a woman through the video cover screen. The list first holds only the add item; a picked
 * .mp4 uploads objects to OSS and adds a second item. After the server passes review, a reopened
 * screen plays the cover, sets it in use, then deletes it. list forces measure and layout on every
 * call, so view holders exist for the positions being clicked. play builds the activity from the
 * intent that the item's play button started. The assertions read the server profile directly.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import fishserver.FishServer;
import fishserver.Mine;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从"我的"进视频封面：选一个，上传，列出，审核后使用，删除（VideoPlayActivity2） */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverActivityTest {
    private final FishServer server = Harness.start();

    private static RecyclerView list(VideoCoverActivity covers) {
        RecyclerView list = covers.findViewById(R.id.cover_list);
        // RecyclerView binds no children until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these calls. The fixed
        // 1080x1920 bounds leave room for the items.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** 点列表 position 项的播放按钮（0 为添加按钮），创建它启动的播放页 */
    private static VideoPlayActivity2 play(VideoCoverActivity covers, int position) {
        // Position 0 is the add button, so the first uploaded cover is at position 1.
        list(covers).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cover_play).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayActivity2.class, next).setup().get();
    }

    @Test
    public void aWomanUploadsACoverUsesItOnceReviewedAndDeletesIt() throws Exception {
        HomeActivity home = MineSteps.mine("13900051601", "小青", 0);
        long me = server.accounts.byPhone("13900051601").id;
        Mine.Profile profile = server.mine.profile(server.accounts.byId(me));
        VideoCoverActivity covers = MineSteps.open(home, "视频封面", VideoCoverActivity.class);

        // One item before any upload: only the add button.
        Harness.await(() -> list(covers).getAdapter().getItemCount() == 1);
        Thread.sleep(800); // PictureSelector 800 毫秒内不接受别的请求（按墙上时钟）
        list(covers).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cover_add).performClick();
        File video = new File(covers.getCacheDir(), "me.mp4");
        Files.write(video.toPath(), "five seconds of me".getBytes());
        // Registers a frame at time 1 for this path. The page can then take a thumbnail from a
        // file that holds plain text, not real video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        VerifySteps.pick(covers, video);
        Harness.await(() -> list(covers).getAdapter().getItemCount() == 2);
        // profile.covers lists what the server stored. "b" holds the key of the uploaded video
        // bytes, and "c" holds a second key that is only checked to exist.
        Map<String, Object> cover = profile.covers.get(0);
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.oss.object((String) cover.get("b")));
        assertNotNull(server.oss.object((String) cover.get("c")));

        // passCovers marks the covers as reviewed. The screen is then opened again so that it
        // loads the list after review.
        server.mine.passCovers(me);
        VideoCoverActivity again = MineSteps.open(home, "视频封面", VideoCoverActivity.class);
        Harness.await(() -> list(again).getAdapter().getItemCount() == 2);
        VideoPlayActivity2 player = play(again, 1);
        player.findViewById(R.id.video_play_set).performClick();
        Harness.await(() -> "使用视频封面成功".equals(Harness.toast()));
        // The cover in use is the "b" key of the same cover.
        assertEquals(cover.get("b"), profile.videoCover);

        player.findViewById(R.id.video_play_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Harness.await(player::isFinishing);
        assertTrue(profile.covers.isEmpty());
        // Deleting the cover that is in use also clears videoCover to the empty string.
        assertEquals("", profile.videoCover);
    }
}
