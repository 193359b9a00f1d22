/*
 * Receives WeChat pay results through App.mWxApi and passes the errCode to
 * RequestOrder.weChatPayCallback. Unlike the login handler, onCreate does not finish; onResp
 * closes the activity after forwarding.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import zyxd.fish.live.App;
import zyxd.fish.live.request.RequestOrder;

/**
 * 微信支付需要全局base的activity
 */
public class WxPayBaseActivity extends MyBaseActivity implements IWXAPIEventHandler {

    private final String TAG = "WxPayBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onCreate");
        App.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onNewIntent");
        // Stores the newest intent before the SDK handles it, so getIntent matches the callback
        // being processed.
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.e("ZyDomestic_", "ZyDomestic_" + TAG + "onResp");

        // A null response closes without calling weChatPayCallback.
        if (resp == null) {
            finish();
            return;
        }
        //支付回调
        int payCode = resp.errCode;
        RequestOrder.getInstance().weChatPayCallback(payCode);

        finish();
    }
}
