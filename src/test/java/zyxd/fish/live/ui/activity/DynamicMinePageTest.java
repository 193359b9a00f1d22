/*
 * A post published through a direct API call must appear in another user's square tab and in the
 * author's own posts page. Deleting it there must empty both the server's list for that user and
 * the page's adapter. shows() searches a view tree for any view whose text contains the given
 * string.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 我的动态（我的 → 我的动态）：我发的，也出现在另一用户的广场，删除 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMinePageTest {
    private final FishServer server = Harness.start();

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the string,
     * ignoring case.
     */
    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void myPostShowsInMyPostsAndInAnothersSquareAndIsDeletedFromMyPosts() {
        long me = Harness.otherUser("13900034201", "阿发", 1);
        // The post is created by calling the endpoint as the author with the author's token;
        // fields a to e carry id, kind, text, media path and an empty cover.
        Harness.call(server, "core/publishDynamic", "{\"a\":" + me + ",\"b\":2,\"c\":\"我的第一条动态\",\"d\":\"dynamic/img/"
                + me + "_1.png\",\"e\":\"\"}", me, server.accounts.byId(me).token);

        // A second user logs in to check the square tab before the author logs back in.
        HomeActivity other = Harness.home("13900034202", "小看", 0);
        other.findViewById(R.id.homeTabDynamic).performClick();
        Harness.await(() -> shows(other.getWindow().getDecorView(), "我的第一条动态"));

        HomeActivity home = Harness.home("13900034201", "阿发", 1);
        home.findViewById(R.id.homeTabMineParent).performClick();
        // The mine tab inflates mineDynamicClick only after it loads, so the view is polled until
        // it exists.
        Harness.await(() -> home.findViewById(R.id.mineDynamicClick) != null);
        home.findViewById(R.id.mineDynamicClick).performClick();
        // The page is built from the Intent that home actually started.
        DynamicMinePage mine = Robolectric.buildActivity(DynamicMinePage.class, Harness.started(home, DynamicMinePage.class)).setup().get();
        Harness.await(() -> shows(mine.getWindow().getDecorView(), "我的第一条动态"));
        mine.findViewById(R.id.dynamicMineDelete).performClick();
        // The confirm button's id comes from zyxd.fish.yidui.R rather than this module's R.
        ShadowDialog.getLatestDialog().findViewById(zyxd.fish.yidui.R.id.btn_sure).performClick();
        Harness.await(() -> "删除成功".equals(Harness.toast()));
        // Both the server's list and the page's adapter must be empty after deletion.
        assertTrue(server.posts.ofUser(me).isEmpty());
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.dynamicPersonaRecycler)).getAdapter().getItemCount());
    }
}
