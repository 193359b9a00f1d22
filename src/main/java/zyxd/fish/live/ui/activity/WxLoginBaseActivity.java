/*
 * Receives WeChat Open SDK callbacks through App.mWxApi and turns a successful SendAuth response
 * into an app login or a WeChat authorization for the current user. onCreate hands the launching
 * intent to the SDK and finishes at once. onResp checks the response type, errCode and auth code,
 * then stores the code with setLoginAppId. The cached wxlogin flag then picks startLogin or
 * startAuthor. A successful login calls updateLoginData, which reads the stored code back as the
 * account.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.callenia.baselibrary.bean.LoginRequest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.App;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.jsWXpay;
import zyxd.fish.live.mvp.presenter.LoginPresenter;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.ToastUtil;

/**
 * 微信登录使用的全局basectivity
 */
public class WxLoginBaseActivity extends MyBaseActivity implements IWXAPIEventHandler {

    private final String TAG = "WxBaseActivity_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onCreate");

        // The intent goes to the SDK before finish(), so the activity does not stay on screen.
        App.mWxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onNewIntent");
        // Replaces the stored intent so that later getIntent calls see the newest callback.
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onRestart");
    }

    @Override
    protected void onResume() {

        super.onResume();

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onDestroy");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //登录回调
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResp");
        // A null response shows a toast and closes with no further handling.
        if (baseResp == null) {
            ToastUtil.showToast("登录异常：BaseResp null");
            finish();
            return;
        }

        int result = baseResp.getType();
        //返回码
        if (result != ConstantsAPI.COMMAND_SENDAUTH) {
            //登录失败
            Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录失败type:" + result);
            finish();
            return;
        }
        // Only ERR_OK falls through. Cancel, denial and every other code are logged and the
        // activity closes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //登录成功
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                //登录失败
                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录失败errCode:" + baseResp.errCode);
                finish();
                return;
        }

        // The cast relies on the COMMAND_SENDAUTH check above. An empty code shows a toast and
        // closes.
        String code = ((SendAuth.Resp) baseResp).code;
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("登录异常：code empty");
            finish();
            return;
        }

        // The code is stored here so that updateLoginData can reuse it as the account after login
        // succeeds.
        CacheData.INSTANCE.setLoginAppId(code);

        // wxlogin 0 means an app login; any other value authorizes the current user id instead.
        if (CacheData.INSTANCE.getWxlogin() == 0) {
            startLogin(code);
        } else {
            startAuthor(code);
        }
    }

    //微信授权
    private void startAuthor(String code) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权");
        // On failure, shows the error code and message in a toast. On success, posts a jsWXpay
        // event and finishes.
        RequestManager.getWxAuthor(this, CacheData.INSTANCE.getMUserId(), code, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int dismissLoadingFlag) {
                super.onFail(msg, code, dismissLoadingFlag);

                ToastUtil.showToast("请求失败：" + code + " " + msg);

                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权失败");
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int flag) {
                super.onSuccess(result, msg, code, flag);

                // 关闭
                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信授权成功");

                EventBus.getDefault().post(new jsWXpay());
                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "授权成功");
                finish();
            }

        });
    }

    //微信登录
    private void startLogin(String code) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录");
        // Builds a login request of type 2 from the code, with an empty final argument.
        LoginRequest request = AppUtil.getLoginRequest(WxLoginBaseActivity.this, 2, code, "");
        LoginPresenter loginPresenter = new LoginPresenter();
        loginPresenter.startLogin(this, request, 0, new RequestBack() {

            @Override
            public void onFail(String msg, int code, int dismissLoadingFlag) {
                super.onFail(msg, code, dismissLoadingFlag);

                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录失败");

                // Failures with code 2 are only logged; any other code also shows its message.
                if (code != 2) {
                    ToastUtil.showToast(msg);
                }

            }

            @Override
            public void onSuccess(Object result, String msg, int code, int flag) {

                super.onSuccess(result, msg, code, flag);

                Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "微信登录成功");

                // 关闭
                updateLoginData();
            }
        });

    }

    /**
     * Sets the login state to 1 and the login type to 2, stores the cached code as the account,
     * records the tracking event, and then finishes.
     */
    private void updateLoginData() {
        CacheData.INSTANCE.setLoginstate(1);
        CacheData.INSTANCE.setLoginType(2);
        String code = CacheData.INSTANCE.getLoginAppId();
        CacheData.INSTANCE.setAccount(code);
        AppUtil.trackEvent(this, "click_WechatBT_inLoginPage");
        finish();
    }
}
