/*
 * Creates recharge orders for coins or for the daily gift through FindPresenter, keeps the order
 * response in a static field, and then starts an Alipay or WeChat payment from that stored data.
 * request() must succeed before startAliPayOrder or startWeChatOrder is called, because both read
 * the stored response. A static busy flag that expires after 15 seconds lets only one order
 * request run at a time. When a payment succeeds, it is reported to TrackAgent, unless the
 * new-upload config is on and the order response's success flag was false, and the single pay
 * callback is then notified once.
 */
package zyxd.fish.live.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.callenia.baselibrary.bean.OrderRequest;
import com.callenia.baselibrary.bean.OrderResponds;
import com.callenia.baselibrary.bean.WxPayInfo;
import com.callenia.baselibrary.track.TrackAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zyxd.fish.live.App;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.PayResult;

public class RequestOrder {
    private static RequestOrder ourInstance;
    /**
     * Order response from the last successful order request; it is cleared at the start of every
     * new request, so it is null while one is in flight.
     */
    private static OrderResponds mData;

    /**
     * Fallback order callback: it is replaced only by a non-null argument, and it is used and then
     * cleared only when a request was made without its own callback.
     */
    private static MsgCallback mCallback;
    private static boolean requestIng;
    /**
     * Payment-result callback: it gets onUpdate(1) after a successful Alipay or WeChat payment and
     * is then cleared, so each registration fires at most once.
     */
    private MsgCallback mPayCallBack;

    private long startLoadTime;

    private RequestOrder() {
    }

    /**
     * Creates the single shared instance on the first call and returns that same instance on later
     * calls.
     */
    public static RequestOrder getInstance() {
        if (ourInstance == null) {
            synchronized (RequestOrder.class) {
                ourInstance = new RequestOrder();
            }
        }

        return ourInstance;
    }

    /**
     * 设置支付后回调
     */
    public void setPayCallBack(MsgCallback msgCallback) {
        if (mPayCallBack != null) {
            mPayCallBack = null;
        }
        mPayCallBack = msgCallback;
    }


    public synchronized void clearData() {
        if (mData != null) {
            mData = null;
        }
    }

    public synchronized OrderResponds getDataList() {
        return mData;
    }

    /**
     * 请求充值
     *
     * @param type 金币充值  1:礼包充值
     */
    public synchronized void request(Activity context, OrderRequest orderRequest, int type, MsgCallback cb) {
        synchronized (RequestOrder.class) {
            if (cb != null) {
                mCallback = cb;
            }

            // Resets a busy flag that has been held for 15 seconds or more, so a request that
            // never answered cannot block new orders for good.
            boolean loadTimeout = loadOutTime();
            if (loadTimeout) {
                requestIng = false;
            }
            if (requestIng) {
                LogUtil.d("充值数据正在加载");
                return;
            }
            clearData();
            requestIng = true;
            startLoadTime = System.currentTimeMillis();

            // type 等于1 就请求礼包充值的接口
            if (type == 1) {
                // type 1 goes to the gift-order endpoint; every other value creates a coin order.
                startRequestOrderGift(context, orderRequest, cb);
            } else {
                startRequest(context, orderRequest, cb);
            }
        }
    }

    private boolean loadOutTime() {
        // For example, a start at 5000 ms checked at 20000 ms gives 15000, which is >= 15000, so
        // the flag is treated as stale.
        long t = System.currentTimeMillis() - startLoadTime;
        return t >= 15000;
    }

