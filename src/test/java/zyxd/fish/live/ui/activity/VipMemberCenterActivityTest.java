/*
 * Buys SVIP from the member centre reached through the Mine tab, with the payment app set up by
 * PaySteps. PaySteps.buySvip receives a check that the state text still says SVIP is not opened.
 * The test then waits for an expiry-date text and for the renewal label on the button.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从会员中心购买 SVIP（首页 → 我的 → VIP特权）：订单支付后才成为会员 */
@RunWith(RobolectricTestRunner.class)
public class VipMemberCenterActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void svipBoughtWithWeChatShowsOnlyOnceTheOrderIsPaid() {
        PaySteps.installWeChat();
        HomeActivity home = MineSteps.mine("13900039011", "小鱼", 1);
        long me = server.accounts.byPhone("13900039011").id;
        VipMemberCenterActivity vip = MineSteps.open(home, "VIP特权", VipMemberCenterActivity.class);
        TextView state = vip.findViewById(R.id.vip_center_time_txt);
        TextView open = vip.findViewById(R.id.open_vip_txt);
        PaySteps.buySvip(server, vip, me, () -> assertTrue(state.getText().toString().startsWith("尚未开通SVIP")));
        // Polled, because the centre's state text changes asynchronously after payment.
        Harness.await(() -> state.getText().toString().startsWith("有效期至"));
        assertEquals("续费SVIP会员", open.getText().toString());
    }
}
