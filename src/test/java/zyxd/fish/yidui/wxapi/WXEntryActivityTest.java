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
import zyxd.fish.live.ui.activity.PaySteps;

/** Log in with WeChat: the request to WeChat, WeChat's answer to WXEntryActivity, the log-in at the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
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
        weChat.signatures = new Signature[]{new Signature(PaySteps.WECHAT_CERT)};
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