    /**
     * 发送充值订单
     */
    private void startRequest(Activity context, OrderRequest orderRequest, MsgCallback cb) {
        FindPresenter p = new FindPresenter();
        p.saveOrders(context, orderRequest, new RequestCallback() {

            @Override
            public void onFail(String errMsg, int code, int tag) {
                // The caller's own callback, if any, gets 0 for failure; otherwise the stored
                // fallback callback gets 0 and is then dropped.
                requestIng = false;
                if (cb != null) {
                    cb.onUpdate(0);
                } else {
                    if (mCallback != null) {
                        mCallback.onUpdate(0);
                        mCallback = null;
                    }
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int tag) {
                requestIng = false;
                mData = (OrderResponds) obj;
                // The response's success flag is cached and later decides whether a completed
                // payment is reported to TrackAgent when new-upload mode is on.
                boolean uploadRecharge = mData.getSuccess();
                Log.e("ZyDomestic_", "ZyDomestic_是否上報金幣：" + uploadRecharge);
                CacheData.INSTANCE.setUploadRecharge(uploadRecharge);
                // 1 means the order was created; payment still has to be started separately from
                // the stored response.
                if (cb != null) {
                    cb.onUpdate(1);
                } else {
                    if (mCallback != null) {
                        mCallback.onUpdate(1);
                        mCallback = null;
                    }
                }
            }
        });
    }

    /**
     * 每日礼包充值
     */
    private void startRequestOrderGift(Activity context, OrderRequest orderRequest, MsgCallback cb) {
        LogUtil.d("每日礼包支付" + orderRequest);
        FindPresenter p = new FindPresenter();
        p.saveOrderGift(context, orderRequest, new RequestCallback() {
            @Override
            public void onFail(String errMsg, int code, int tag) {
                LogUtil.d("每日礼包支付--失败--" + errMsg + code);
                // Same failure and success handling as the coin order: 0 or 1 goes to the caller's
                // callback, else to the stored fallback, which is then cleared.
                requestIng = false;
                if (cb != null) {
                    cb.onUpdate(0);
                } else {
                    if (mCallback != null) {
                        mCallback.onUpdate(0);
                        mCallback = null;
                    }
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int tag) {
                LogUtil.d("每日礼包支付--成功--" + msg + code + "---" + obj);
                requestIng = false;
                mData = (OrderResponds) obj;
                boolean uploadRecharge = mData.getSuccess();
                Log.e("ZyDomestic_", "ZyDomestic_是否上報礼包1：" + uploadRecharge);
                // Caches the success flag for the later payment-report decision, exactly as the
                // coin-order path does.
                CacheData.INSTANCE.setUploadRecharge(uploadRecharge);
                if (cb != null) {
                    cb.onUpdate(1);
                } else {
                    if (mCallback != null) {
                        mCallback.onUpdate(1);
                        mCallback = null;
                    }
                }
            }
        });
    }

    /***********************开启支付宝支付**********************/
    public void startAliPayOrder(final Activity context) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map
        // is handed to myHandler as message 11.
        Runnable payRun = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // Pays with the stored order data as a string; with no stored order the pay info
                // is empty.
                final Map<String, String> result0 = alipay.payV2(getAliPayInfo(), true);
                Message msg = new Message();
                msg.what = 11;
                msg.obj = result0;
                myHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRun);
        payThread.start();
    }

    /**
     * Handler built with the looper of the thread that constructs the singleton; it receives the
     * Alipay result posted from the worker thread.
     */
    private Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    if (msg.obj == null || !(msg.obj instanceof Map)) {
                        return;
                    }

