package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.VerifySteps.logIn;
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

/** The verification centre shows each verification as the server stand-in has it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyInAppPageTest {
    private static final String TIP = "温馨提示：通过认证后可赚取更多收益哦";
    private final FishServer server = Harness.start();

    private static List<String> shownOn(VerifyInAppPage page) {
        return shown(page.findViewById(R.id.myVerifyContainer));
    }

    @Test
    public void inTheRealPersonFlowItShowsTheRealNameAndTheRealPersonState() {
        Accounts.Account me = server.accounts.byId(logIn(server, "13800000202"));
        me.authTag = 1;
        me.realNameState = 1;
        me.realName = "张三";
        me.realPersonState = 2;
        me.realPersonRefuse = "非本人";
        logIn(server, "13800000202");
        VerifyInAppPage page = Robolectric.buildActivity(VerifyInAppPage.class).setup().get();
        Harness.await(() -> shownOn(page).contains("张三"));
        assertEquals(List.of(TIP, "手机认证", "138****0202", "实名认证", "张三", "真人认证", "未通过", "失败原因：非本人"),
                shownOn(page));
    }
}
