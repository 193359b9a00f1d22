package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** The older wallet screens (which nothing in this version opens): they show the server's balance. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void theWalletAndMyWalletShowTheServersCoinsAndIncome() {
        Harness.home("13900039031", "小鱼", 1);
        Accounts.Account me = server.accounts.byPhone("13900039031");
        me.coins = 120;
        me.income = 30;
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Harness.await(() -> "120".equals(((TextView) wallet.findViewById(R.id.tv_profit)).getText().toString()));
        assertEquals("30", ((TextView) wallet.findViewById(R.id.tv_send_gold)).getText().toString());

        MyWalletActivity myWallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Harness.await(() -> AppUtils.getMyMoney(myWallet) == 120);
        assertTrue(Shadows.shadowOf(AboutAppActivityTest.webView(myWallet.getWindow().getDecorView()))
                .getLastLoadedUrl().endsWith("?userId=" + me.id));
    }
}
