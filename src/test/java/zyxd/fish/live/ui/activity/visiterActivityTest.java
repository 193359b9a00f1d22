/*
 * A man opens a woman's profile, which the server records as a visit. Calling Harness.home again
 * logs her in, and her visitors list shows him. Tapping his row starts his profile with his user
 * id.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.PeopleSteps.profileFromHome;
import static zyxd.fish.live.ui.activity.PeopleSteps.texts;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** "谁看过我"：打开过我资料页的用户，来自服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class visiterActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void aWomanSeesTheManWhoOpenedHerProfileAndOpensHis() {
        Harness.otherUser("13900030061", "访客阿翠", 0);
        profileFromHome(Harness.home("13900030062", "访客男", 1), "访客阿翠");
        Harness.home("13900030061", "访客阿翠", 0);

        visiterActivity visitors = Robolectric.buildActivity(visiterActivity.class).setup().get();
        RecyclerView list = visitors.findViewById(R.id.visiter_user);
        // Waits until the list's nick fields are exactly his, in a single row.
        Harness.await(() -> texts(list, R.id.tv_nick).equals(List.of("访客男")));
        list.getChildAt(0).performClick();
        // The default for the userId extra is 0, so a missing extra fails the comparison.
        assertEquals(server.accounts.byPhone("13900030062").id,
                Harness.started(visitors, PersonaHomePage2.class).getLongExtra("userId", 0));
    }
}