                    @SuppressWarnings("unchecked")
                    Map<String, String> result1 = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result1);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" with a non-empty result counts as success; "9000" with an
                    // empty result does nothing, and any other status shows the cancel toast.
                    if (TextUtils.equals("9000", resultStatus)) {
                        if (!TextUtils.isEmpty(resultInfo)) {
                            AppUtil.showToast(ZyBaseAgent.getActivity(), "支付成功");
                            // In new-upload mode the payment is reported only if the cached
                            // success flag is true; otherwise it is always reported, with the
                            // order id and price taken from the stored response.
                            if (InitConfig.isNewUploadRecharge()) {
                                boolean uploadRecharge = CacheData.INSTANCE.getUploadRecharge();
                                Log.e("ZyDomestic_", "ZyDomestic_是否上報 ali:" + uploadRecharge);
                                if (uploadRecharge) {
                                    TrackAgent.setPayment(String.valueOf(getOrderId()), "alipay", "CNY", getOrderPrice());
                                }
                            } else {
                                TrackAgent.setPayment(String.valueOf(getOrderId()), "alipay", "CNY", getOrderPrice());
                            }

                            if (mPayCallBack != null) {
                                mPayCallBack.onUpdate(1);
                                mPayCallBack = null;
                            }
                        }
                    } else {
                        // 取消
                        AppUtil.showToast(ZyBaseAgent.getActivity(), "支付取消");
                    }
                    break;
            }
        }
    };

    /**
     * 获取支付的数据
     */
    private String getAliPayInfo() {
        // Returns the stored response's data as a string, or an empty string when there is no
        // response or no data.
        if (mData != null) {
            Object obj = mData.getData();
            if (obj != null) {
                return obj.toString();
            }
        }
        return "";
    }


    /*****************************开启微信支付**********************/

    public void startWeChatOrder(Activity context) {
        // With no stored order there is nothing to pay, so the call does nothing.
        if (mData == null) {
            return;
        }
        WxPayInfo wxPayInfo = parseWeChatInfo(mData.getData().toString());
        if (wxPayInfo == null) {
            return;
        }
        PayReq request = new PayReq();
        // Caches WeChat pay state -2 before the request is sent.
        DataUtil.cacheWxPayState(context, -2);
        request.appId = InitConfig.getWxAppId();
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        request.nonceStr = wxPayInfo.getNoncestr();
        request.timeStamp = wxPayInfo.getTimestamp();
        request.sign = wxPayInfo.getSign();
        // WeChat requires this fixed package value; the other fields come from the parsed order
        // data and the configured app id.
        request.packageValue = "Sign=WXPay";
        App.mWxApi.sendReq(request);
    }

    /**
     * 微信支付成功或失败
     * code == 0 ---------  成功
     * code == -1 ---------  错误
     * code == -2 ---------  用户取消
     */
    public void weChatPayCallback(int code) {
        // Codes other than 0, -1 and -2 are ignored; only 0 reports the payment and fires the pay
        // callback.
        switch (code) {
            case 0:
                AppUtil.showToast(ZyBaseAgent.getActivity(), "充值成功");
                // Uses the same reporting rule as the Alipay path: in new-upload mode the report
                // depends on the cached flag, otherwise it is always sent.
                if (InitConfig.isNewUploadRecharge()) {
                    boolean uploadRecharge = CacheData.INSTANCE.getUploadRecharge();
                    Log.e("ZyDomestic_", "ZyDomestic_是否上報 wx:" + uploadRecharge);
                    if (uploadRecharge) {
                        TrackAgent.setPayment(String.valueOf(getOrderId()), "weixinpay", "CNY", getOrderPrice());
                    }
                } else {
                    TrackAgent.setPayment(String.valueOf(getOrderId()), "weixinpay", "CNY", getOrderPrice());
                }

                if (mPayCallBack != null) {
                    mPayCallBack.onUpdate(1);
                    mPayCallBack = null;
                }
                break;
            case -1:
                AppUtil.showToast(ZyBaseAgent.getActivity(), "充值异常");
                break;
            case -2:
                AppUtil.showToast(ZyBaseAgent.getActivity(), "充值取消");
                break;
        }
    }

    /**
     * Turns a "{key=value, key=value}" string into JSON by removing braces and splitting on commas
     * and then on '='; for example "{prepayid=wx1, sign=ab}" becomes
     * {"prepayid":"wx1","sign":"ab"}, which Gson then maps to WxPayInfo.
     */
    private WxPayInfo parseWeChatInfo(String oldPayInfo) {
        if (TextUtils.isEmpty(oldPayInfo)) {
            return null;
        }

        String temp = oldPayInfo.replace("{", "");
        temp = temp.replace("}", "");
        String[] si = temp.split(",");
        JSONObject jsonObj = new JSONObject();
        if (si.length <= 0) {
            return null;
        }

        try {
            for (String item : si) {
                String[] ii = item.split("=");
                // A pair that does not split into exactly two parts, such as a value that itself
                // contains '=' or ',', is skipped, so that field stays unset in the result.
                if (ii.length == 2) {
                    jsonObj.put(ii[0].trim(), ii[1].trim());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gs = new Gson();
        WxPayInfo wx = null;
        // Any Gson failure is printed and null is returned, which makes startWeChatOrder return
        // without sending a request.
        try {
            String json = jsonObj.toString();
            LogUtil.d("微信的xxx:" + json);
            wx = gs.fromJson(json, WxPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wx;
    }

    /**
     * 获取订单id
     *
     * @return 订单号
     */
    private Long getOrderId() {
        // The order id sent to TrackAgent is the stored response's create time, or 0 when no
        // response is stored.
        if (mData != null) {
            return mData.getCreateTime();
        }

        return 0L;
    }

    /**
     * 获取订单价格
     *
     * @return 价格
     */
    private int getOrderPrice() {
        // The price sent to TrackAgent is the stored response's code value, or 0 when no response
        // is stored.
        if (mData != null) {
            return mData.getCode();
        }

        return 0;
    }

}
