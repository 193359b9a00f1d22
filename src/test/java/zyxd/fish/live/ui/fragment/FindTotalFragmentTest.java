/*
 * Checks the home find tab against the fake server. The first test creates 21 female users, places
 * one near the simulated phone location and one registered 30 days back. It then walks the
 * recommended list (order, like state, load more by pulling up, refresh by pulling down), the
 * same-city list and the new-user list. The second test seeds a banner and a gift notice, checks
 * both show, and checks that the banner opens its web page. Lists are read by rebinding every row
 * and collecting visible text.
 */
package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.activity.AdvertiseActivityWebView;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.PeopleSteps;
import zyxd.fish.live.web.CommonWeb;

/** 首页的发现页：各 tab 的列表、banner 和公告，来自服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class FindTotalFragmentTest {
    private final FishServer server = Harness.start();

    /**
     * Each test file gets its own server object from Harness.start; seeded banners and notices are
     * cleared here so later tests start without them.
     */
    @After
    public void clearBannersAndNotices() {
        server.discovery.banners.get("a").clear();
        server.discovery.notices.clear();
    }

    private static Fragment page(FindTotalFragment find, Class<? extends Fragment> type) {
        for (Fragment page : find.requireActivity().getSupportFragmentManager().getFragments()) {
            // Only pages whose view exists count, so a page that has not been created yet reads as
            // empty.
            if (type.isInstance(page) && page.getView() != null) return page;
        }
        return null;
    }

    /** 发现页中该类型页面列表显示的每一行，重新绑定 */
    private static List<View> rows(FindTotalFragment find, Class<? extends Fragment> type) {
        Fragment page = page(find, type);
        if (page == null) return new ArrayList<>();
        RecyclerView list = page.getView().findViewById(R.id.homeFragmentRecycler);
        // Some tabs use a different list id, so the other one is used when the first list has no
        // adapter.
        if (list.getAdapter() == null) list = page.getView().findViewById(R.id.home_fragment_recycler);
        return PeopleSteps.rows(list);
    }

    /** 列表显示的文字 */
    private static List<String> shown(FindTotalFragment find, Class<? extends Fragment> type) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(find, type)) collect(row, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only each view's own visibility is checked, so text inside a hidden parent is still
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** 列表显示的用户数（各带年龄） */
    private static long users(FindTotalFragment find) {
        // Counts texts made of digits followed by the age suffix, one per user card.
        return shown(find, FindFragment.class).stream().filter(t -> t.matches("\\d+岁")).count();
    }

    /** 把推荐列表从 from 拖到 to 再松手：上拉过底加载更多，下拉刷新 */
    private static void pull(FindTotalFragment find, int from, int to) {
        // Lets the bounce from the last pull finish before starting a new one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // 等上次拉动的回弹结束
        View page = page(find, FindFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.homeFragmentRecycler);
        // Moves to the last item for a drag upward and to the first item for a drag downward, so
        // the pull starts at the edge the refresh layout reacts to.
        list.scrollToPosition(to < from ? list.getAdapter().getItemCount() - 1 : 0); // 如用户先滑到列表底（上拉）或顶（下拉）
        ShadowLooper.idleMainLooper();
        View layout = page.findViewById(R.id.homeFragmentRefresh);
        long t = SystemClock.uptimeMillis();
        // Sends a down, two moves (halfway and the end) and an up, all at x = 100 with one
        // timestamp, to the refresh layout.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, (from + to) / 2},
                {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void locate(double longitude, double latitude) {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(longitude);
        here.setLatitude(latitude);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).simulateLocation(here);
    }

    @Test
    public void theFindTabListsTheUsersTheServerHoldsTabByTab() {
        // Phones follow the pattern 1390000 + (1100 + i), so woman i is named with suffix i, and
        // woman 20 is the newest.
        long[] women = new long[21];
        for (int i = 0; i < women.length; i++) women[i] = Harness.otherUser("1390000" + (1100 + i), "发现" + i, 0);
        server.accounts.byId(women[3]).longitude = 121.47;
        server.accounts.byId(women[3]).latitude = 31.23;
        // registered is in seconds; 30 × 24 × 3600 moves her sign-up back 30 days.
        server.accounts.byId(women[20]).registered -= 30 * 24 * 3600;
        // About 0.01 degree from woman 3, whose location was set above; no other woman was given a
        // location here.
        locate(121.48, 31.22);
        HomeActivity home = Harness.home("13900001200", "发现男", 1);
        FindTotalFragment find = (FindTotalFragment) home.getSupportFragmentManager().findFragmentByTag("home");

        // 推荐，最新的在前，一次一页
        Harness.await(() -> shown(find, FindFragment.class).contains("发现11"));
        // Woman 20 is the newest, so once woman 11 shows, woman 20 must show too.
        assertTrue(shown(find, FindFragment.class).contains("发现20"));
        // 喜欢一位：她那一行滑走再回来（重新绑定）仍是已喜欢，不能再点
        List<View> rows = rows(find, FindFragment.class);
        int liked = 0;
        while (rows.get(liked).findViewById(R.id.honeGirlsLocationLikeOne) == null) liked++;
        rows.get(liked).findViewById(R.id.honeGirlsLocationLikeOne).performClick();
        // rows rebinds from the adapter's data, so the button staying unclickable proves the like
        // is stored, not only drawn.
        assertFalse(rows(find, FindFragment.class).get(liked).findViewById(R.id.honeGirlsLocationLikeOne).isClickable());
        long before = users(find);
        // Dragging from 400 to -300 pulls up past the bottom and should load another page of
        // users.
        pull(find, 400, -300);
        Harness.await(() -> users(find) > before);
        // 下拉：重新加载第一页，含之后新来的
        Harness.otherUser("13900001121", "发现新", 0);
        // A user created after the list loaded appears only if this downward pull reloads the
        // first page.
        pull(find, 100, 900);
        Harness.await(() -> shown(find, FindFragment.class).contains("发现新"));

        // 同城：上传位置，附近的那位女用户
        assertEquals(121.48, server.accounts.byPhone("13900001200").longitude, 0.001);
        home.findViewById(R.id.homeTableTwoUnCheck).performClick();
        Harness.await(() -> shown(find, CityFragment.class).contains("发现3"));
        // Woman 4 has no location set near the simulated fix and must not appear.
        assertFalse(shown(find, CityFragment.class).contains("发现4"));

        // 新人：不含一个月前注册的
        home.findViewById(R.id.homeTableThreeUnCheck).performClick();
        Harness.await(() -> shown(find, NewPersonFragment.class).contains("发现19"));
        // Woman 19 is recent and appears; woman 20's date was moved back 30 days and must not
        // appear.
        assertFalse(shown(find, NewPersonFragment.class).contains("发现20"));
    }

    @Test
    public void theBannersAndTheNoticeShowWhatTheServerHoldsAndABannerOpensItsPage() throws Exception {
        // Clears the stored notice request time so the notice request is not skipped as too
        // recent.
        Harness.askNoticesAtOnce();
        server.discovery.banners.get("a").add(FishServer.obj("img", "", "url", "http://127.0.0.1/weekend.html",
                "title", "周末活动", "expireTime", ""));
        server.discovery.notices.add(FishServer.obj("uid", "n1", "s1", "小王", "s2", "送给", "s3", "小美", "s4", "玫瑰",
                "icon1", "", "icon2", "", "subtitle", "浪漫告白", "ttl", 10, "type", 0, "url", "", "hasShow", false));
        Harness.otherUser("13900001250", "横幅女", 0);
        HomeActivity home = Harness.home("13900001251", "横幅男", 1);
        FindTotalFragment find = (FindTotalFragment) home.getSupportFragmentManager().findFragmentByTag("home");

        // The gift name is expected with a leading space, exactly as the screen writes it.
        Harness.await(() -> " 玫瑰".equals(((TextView) home.findViewById(R.id.tvGiftName)).getText().toString()));
        assertEquals("浪漫告白", ((TextView) home.findViewById(R.id.tvGiftSubTitle)).getText().toString());

        Harness.await(() -> !rows(find, FindFragment.class).isEmpty()
                && rows(find, FindFragment.class).get(0).findViewById(R.id.home_banner) != null);
        PeopleSteps.tapFirstBanner(rows(find, FindFragment.class).get(0).findViewById(R.id.home_banner));
        Intent page = Harness.started(home, AdvertiseActivityWebView.class);
        assertEquals("http://127.0.0.1/weekend.html", page.getStringExtra(CommonWeb.WEB_URL));
        // The intent carries both the URL and the title from the seeded banner.
        assertEquals("周末活动", page.getStringExtra(CommonWeb.WEB_TITLE));
    }
}
