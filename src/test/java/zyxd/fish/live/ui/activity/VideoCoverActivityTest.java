package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import fishserver.FishServer;
import fishserver.Mine;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** Video covers from the "me" tab: the picker opens, the server's covers are listed and one opens in VideoPlayActivity2. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverActivityTest {
    private final FishServer server = Harness.start();

    private static RecyclerView list(VideoCoverActivity covers) {
        RecyclerView list = covers.findViewById(R.id.cover_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the play button of the list's item at position (0 is the add button) and builds the player it starts. */
    private static VideoPlayActivity2 play(VideoCoverActivity covers, int position) {
        list(covers).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cover_play).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayActivity2.class, next).setup().get();
    }

    @Test
    public void aWomanOpensThePickerAndHerReviewedCoverInThePlayer() throws InterruptedException {
        HomeActivity home = MineSteps.mine("13900031601", "小青", 0);
        Mine.Profile profile = server.mine.profile(server.accounts.byPhone("13900031601"));
        VideoCoverActivity covers = MineSteps.open(home, "视频封面", VideoCoverActivity.class);

        Harness.await(() -> list(covers).getAdapter().getItemCount() == 1);
        list(covers).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cover_add).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), Shadows.shadowOf(covers).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(800); // PictureSelector takes no other request within 800 ms (by the wall clock)
        // The picked video's thumbnail (MediaMetadataRetriever) is not made under Robolectric, so the upload
        // is not reached here: the cover comes as the app would upload it (core/uploadVideoCover).
        Map<String, Object> cover = FishServer.obj("a", 1L, "b", "userVideoCover/me.mp4", "c", "userVideoCover/me.jpg", "d", 0);
        profile.covers.add(cover);

        server.mine.passCovers(server.accounts.byPhone("13900031601").id);
        VideoCoverActivity again = MineSteps.open(home, "视频封面", VideoCoverActivity.class);
        Harness.await(() -> list(again).getAdapter().getItemCount() == 2);
        VideoPlayActivity2 player = play(again, 1);
        assertEquals(android.view.View.VISIBLE, player.findViewById(R.id.video_play_set).getVisibility());
    }
}
