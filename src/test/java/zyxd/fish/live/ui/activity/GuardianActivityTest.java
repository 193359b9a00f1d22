package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.PeopleSteps.texts;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.manager.GuardianManager;

/** A user's guardian rank: the users closest to her by intimacy, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuardianActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void herGuardianRankListsTheUsersByTheirIntimacyWithHer() {
        long near = Harness.otherUser("13900030071", "守护甲", 1);
        long nearer = Harness.otherUser("13900030072", "守护乙", 1);
        HomeActivity home = Harness.home("13900030073", "守护阿翠", 0);
        long her = server.accounts.byPhone("13900030073").id;
        server.people.addIntimacy(near, her, 5);
        server.people.addIntimacy(nearer, her, 20);

        // the mine tab's 守护榜 entry (MineFragment2) does this
        GuardianManager.getInstance().start(home, her, "守护阿翠");
        GuardianActivity rank = PeopleSteps.open(home, GuardianActivity.class);
        RecyclerView list = rank.findViewById(R.id.guardianRecycler);
        Harness.await(() -> texts(list, R.id.guardianUserName).equals(List.of("守护乙", "守护甲")));
        assertEquals(List.of("亲密度20°C", "亲密度5°C"), texts(list, R.id.guardianIntimacy));
    }
}
