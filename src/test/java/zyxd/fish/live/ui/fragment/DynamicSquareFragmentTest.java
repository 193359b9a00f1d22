/*
 * Checks the dynamics tab. publish creates authors and posts through the server API; row finds a
 * post's row on the square or the liked-users feed, scrolling as it searches. The first test likes
 * a post, checks the count on screen and on the server, then opens the liked feed. The second test
 * feeds a late banner response straight into the square fragment and checks that tapping the head
 * row's banner opens its page.
 */
package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.bannerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.activity.AdvertiseActivityWebView;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.PeopleSteps;
import zyxd.fish.live.web.CommonWeb;

/** 动态页：在广场点赞动态，以及关注（关注）里我喜欢的用户的动态；广场的 banner */
@RunWith(RobolectricTestRunner.class)
public class DynamicSquareFragmentTest {
    private final FishServer server = Harness.start();

    /**
     * Creates an author with sex 1 and a single post whose image path is built from the author's
     * id. Returns the author's id.
     */
    private long publish(String phone, String nick, String text) {
        long id = Harness.otherUser(phone, nick, 1);
        Harness.call(server, "core/publishDynamic", "{\"a\":" + id + ",\"b\":2,\"c\":\"" + text + "\",\"d\":\"dynamic/img/"
                + id + "_1.png\",\"e\":\"\"}", id, server.accounts.byId(id).token);
        return id;
    }

    /** 页面列表中显示该文字的一行；还没有时像用户那样往下滚 */
    private static View row(View page, String text) {
        // When a row is missing, this scrolls down half the list height and returns null. Inside
        // Harness.await, each poll moves one step further down until the row comes into view.
        RecyclerView list = page == null ? null : page.findViewById(R.id.dynamicPersonaRecycler);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        if (list != null) list.scrollBy(0, list.getHeight() / 2);
        return null;
    }

    /** 动态页中该类型页面的 view（广场或关注；MyPagerAdapter 把它们加到 activity） */
    private static View page(HomeActivity home, Class<?> type) {
        // The tab pages are added to the activity's fragment manager, so they are searched there.
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.getView();
        }
        return null;
    }

    @Test
    public void aLikeFromTheSquareCountsAndTheLikedFeedListsThatUsersPosts() {
        long liked = publish("13900034301", "阿赞", "求个赞");
        publish("13900034302", "路人", "路过一下");
        HomeActivity home = Harness.home("13900034303", "点赞人", 0);
        long me = server.accounts.byPhone("13900034303").id;
        home.findViewById(R.id.homeTabDynamic).performClick();
        Harness.await(() -> row(page(home, DynamicSquareFragment.class), "求个赞") != null);

        // Looked up again after the wait, because the await only kept a yes-or-no result.
        View row = row(page(home, DynamicSquareFragment.class), "求个赞");
        row.findViewById(R.id.home_dynamic_dianzan).performClick();
        // The count is checked right after the click, before any response; the server side is
        // awaited next.
        assertEquals("1", ((TextView) row.findViewById(R.id.home_dynamic_num)).getText().toString());
        // Confirms the like reached the server as this user, on the author's first stored post.
        Harness.await(() -> server.posts.ofUser(liked).get(0).likes.contains(me));

        home.findViewById(R.id.dynamicTabLike).performClick();
        Harness.await(() -> row(page(home, DynamicLikeFragment.class), "求个赞") != null);
        RecyclerView.Adapter<?> feed = ((RecyclerView) page(home, DynamicLikeFragment.class).findViewById(R.id.dynamicPersonaRecycler)).getAdapter();
        // The expected count of 2 is one header row plus the liked author's single post. The other
        // author's post is absent.
        assertEquals(2, feed.getItemCount()); // 头部，以及我喜欢的用户的那条动态
    }

    @Test
    public void bannersThatAnswerAfterTheFeedShowAtItsHead() {
        publish("13900034311", "晚横幅", "先到的动态");
        HomeActivity home = Harness.home("13900034312", "看横幅", 0);
        home.findViewById(R.id.homeTabDynamic).performClick();
        Harness.await(() -> row(page(home, DynamicSquareFragment.class), "先到的动态") != null);
        // Keeps the last DynamicSquareFragment in the manager, the page that showed the post.
        DynamicSquareFragment square = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicSquareFragment) square = (DynamicSquareFragment) f;
        }
        List<banner> banners = new ArrayList<>(List.of(new banner("", "http://127.0.0.1/late.html", "晚到的活动", "")));
        // Calling the success callback directly after the feed has loaded acts like a banner
        // response that arrives late. Only the first list holds an entry; the other five are
        // empty.
        square.getbannerListSuccess(new bannerList(banners, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>()), 0);

        // Row 0 is rebound, so it reflects the banner list just delivered.
        View head = PeopleSteps.rows(square.requireView().findViewById(R.id.dynamicPersonaRecycler)).get(0);
        PeopleSteps.tapFirstBanner(head.findViewById(R.id.home_banner));
        assertEquals("http://127.0.0.1/late.html", Harness.started(home, AdvertiseActivityWebView.class).getStringExtra(CommonWeb.WEB_URL));
    }
}
