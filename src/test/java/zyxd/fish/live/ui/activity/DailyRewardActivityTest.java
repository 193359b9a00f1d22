/*
 * Checks the daily reward task list. A task already done, phone binding, pays 50 coins once and
 * its button turns to the claimed label. A task not yet done, today's check-in, closes the page
 * instead of paying. task() finds a row by its title and button text and re-finds it for each
 * step, because rows can be rebound after the list refreshes.
 */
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
import zyxd.fish.live.request.RequestTask;

/** 首页用户的每日奖励任务：服务器替身的列表，领取已完成的，未完成的不能领 */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardActivityTest {
    private final FishServer server = Harness.start();

    /** 该标题任务的一行，等列表显示此按钮文字 */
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
        Harness.home("13900035041", "小鱼", 1); // 手机号登录，已绑定手机；今天未签到
        Accounts.Account me = server.accounts.byPhone("13900035041");
        RequestTask.getInstance().clearData(); // 列表只由本页自己的刷新显示：领取时不再有刷新在途，领取后的刷新不会被它吞掉
        DailyRewardActivity rewards = Robolectric.buildActivity(DailyRewardActivity.class).setup().get();
        RecyclerView list = rewards.findViewById(R.id.rvCheckInTask);
        // The reward label for the binding task reads "+50金币".
        assertEquals("+50金币", ((TextView) task(list, "绑定手机", "领取").findViewById(R.id.reward_task_gold)).getText().toString());

        // The row is looked up again instead of reused, since a refresh may rebind it.
        task(list, "绑定手机", "领取").findViewById(R.id.llRewardTask).performClick();
        // The claimed label appearing shows the claim went through.
        task(list, "绑定手机", "已领取");
        // The new account starts at 0 coins, and 0 + 50 = 50 after the single claim.
        assertEquals(50, me.coins);

        // An unfinished task closes the rewards page and does not pay; coins stay at 50.
        task(list, "今日签到", "去完成").findViewById(R.id.llRewardTask).performClick();
        assertTrue(rewards.isFinishing());
        assertEquals(50, me.coins);
    }
}
