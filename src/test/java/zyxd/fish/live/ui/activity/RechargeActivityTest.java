/*
 * Drives the coin recharge screen under Robolectric against the FishServer from Harness.start(),
 * and checks that an order adds coins only after the server has marked it paid. The recharge
 * helper logs in, walks Home → Mine → Recharge and taps the first amount tile. backFromWeChat
 * clears RequestRecharge's cached list and then pauses and resumes the screen, so that the balance
 * it returns comes from a fresh server reply. Each test reads the server's accounts and orders
 * directly and compares them with what the screen shows and what the payment request carries.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import fishserver.FishServer;
import fishserver.Money;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.request.RequestRecharge;
import zyxd.fish.live.web.MyWebPage;

/** 充值金币（首页 → 我的 → 充值）：在服务器替身下单，支付说已付才算已付 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Each test instance takes the server from Harness.start(), and every helper and assertion
     * reads its accounts and money records for the user the UI logged in as.
     */
    private final FishServer server = Harness.start();

    /** 登录，从"我的"打开充值，选第一个金额（¥6，60 金币） */
    private ActivityController<RechargeActivity> recharge(String phone) {
        HomeActivity home = Harness.home(phone, "小鱼", 1);
        home.findViewById(R.id.homeTabMineParent).performClick();
        // The recharge entry exists only after the Mine tab has built its view, so clicking before
        // this wait would hit a null view.
        Harness.await(() -> home.findViewById(R.id.mineRechargeClick) != null);
        home.findViewById(R.id.mineRechargeClick).performClick();
        // Harness.started returns the intent that Home launched, so RechargeActivity is built with
        // the same extras the app passed.
        ActivityController<RechargeActivity> screen = Robolectric.buildActivity(RechargeActivity.class,
                Harness.started(home, RechargeActivity.class)).setup();
        RechargeActivity recharge = screen.get();
        // Amount tiles are tagged by position, and tag 0 is the first tile; the tiles appear only
        // after the price list loads, hence the wait.
        Harness.await(() -> recharge.findViewById(R.id.rechargeLayoutContainer).findViewWithTag(0) != null);
        recharge.findViewById(R.id.rechargeLayoutContainer).findViewWithTag(0).performClick();
        return screen;
    }

    private static String coins(RechargeActivity recharge) {
        return ((TextView) recharge.findViewById(R.id.rechargeTitleMyCoins)).getText().toString();
    }

    /** 从微信回到充值页：服务器应答刷新后的余额 */
    private static String backFromWeChat(ActivityController<RechargeActivity> screen) {
        // Clearing the cached list first means the wait below can only be satisfied by a new
        // response, not by the one already held from opening the screen.
        RequestRecharge.getInstance().clearData();
        // Pausing and resuming mimics the app returning to the foreground after WeChat, which is
        // when the screen reloads the balance.
        screen.pause().resume();
        Harness.await(() -> RequestRecharge.getInstance().getDataList() != null);
        return coins(screen.get());
    }

    @Test
    public void weChatPayCancelledLeavesTheBalanceAndPaidCreditsTheOrdersCoins() {
        PaySteps.installWeChat();
        ActivityController<RechargeActivity> screen = recharge("13900039001");
        RechargeActivity recharge = screen.get();
        long me = server.accounts.byPhone("13900039001").id;
        recharge.findViewById(R.id.rechargeGotoPay).performClick();
        // payRequest reads the PayReq the screen handed to WeChat; its prepayId must equal the id
        // of the user's first server order, which ties the client request to that order.
        PayReq req = PaySteps.payRequest(recharge);
        Money.Order order = server.money.orders(me).get(0);
        assertEquals(String.valueOf(order.id), req.prepayId);
        assertEquals(Money.WECHAT_PAY, order.payway);
        // The order is for 60 coins, matching the first tile picked in recharge().
        assertEquals(60, order.goods.amount);

        // A user cancel reported by WeChat must show the cancel toast and leave both the displayed
        // balance at 0 and the order unpaid.
        PaySteps.weChatAnswers(req, PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("充值取消", Harness.toast());
        assertEquals("0", backFromWeChat(screen));
        assertFalse(order.paid);

        // The server marks the order paid before WeChat reports success, so the later balance of
        // 60 comes from the server's own record and not from the client callback.
        server.money.paid(order.id); // 微信服务器通知应用服务器
        PaySteps.weChatAnswers(req, PayResp.ErrCode.ERR_OK);
        assertEquals("充值成功", Harness.toast());
        assertEquals("60", backFromWeChat(screen));
        assertEquals(60, server.accounts.byId(me).coins);
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        RechargeActivity recharge = recharge("13900036002").get();
        long me = server.accounts.byPhone("13900036002").id;
        // Alipay is selected before paying; the test then waits for the payment-cancelled toast,
        // so this flow ends with the order unpaid and a balance of 0 on both the server and the
        // screen.
        recharge.findViewById(R.id.rechargeAli).performClick();
        recharge.findViewById(R.id.rechargeGotoPay).performClick();
        Harness.await(() -> "支付取消".equals(Harness.toast()));
        Money.Order order = server.money.orders(me).get(0);
        assertEquals(Money.ALIPAY, order.payway);
        assertFalse(order.paid);
        assertEquals(0, server.accounts.byId(me).coins);
        assertEquals("0", coins(recharge));
    }

    @Test
    public void theDailyGiftPackOrderedFromItsPageReachesTheServer() throws Exception {
        PaySteps.installWeChat();
        RechargeActivity recharge = recharge("13900050001").get();
        long me = server.accounts.byPhone("13900050001").id;
        // The top-right action opens the app's H5 income and expense page inside MyWebPage.
        recharge.findViewById(zyxd.fish.yidui.R.id.topViewRight).performClick(); // 收支明细：应用的 H5 页
        MyWebPage page = Robolectric.buildActivity(MyWebPage.class, Harness.started(recharge, MyWebPage.class)).setup().get();
        ShadowWebView web = Shadows.shadowOf(AboutAppActivityTest.webView(page.getWindow().getDecorView()));
        // The HTML is fetched from the URL the WebView last loaded, so the check runs against the
        // markup actually served, which must wire the gift-pack link to the android bridge with 31
        // and 11.
        String html = new String(new URL(web.getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("android.toPayDailyGiftPack(31, 11)"));
        ((MyWebPage.Jsface) web.getJavascriptInterface("android")).toPayDailyGiftPack(31, 11); // 如其链接所做
        // The bridge is then called the way that link would call it, and the resulting PayReq must
        // carry the id of a new gift-pack order.
        PayReq req = PaySteps.payRequest(page);
        Money.Order order = server.money.orders(me).get(0);
        assertEquals(String.valueOf(order.id), req.prepayId);
        assertEquals(Money.GIFT_PACK, order.goods.kind);
    }
}
