package zyxd.fish.yidui.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.ui.activity.GenderActivity;
import zyxd.fish.live.ui.activity.LoginActivity;

/** Log in with WeChat: the request to WeChat, WeChat's answer to WXEntryActivity, the log-in at the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /** WeChat's signing certificate, which the SDK checks on the com.tencent.mm it talks to. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    private final FishServer server = Harness.start();

    private LoginActivity startLoginScreen() {
        CacheData.INSTANCE.setAgree(true);
        CacheData.INSTANCE.setPermissionLoginStatus(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.login_parent).performClick();
        return login;
    }

    private static Intent nextStarted(Activity activity, String screen) {
        Intent[] next = new Intent[1];
        Harness.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen, next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void weChatAnswersTheAuthRequestWithACodeAndANewUserLogsInAndGoesOnToTheProfile() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity login = startLoginScreen();
        login.findViewById(R.id.loginByWx).performClick();
        Intent sent = nextStarted(login, "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        resp.state = req.state;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        Intent intent = new Intent(login, WXEntryActivity.class).putExtras(answer)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        nextStarted(entry, GenderActivity.class.getName());
        assertEquals("wx-code-1", server.accounts.byId(CacheData.INSTANCE.getMUserId()).wxCode);
        assertEquals(2, CacheData.INSTANCE.getLoginType());
        assertEquals("wx-code-1", CacheData.INSTANCE.getAccount());
    }

    @Test
    public void withoutWeChatInstalledTheScreenSaysSoAndSendsNothing() {
        LoginActivity login = startLoginScreen();
        login.findViewById(R.id.loginByWx).performClick();
        assertEquals("您还未安装微信客户端！", Harness.toast());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }
}
