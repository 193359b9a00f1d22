/*
 * Robolectric tests of another user's profile opened from the home list, run against a fresh
 * FishServer test double. Each test creates users, feeds the server their data through
 * Harness.call with the user's own token, and opens the profile with profileFromHome. The tests
 * then check the shown fields, the recorded visit, the call button's gating by coins and then by
 * intimacy, the latest-posts section, and paging to the next and previous users.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.PeopleSteps.says;
import static zyxd.fish.live.ui.activity.PeopleSteps.profileFromHome;
import static zyxd.fish.live.ui.activity.PeopleSteps.text;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从首页列表打开的他人资料页，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class PersonaHomePage2Test {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private final FishServer server = Harness.start();

    @Test
    public void aManOpensAWomansProfileSeesHerDataAndHerCallButtonsAskForCoinsThenIntimacy() {
        long her = Harness.otherUser("13900030001", "资料阿翠", 0);
        String token = server.accounts.byId(her).token; // 她在手机上填生日、传两张相册照片
        // The request bodies use the server's short keys. The expected age is computed from the
        // birth year alone: the current year minus 2000, followed by 岁.
        Harness.call(server, "login/adduserinfo", "{\"a\":" + her + ",\"e\":\"2000-05-01\"}", her, token);
        // The two names are joined by #, and the album later shows exactly two children.
        Harness.call(server, "core/uploadImg", "{\"a\":" + her + ",\"c\":\"a.png#b.png\"}", her, token);
        PersonaHomePage2 page = profileFromHome(Harness.home("13900030002", "资料男", 1), "资料阿翠");
        Accounts.Account me = server.accounts.byPhone("13900030002");

        assertEquals(her, page.getIntent().getLongExtra("userId", 0));
        Harness.await(() -> "资料阿翠".equals(text(page, R.id.personaNickName)));
        assertEquals("女", text(page, R.id.personaGender));
        assertEquals((Year.now().getValue() - 2000) + "岁", text(page, R.id.personaAge));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.dynamicAlbumContainer)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.personaLike).getVisibility());
        // The list must hold exactly this viewer's id, once, after the single opening.
        assertEquals(List.of(me.id), server.people.visitors(her)); // 打开即记录访问

        // 视频通话要金币，还要亲密度
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no coins, the first tap gives the coin message. Coins are then set straight on the
        // server account, and the next tap gives the intimacy message.
        page.findViewById(R.id.personaVideoButton).performClick();
        Harness.await(() -> says(page, "您的金币不足哦"));
        me.coins = 120;
        page.findViewById(R.id.personaVideoButton).performClick();
        Harness.await(() -> says(page, "亲密度达20解锁语音视频通话功能哦"));
        page.findViewById(R.id.personaChatButton).performClick(); // 去聊天送两朵玫瑰
        // The chat is built from the intent the profile started. The last view whose text contains
        // 礼物 is taken as the gift entry.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, Harness.started(page, ChatActivity.class)).setup();
        ArrayList<View> gift = new ArrayList<>();
        chat.get().findViewById(R.id.chat_layout).findViewsWithText(gift, "礼物", View.FIND_VIEWS_WITH_TEXT);
        gift.get(gift.size() - 1).performClick();
        View[] send = new View[1];
        Harness.await(() -> (send[0] = PeopleSteps.inDialog(R.id.btn_send_gift)) != null);
        send[0].performClick();
        // Each send costs 10 coins, 120 to 110 to 100. Each await is needed so the second send is
        // counted separately.
        Harness.await(() -> me.coins == 110);
        send[0].performClick();
        Harness.await(() -> me.coins == 100);
        // The chat is torn down before the profile is used again. The third video tap now starts
        // CallActivity for her instead of showing a message.
        chat.pause().stop().destroy();
        page.findViewById(R.id.personaVideoButton).performClick();
        assertEquals(her, Harness.started(page, CallActivity.class).getLongExtra("user_id", 0));
    }

    @Test
    public void herProfileShowsHerLatestPostsWhichLeadToThemAll() {
        long her = Harness.otherUser("13900030081", "动态阿翠", 0);
        // A type-3 post with a video path and a thumbnail path named after her id is published
        // with her token.
        Harness.call(server, "core/publishDynamic", "{\"a\":" + her + ",\"b\":3,\"c\":\"海边\",\"d\":\"dynamic/video/" + her
                + "_1.mp4\",\"e\":\"dynamic/video/" + her + "_1_thumbnail.jpg\"}", her, server.accounts.byId(her).token);
        PersonaHomePage2 page = profileFromHome(Harness.home("13900030082", "动态男", 1), "动态阿翠");
        ViewGroup posts = page.findViewById(R.id.dynamicPicContainer);
        Harness.await(() -> posts.getChildCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.personaDynamicContainer).getVisibility());
        // A video post renders as one child holding two views.
        assertEquals(2, ((ViewGroup) posts.getChildAt(0)).getChildCount()); // 视频封面和播放图标
        page.findViewById(R.id.personaDynamicContainer).performClick();
        assertEquals(her, Harness.started(page, DynamicPersonPage.class).getLongExtra("userId", 0));
    }

    @Test
    public void nextAndPreviousPageThroughTheUsersTheServerOffers() throws Exception {
        // The first user is created before the second. The next button leads from the first to the
        // second, then back to the first.
        long first = Harness.otherUser("13900030011", "翻页一", 0);
        long second = Harness.otherUser("13900030012", "翻页二", 0);
        PersonaHomePage2 page = profileFromHome(Harness.home("13900030013", "翻页男", 1), "翻页一");
        Harness.await(() -> page.findViewById(R.id.next_user).getVisibility() == View.VISIBLE
                && "翻页一".equals(text(page, R.id.personaNickName)));

        // Sleeps longer than the one-second click throttle, which counts wall-clock time, so a
        // looper step is not enough.
        Thread.sleep(1100); // 页面一秒只响应一次点击（AppUtils.updateViewTime，按墙上时钟）
        page.findViewById(R.id.next_user).performClick(); // 最新的在前
        PersonaHomePage2 next = PeopleSteps.open(page, PersonaHomePage2.class);
        assertEquals(second, next.getIntent().getLongExtra("userId", 0));
        // On the second user's page the previous button is gone.
        assertEquals(View.GONE, next.findViewById(R.id.up_user).getVisibility());
        Harness.await(() -> "翻页二".equals(text(next, R.id.personaNickName)));
        Thread.sleep(1100);
        next.findViewById(R.id.next_user).performClick();
        PersonaHomePage2 after = PeopleSteps.open(next, PersonaHomePage2.class);
        assertEquals(first, after.getIntent().getLongExtra("userId", 0));
        Harness.await(() -> "翻页一".equals(text(after, R.id.personaNickName)));

        Thread.sleep(1100);
        // The previous button from the revisited first user leads back to the second.
        after.findViewById(R.id.up_user).performClick();
        assertEquals(second, PeopleSteps.open(after, PersonaHomePage2.class).getIntent().getLongExtra("userId", 0));
    }
}
