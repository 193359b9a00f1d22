/*
 * Checks MyVerifyPage for a user logged in through VerifySteps. The page shows the phone,
 * real-name and video states, opens each step's screen from its row, and goes home once both steps
 * are passed. MyVerifyActivity lists the same rows.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.ui.activity.VerifySteps.logIn;
import static zyxd.fish.live.Harness.nextStarted;
import static zyxd.fish.live.ui.activity.VerifySteps.row;
import static zyxd.fish.live.ui.activity.VerifySteps.shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;

/** MyVerifyPage（LoginManger 4）：用会话重新登录，显示各状态，打开各步骤；MyVerifyActivity */
@RunWith(RobolectricTestRunner.class)
public class MyVerifyPageTest {
    private static final String TIP = "温馨提示：通过认证后可赚取更多收益哦";
    private final FishServer server = Harness.start();

    private static List<String> shownOn(MyVerifyPage page) {
        return shown(page.findViewById(R.id.myVerifyContainer));
    }

    @Test
    public void itLogsInAgainShowsTheStatesOpensTheStepsAndGoesHomeOnceAllPass() {
        Accounts.Account me = server.accounts.byId(logIn(server, "13800000301"));
        // Real-name state 3 with a reason shows as 未通过, followed by the reason line.
        me.realNameState = 3;
        me.realNameRefuse = "身份证不清晰";
        MyVerifyPage page = Robolectric.buildActivity(MyVerifyPage.class).setup().get();
        Harness.await(() -> shownOn(page).contains("失败原因：身份证不清晰"));
        // The phone number is masked down to its first three and last four digits.
        assertEquals(List.of(TIP, "手机认证", "138****0301", "实名认证", "未通过", "失败原因：身份证不清晰", "视频认证", "未认证"),
                shownOn(page));
        // After the page has logged in again, the session holds the account's token.
        assertEquals(me.token, CacheData.INSTANCE.getMToken());
        row(page.findViewById(R.id.myVerifyContainer), "实名认证").performClick();
        nextStarted(page, RealNameVerifyActivity.class);
        row(page.findViewById(R.id.myVerifyContainer), "视频认证").performClick();
        nextStarted(page, VideoSureActivity.class);

        // With both states at 1, a newly built page goes straight to HomeActivity and finishes.
        me.realNameState = 1;
        me.videoState = 1;
        MyVerifyPage again = Robolectric.buildActivity(MyVerifyPage.class).setup().get();
        nextStarted(again, HomeActivity.class);
        assertTrue(again.isFinishing());

        MyVerifyActivity activity = Robolectric.buildActivity(MyVerifyActivity.class).setup().get();
        // Passed steps show 已认证 and have no reason line.
        assertEquals(List.of(TIP, "手机认证", "138****0301", "实名认证", "已认证", "视频认证", "已认证"),
                shown(activity.getWindow().getDecorView()));
    }
}
