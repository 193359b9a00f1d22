/*
 * A user's video post must be listed on their posts page, titled with the nickname passed in.
 * Tapping the video must open a showing MyVideoDialog.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.view.MyVideoDialog;

/** 用户的动态（DynamicPersonPage，由资料页打开）：列表，播放动态的视频 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPersonPageTest {
    private final FishServer server = Harness.start();

    @Test
    public void aUsersPostsAreListedAndTheirVideoPlays() {
        long her = Harness.otherUser("13900034401", "阿影", 0);
        // This post carries a video path in d and a thumbnail path in e.
        Harness.call(server, "core/publishDynamic", "{\"a\":" + her + ",\"b\":3,\"c\":\"海边的视频\",\"d\":\"dynamic/video/"
                + her + "_1.mp4\",\"e\":\"dynamic/video/" + her + "_1_thumbnail.jpg\"}", her, server.accounts.byId(her).token);
        HomeActivity home = Harness.home("13900034402", "看客", 1);

        // 如 PersonaHomePage2.startDynamicPage 所开
        Intent intent = new Intent(home, DynamicPersonPage.class).putExtra("userId", her).putExtra("nickName", "阿影");
        DynamicPersonPage page = Robolectric.buildActivity(DynamicPersonPage.class, intent).setup().get();
        // The title is built from the "nickName" extra plus "的动态".
        assertEquals("阿影的动态", ((TextView) page.findViewById(R.id.topViewTitle)).getText().toString());
        ArrayList<View> found = new ArrayList<>();
        // found is never cleared, which does no harm here because only non-emptiness is checked.
        Harness.await(() -> {
            page.getWindow().getDecorView().findViewsWithText(found, "海边的视频", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        page.findViewById(R.id.dynamicPersonVideoBgContainer).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyVideoDialog);
        // The dialog must be both the latest one created and currently showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
