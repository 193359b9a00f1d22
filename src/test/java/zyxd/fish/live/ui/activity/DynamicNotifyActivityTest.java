/*
 * When a fan likes the user's post, the notifications page must list the fan's name and the like
 * notice. The post is created and liked through direct API calls before the page opens.
 */
package zyxd.fish.live.ui.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import fishserver.FishServer;
import zyxd.fish.live.Harness;

/** 动态通知（互动通知）：我的动态被赞，由通知账号发来并列出 */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotifyActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void aLikeOfMyPostIsListedAmongMyNotices() {
        long fan = Harness.otherUser("13900034501", "小粉丝", 0);
        Harness.home("13900034502", "发帖人", 1);
        long me = server.accounts.byPhone("13900034502").id;
        Harness.call(server, "core/publishDynamic", "{\"a\":" + me + ",\"b\":2,\"c\":\"求关注\",\"d\":\"dynamic/img/"
                + me + "_1.png\",\"e\":\"\"}", me, server.accounts.byId(me).token);
        // The post id is read back from the server and sent to the like call as a string.
        String post = String.valueOf(server.posts.ofUser(me).get(0).id);
        Harness.call(server, "core/likeDynamic", "{\"a\":" + fan + ",\"b\":\"" + post + "\",\"c\":1}", fan,
                server.accounts.byId(fan).token);

        DynamicNotifyActivity notices = Robolectric.buildActivity(DynamicNotifyActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        Harness.await(() -> {
            // findViewsWithText appends to the list, so it is cleared on every poll; without this,
            // counts from earlier polls would pile up.
            found.clear();
            notices.getWindow().getDecorView().findViewsWithText(found, "小粉丝", View.FIND_VIEWS_WITH_TEXT);
            notices.getWindow().getDecorView().findViewsWithText(found, "赞了你的动态", View.FIND_VIEWS_WITH_TEXT);
            // Exactly two matches, one for the name and one for the notice, so a duplicate entry
            // also fails.
            return found.size() == 2;
        });
    }
}
