/*
 * Checks a user's guardian rank opened from the mine tab. Two other users each send her one gift,
 * funded just beforehand, and the list must order them by intimacy from highest to lowest. gift()
 * sets the sender's server coins and then calls the send-gift endpoint with that sender's token.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.PeopleSteps.texts;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 用户的守护榜：按亲密度离她最近的用户，来自服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class GuardianActivityTest {
    private final FishServer server = Harness.start();

    /** 他在手机上送她一份礼物（先有够付的金币）。 */
    private void gift(long from, long to, int giftId, long coins) {
        // The coins are set on the server account first so the gift can be paid for.
        Accounts.Account a = server.accounts.byId(from);
        a.coins = coins;
        Harness.call(server, "core/sendGift", "{\"a\":" + from + ",\"b\":[\"" + giftId + ":1\"],\"c\":" + to + "}", from, a.token);
    }

    @Test
    public void herGuardianRankFromTheMeTabListsTheUsersByTheirIntimacyWithHer() {
        long near = Harness.otherUser("13900051071", "守护甲", 1);
        long nearer = Harness.otherUser("13900051072", "守护乙", 1);
        HomeActivity home = MineSteps.mine("13900051073", "守护阿翠", 0);
        long her = server.accounts.byPhone("13900051073").id;
        gift(near, her, 1, 10); // 一朵玫瑰
        gift(nearer, her, 2, 30); // 一块巧克力
        GuardianActivity rank = MineSteps.open(home, "守护榜", GuardianActivity.class);
        RecyclerView list = rank.findViewById(R.id.guardianRecycler);
        // The sender with more intimacy is listed first: 30 before 10.
        Harness.await(() -> texts(list, R.id.guardianUserName).equals(List.of("守护乙", "守护甲")));
        // Each sender's intimacy here equals the coins they were given before gifting, 30 and 10.
        assertEquals(List.of("亲密度30°C", "亲密度10°C"), texts(list, R.id.guardianIntimacy));
    }
}
