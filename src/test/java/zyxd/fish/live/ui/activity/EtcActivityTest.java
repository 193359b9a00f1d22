package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** Google Play's coins (EtcActivity, which nothing in this version opens): no store here, no goods, no coins. */
@RunWith(RobolectricTestRunner.class)
public class EtcActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void withoutGooglePlayTheBillingClientSaysSoAndNothingIsSold() {
        Harness.home("13900036021", "小鱼", 1);
        EtcActivity etc = Robolectric.buildActivity(EtcActivity.class).setup().get();
        Harness.await(() -> ShadowLog.getLogsForTag("PayDiamondActivity").stream()
                .anyMatch(l -> l.msg.startsWith("谷歌支付链接失败") || l.msg.matches("-?\\d+")));
        assertEquals(0, ((RecyclerView) etc.findViewById(R.id.rcl_good)).getAdapter().getItemCount());
        assertEquals(0, server.money.orders(server.accounts.byPhone("13900036021").id).size());
        assertEquals(0, server.accounts.byPhone("13900036021").coins);
    }
}
