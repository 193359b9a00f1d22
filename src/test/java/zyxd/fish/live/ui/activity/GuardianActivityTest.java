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

/** A user's guardian rank: the users closest to her by intimacy, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuardianActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void herGuardianRankFromTheMeTabListsTheUsersByTheirIntimacyWithHer() {
        long near = Harness.otherUser("13900051071", "守护甲", 1);
        long nearer = Harness.otherUser("13900051072", "守护乙", 1);
        HomeActivity home = MineSteps.mine("13900051073", "守护阿翠", 0);
        long her = server.accounts.byPhone("13900051073").id;
        server.people.addIntimacy(near, her, 5);
        server.people.addIntimacy(nearer, her, 20);
        GuardianActivity rank = MineSteps.open(home, "守护榜", GuardianActivity.class);
        RecyclerView list = rank.findViewById(R.id.guardianRecycler);
        Harness.await(() -> texts(list, R.id.guardianUserName).equals(List.of("守护乙", "守护甲")));
        assertEquals(List.of("亲密度20°C", "亲密度5°C"), texts(list, R.id.guardianIntimacy));
    }
}
