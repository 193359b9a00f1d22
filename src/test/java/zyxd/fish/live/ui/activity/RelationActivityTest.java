/*
 * Checks follow and block actions taken on a profile page against the server's relation records
 * and the lists RelationActivity displays. relations opens the Mine tab, taps one of its entries
 * and hands the new screen to shows, which keeps polling until the rendered nicknames equal the
 * expected list. Both tests seed one other user, log in as a second one and reach her profile from
 * home. The follow test also seeds her follow of him through the server API, so that the lists can
 * be checked both with and without his follow.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.ui.activity.PeopleSteps.inDialog;
import static zyxd.fish.live.ui.activity.PeopleSteps.profileFromHome;
import static zyxd.fish.live.ui.activity.PeopleSteps.text;
import static zyxd.fish.live.ui.activity.PeopleSteps.texts;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 在资料页关注和拉黑，以及显示它们的关系列表，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class RelationActivityTest {
    private final FishServer server = Harness.start();

    /** 打开"我的"该入口后的关系列表；显示这些昵称后返回 */
    private static RelationActivity relations(HomeActivity home, int entry, List<String> nicks) {
        home.findViewById(R.id.homeTabMineParent).performClick();
        // The Mine fragment is found by its tag and must be visible before its entry view is
        // clicked; entry is an id inside that fragment's view.
        Harness.await(() -> {
            Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mine");
            return mine != null && mine.isVisible();
        });
        home.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(entry).performClick();
        return shows(PeopleSteps.open(home, RelationActivity.class), nicks);
    }

    private static RelationActivity shows(RelationActivity screen, List<String> nicks) {
        // The nicknames in rcl_user are compared as a list, so order and count must both match; an
        // empty expected list waits until no rows remain.
        Harness.await(() -> texts(screen.findViewById(R.id.rcl_user), R.id.tv_relation_nick).equals(nicks));
        return screen;
    }

    @Test
    public void followingFromTheProfileShowsInTheRelationListsAndUnfollowingTakesItBack() {
        long her = Harness.otherUser("13900030021", "关注阿翠", 0);
        HomeActivity home = Harness.home("13900030022", "关注男", 1);
        long me = server.accounts.byPhone("13900030022").id;
        // Her follow is made directly against the server with her own id and token, so when he
        // follows her on the profile the follow becomes mutual.
        Harness.call(server, "core/follow", "{\"a\":" + her + ",\"b\":[" + me + "]}", her, server.accounts.byId(her).token); // 她已在手机上关注了他
        PersonaHomePage2 page = profileFromHome(home, "关注阿翠");
        Harness.await(() -> "关注阿翠".equals(text(page, R.id.personaNickName)));

        page.findViewById(R.id.personaLike).performClick();
        Harness.await(() -> page.findViewById(R.id.personaCancelLike).getVisibility() == View.VISIBLE);
        assertTrue(server.people.follows(me, her));
        // With both follows in place she must appear in the friends, mineLickClick and fans lists.
        relations(home, R.id.mineFriendsClick, List.of("关注阿翠"));
        relations(home, R.id.mineLickClick, List.of("关注阿翠"));
        relations(home, R.id.mineFansClick, List.of("关注阿翠"));

        page.findViewById(R.id.personaCancelLike).performClick();
        Harness.await(() -> page.findViewById(R.id.personaLike).getVisibility() == View.VISIBLE);
        assertFalse(server.people.follows(me, her));
        // After he unfollows she stays in fans, because her own follow is untouched, while the
        // mineLickClick and friends lists become empty.
        relations(home, R.id.mineFansClick, List.of("关注阿翠"));
        relations(home, R.id.mineLickClick, List.of());
        relations(home, R.id.mineFriendsClick, List.of());
    }

    @Test
    public void aUserBlockedFromTheProfilesReportDialogIsOnTheBlacklistUntilUnblockedThere() throws Exception {
        long her = Harness.otherUser("13900030031", "拉黑阿翠", 0);
        PersonaHomePage2 page = profileFromHome(Harness.home("13900030032", "拉黑男", 1), "拉黑阿翠");
        long me = server.accounts.byPhone("13900030032").id;
        Harness.await(() -> "拉黑阿翠".equals(text(page, R.id.personaNickName)));
        PeopleSteps.pauseLikeAUser();
        page.findViewById(R.id.personaMore).performClick();
        inDialog(R.id.btn_blacklist).performClick();
        // The blacklist button in the report dialog only asks for confirmation; the block is sent
        // when btn_sure is clicked.
        inDialog(zyxd.fish.yidui.R.id.btn_sure).performClick(); // 确认把ta拉黑吗？
        Harness.await(() -> "已拉黑".equals(Harness.toast()));
        assertTrue(server.people.blocked(me, her));

        // The blacklist is reached from SettingActivity and opens the same RelationActivity, this
        // time built fresh rather than from the Mine tab.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_black_list).performClick();
        RelationActivity blacklist = shows(PeopleSteps.open(settings, RelationActivity.class), List.of("拉黑阿翠"));
        RecyclerView list = blacklist.findViewById(R.id.rcl_user);
        // Removing row 0 must update both the server and the adapter; shows waits for the list to
        // empty before the server is checked.
        list.getChildAt(0).findViewById(R.id.iv_remove_blacklist).performClick();
        shows(blacklist, List.of());
        assertFalse(server.people.blocked(me, her));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
