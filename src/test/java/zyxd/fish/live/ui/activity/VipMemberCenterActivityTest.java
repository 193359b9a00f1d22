package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import fishserver.Money;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** Buying SVIP from the member centre (home → me → VIP特权): the member state only after the order is paid. */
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
        Harness.await(() -> "获取SVIP会员".equals(open.getText().toString()) && open.hasOnClickListeners());
        open.performClick();
        PayReq req = PaySteps.payRequest(vip);
        Money.Order order = server.money.orders(me).get(0);
        assertEquals(String.valueOf(order.id), req.prepayId);
        assertEquals(Money.SVIP, order.goods.kind);

        PaySteps.weChatAnswers(req, PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("充值取消", Harness.toast());
        assertFalse(order.paid);
        assertTrue(state.getText().toString().startsWith("尚未开通SVIP"));

        server.money.paid(order.id); // WeChat's server tells the app's server
        PaySteps.weChatAnswers(req, PayResp.ErrCode.ERR_OK);
        Harness.await(() -> state.getText().toString().startsWith("有效期至"));
        assertEquals("续费SVIP会员", open.getText().toString());
    }
}
