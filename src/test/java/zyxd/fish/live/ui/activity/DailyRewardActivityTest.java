package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** The daily reward tasks of a user at home: the list from the server stand-in, claiming one done, one not done. */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardActivityTest {
    private final FishServer server = Harness.start();

    /** The row of the task with this title, once the list shows it with this button text. */
    private static View task(RecyclerView list, String title, String button) {
        View[] row = new View[1];
        Harness.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                if (title.equals(((TextView) v.findViewById(R.id.reward_task_title)).getText().toString())
                        && button.equals(((TextView) v.findViewById(R.id.rewardTaskDoTv)).getText().toString())) row[0] = v;
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void aTaskDoneIsClaimedOnceAndOneNotDoneLeadsToItsJob() {
        Harness.home("13900035041", "小鱼", 1); // by phone, so the phone is bound; not signed in today
        Accounts.Account me = server.accounts.byPhone("13900035041");
        DailyRewardActivity rewards = Robolectric.buildActivity(DailyRewardActivity.class).setup().get();
        RecyclerView list = rewards.findViewById(R.id.rvCheckInTask);
        assertEquals("+50金币", ((TextView) task(list, "绑定手机", "领取").findViewById(R.id.reward_task_gold)).getText().toString());

        task(list, "绑定手机", "领取").findViewById(R.id.llRewardTask).performClick();
        task(list, "绑定手机", "已领取");
        assertEquals(50, me.coins);

        task(list, "今日签到", "去完成").findViewById(R.id.llRewardTask).performClick();
        assertTrue(rewards.isFinishing());
        assertEquals(50, me.coins);
    }
}
