/*
 * Follows income from a gift: one account buys coins and sends a gift to another, whose mine tab
 * then shows it, and her income web page loads with her id and sex. The test calls the page's
 * JavaScript interface directly, as the page's links would. It checks that cashing out is refused
 * before WeChat is bound, that binding goes through the SDK's auth response, and that a withdrawal
 * above the income is refused.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestHtml;
import zyxd.fish.yidui.wxapi.WXEntryActivity;

/** 收益（首页 → 我的 → 收益）：礼物所得、收益页、只能提现到已绑定的微信，不超过收益 */
@RunWith(RobolectricTestRunner.class)
public class MyInComeActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void aGiftsCoinsAreHerIncomeWhichHerPageBindsWeChatToAndWithdrawsWithinIt() throws Exception {
        Accounts.Account she = server.accounts.byId(Harness.otherUser("13900039021", "小美", 0));
        she.videoState = 1;
        she.realNameState = 1;
        long he = Harness.otherUser("13900039022", "送礼哥", 1);
        String token = server.accounts.byId(he).token;
        // 在他手机上：买 60 金币（支付通知为已付），再送她两块 30 的巧克力
        Harness.call(server, "core/saveOrder", "{\"a\":" + he + ",\"b\":1,\"c\":11}", he, token);
        // The order is marked paid on the server, so the bought coins are credited before the gift
        // is sent.
        server.money.paid(server.money.orders(he).get(0).id);
        Harness.call(server, "core/sendGift", "{\"a\":" + he + ",\"b\":[\"2:2\"],\"c\":" + she.id + "}", he, token);
        HomeActivity home = MineSteps.mine("13900039021", "小美", 0);
        // Her diamond count shows the gift's 60.
        assertEquals("60", ((TextView) home.findViewById(R.id.mineDiamond)).getText().toString());
        // The income URL must be loaded before the income entry is clicked, because the page's
        // address is built from it.
        Harness.await(() -> !TextUtils.isEmpty(RequestHtml.getInstance().getIncomeUrl()));
        home.findViewById(zyxd.fish.yidui.R.id.mineIncomeClick).performClick();
        MyInComeActivity income = MineSteps.next(home, MyInComeActivity.class);
        ShadowWebView web = Shadows.shadowOf(AboutAppActivityTest.webView(income.getWindow().getDecorView()));
        assertEquals(RequestHtml.getInstance().getIncomeUrl() + "?userId=" + she.id + "&sex=0", web.getLastLoadedUrl());
        // The page is fetched from the server to confirm that it calls both interface methods,
        // with 60 as the amount to cash.
        String html = new String(new URL(web.getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("android.wechatAuthor()") && html.contains("android.wechatCash(60)"));
        MyInComeActivity.Jsface page = (MyInComeActivity.Jsface) web.getJavascriptInterface("android"); // 如其链接所调

        page.wechatCash(60);
        Harness.await(() -> "请先绑定微信".equals(Harness.toast()));
        PaySteps.installWeChat();
        page.wechatAuthor();
        // The auth request the app sent is rebuilt so that the response can echo its state.
        SendAuth.Req req = new SendAuth.Req(PaySteps.sentToWeChat(income));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-bind-39";
        resp.state = req.state;
        PaySteps.answer(WXEntryActivity.class, resp); // wxlogin == 1：绑定，不登录
        Harness.await(() -> "wx-bind-39".equals(she.wxCode));
        // Binding leaves the session on her own account.
        assertEquals(she.id, CacheData.INSTANCE.getMUserId());

        page.wechatCash(600);
        Harness.await(() -> "可提现收益不足".equals(Harness.toast()));
        // 600 is more than her 60, so her income is untouched; cashing the full 60 then brings it
        // to 0.
        assertEquals(60, she.income);
        page.wechatCash(60);
        Harness.await(() -> she.income == 0);
    }
}
