/*
 * Helpers that let Robolectric tests stand in for WeChat on both sides of the OpenSDK during
 * payment and login. installWeChat registers a signed WeChat package with a pay-entry meta-data
 * entry and then runs the app's SDK setup. Outgoing requests are read back from the next started
 * activity aimed at the com.tencent.mm package, which is the package installWeChat registers.
 * Answers are packed into an Intent with the token, content, version, package and checksum extras
 * and are launched into the app's entry activity. loginScreen, logInByWeChat and buySvip chain
 * these steps into whole login and purchase flows.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import fishserver.FishServer;
import fishserver.Money;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitSdkPlat;
import zyxd.fish.yidui.wxapi.WXEntryActivity;
import zyxd.fish.yidui.wxapi.WXPayEntryActivity;

/** 支付和微信登录测试的步骤：手机上的微信、应用发给它的请求、微信的应答 */
public final class PaySteps {
    /** 微信的签名证书，微信 OpenSDK 会检查所连的 com.tencent.mm */
    public static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Only static steps are offered, so no instances are made.
     */
    private PaySteps() {
    }

    /** OpenSDK 读到的本机微信：微信签名，清单 meta-data 里的支付入口页（OpenSDK 发 PayReq 的地方，真微信带有） */
    public static void installWeChat() {
        // The package is built by hand: its single signature comes from WECHAT_CERT, and its
        // metaData carries the pay entry class name under the OpenSDK key.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installing into Robolectric's shadow package manager makes package lookups in this test
        // process return this PackageInfo; the package is in place before the SDK setup on the
        // next line runs.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // 用户同意后应用初始化的第三方 SDK（含微信的）（LoginActivity）
        InitSdkPlat.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    /** 应用（经 OpenSDK）发给微信的请求，取其 extras */
    public static Bundle sentToWeChat(Activity activity) {
        // A one-element array lets the lambda keep the intent it matched. Each evaluation pops the
        // next started activity, so intents with no component or aimed at another package are
        // consumed and skipped, not left queued.
        Intent[] next = new Intent[1];
        Harness.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && "com.tencent.mm".equals(next[0].getComponent().getPackageName()));
        // The extras are what the OpenSDK wrote into the request, which callers decode back into
        // PayReq or SendAuth.Req.
        return next[0].getExtras();
    }

    /** 应用发给微信的支付请求 */
    public static PayReq payRequest(Activity activity) {
        // fromBundle fills the request fields from those extras, so callers can compare prepayId
        // with the server's order.
        PayReq req = new PayReq();
        req.fromBundle(sentToWeChat(activity));
        return req;
    }

    /** 微信对支付请求的应答，送到应用的支付入口页 */
    public static void weChatAnswers(PayReq req, int errCode) {
        // Only errCode and prepayId are filled in; prepayId is copied from the request so the
        // answer refers to the same order.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        answer(WXPayEntryActivity.class, resp);
    }

    /** 像微信那样把应答送到应用的入口页（经 OpenSDK 检查）；返回该页 */
    public static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        // toBundle writes the response fields first, and the channel extras are added after them.
        // The checksum call gets the same content string, SDK_INT and package name as the extras,
        // so these values must stay in step.
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(answer)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // setup drives the entry activity through create, start and resume with this intent, and
        // the created activity is returned for inspection.
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    /** 登录页，已同意协议并勾选 */
    public static LoginActivity loginScreen() {
        // Both flags are set before the activity is built, so it is created with agreement already
        // recorded.
        CacheData.INSTANCE.setAgree(true);
        CacheData.INSTANCE.setPermissionLoginStatus(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Main-looper work posted during setup is run before the click, so the views are in their
        // settled state.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_parent).performClick();
        return login;
    }

    /** 点"微信登录"，模拟微信用此 code 授权；返回收到它的入口页 */
    public static WXEntryActivity logInByWeChat(LoginActivity login, String code) {
        // The click must produce an intent to WeChat, or sentToWeChat never finds one. The scope
        // assertion pins the permission the app asks for.
        login.findViewById(R.id.loginByWx).performClick();
        SendAuth.Req req = new SendAuth.Req(sentToWeChat(login));
        assertEquals("snsapi_userinfo", req.scope);
        // The response echoes the request's state, so it matches what the app sent, and it carries
        // the given code to WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = req.state;
        return answer(WXEntryActivity.class, resp);
    }

    /** 在会员中心点"获取SVIP会员"，模拟微信处理所发的 SVIP 订单：先取消（订单仍未付，whileUnpaid 此时检查页面），再由微信服务器支付并应答成功 */
    static void buySvip(FishServer server, Activity centre, long buyer, Runnable whileUnpaid) {
        // Waits until the button shows the SVIP label and has a listener; a click before that
        // would do nothing.
        TextView open = centre.findViewById(zyxd.fish.live.R.id.open_vip_txt);
        Harness.await(() -> "获取SVIP会员".equals(open.getText().toString()) && open.hasOnClickListeners());
        open.performClick();
        PayReq req = payRequest(centre);
        // Takes the buyer's first order as the one just placed. The prepayId must be the order id
        // as text, so an order id of 7 must give a prepayId of "7".
        Money.Order order = server.money.orders(buyer).get(0);
        assertEquals(String.valueOf(order.id), req.prepayId);
        assertEquals(Money.SVIP, order.goods.kind);

        // Cancelling first must toast the cancel text and leave the order unpaid, which is the
        // state whileUnpaid sees.
        weChatAnswers(req, PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("充值取消", Harness.toast());
        assertFalse(order.paid);
        whileUnpaid.run();

        // The server marks the order paid before the success answer arrives, so the app finds it
        // paid on any check it makes after ERR_OK.
        server.money.paid(order.id); // 微信服务器通知应用服务器
        weChatAnswers(req, PayResp.ErrCode.ERR_OK);
    }
}
