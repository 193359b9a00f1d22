/*
 * Asks FindPresenter.getRechargeInfo for recharge goods data for a user and pay type, and keeps
 * the latest RechargeInfo in a static field. The getters all read that field. request stores a
 * non-null callback and rejects calls while one is marked in flight, unless that call began 10
 * seconds or more ago. The outcome is reported through MsgCallback.onUpdate with 1 for success and
 * 0 for failure. The getters return null or 0 when nothing is cached or an index is past the list.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.GoodsInfo;
import com.callenia.baselibrary.bean.RechargeData;
import com.callenia.baselibrary.bean.RechargeInfo;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.List;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

/**
 * 获取最新的，充值商品数据
 */
public class RequestRecharge {

    private static RequestRecharge ourInstance;

    public static RequestRecharge getInstance() {
        if (ourInstance == null) {
            synchronized (RequestRecharge.class) {
                ourInstance = new RequestRecharge();
            }
        }
        return ourInstance;
    }

    private RequestRecharge() {

    }

    private long startLoadTime;
    private static boolean requestIng;
    /**
     * Static cache of the last successful RechargeInfo; null before the first success or after
     * clearData.
     */
    private static RechargeInfo mData;
    /**
     * Fallback listener, used only when the running request was started with a null callback, then
     * cleared so it hears one result.
     */
    private static MsgCallback mCallback;

    public synchronized void clearData() {
        if (mData != null) {
            mData = null;
        }
    }

    public synchronized RechargeInfo getDataList() {
        return mData;
    }

    private boolean loadOutTime() {
        return (System.currentTimeMillis() - startLoadTime) >= 10 * 1000;
    }

    public synchronized void request(Activity activity, long userId, int payType, MsgCallback callback) {
        synchronized (RequestRecharge.class) {
            if (callback != null) {
                mCallback = callback;
            }
            // Same 10 s timeout rule: a call at least 10,000 ms after the last start clears a
            // stale in-flight mark.
            if (loadOutTime()) {
                requestIng = false;
            }
            // Dropped calls still leave a non-null callback stored in mCallback, which can receive
            // a later result only through the fallback path.
            if (requestIng) {
                LogUtil.d("充值数据正在加载");
                return;
            }
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            // Passes this call's own callback, possibly null; the result handler prefers it over
            // mCallback.
            startRequest(activity, userId, payType, callback);
        }
    }

    private void startRequest(Activity activity, long userId, int payType, MsgCallback callback) {
        FindPresenter presenter = new FindPresenter();
        presenter.getRechargeInfo(activity, new RechargeData(userId, payType), new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                requestIng = false;
                // When the call had its own callback, only that one gets 0 and mCallback stays
                // set; otherwise the stored listener gets 0 and is dropped.
                if (callback != null) {
                    callback.onUpdate(0);
                } else {
                    if (mCallback != null) {
                        mCallback.onUpdate(0);
                        mCallback = null;
                    }
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                requestIng = false;
                // Cached before notifying, so a handler of onUpdate(1) can read the getters at
                // once.
                mData = (RechargeInfo) obj;
                if (callback != null) {
                    callback.onUpdate(1);
                } else {
                    if (mCallback != null) {
                        mCallback.onUpdate(1);
                        mCallback = null;
                    }
                }
            }
        });
    }

    public List<GoodsInfo> getGoods() {
        if (mData != null) {
            return mData.getGoodsList();
        }
        return null;
    }

    public long getTotalCoins() {
        if (mData != null) {
            return mData.getTotalCoins();
        }
        return 0L;
    }

    public long getPresentCoins() {
        if (mData != null) {
            return mData.getBonusCoins();
        }
        return 0L;
    }

    /**
     * Goods id at pos, or 0 with no data or pos at or past the size; e.g. with 3 goods, pos 3
     * gives 0.
     */
    public int getOrderId(int pos) {
        List<GoodsInfo> infoList = getGoods();
        if (infoList != null && pos < infoList.size()) {
            return infoList.get(pos).getGoodsId();
        }
        return 0;
    }

    /**
     * Returns the stock value of the goods at pos, under the same bounds rule as getOrderId.
     */
    public int getOrderPrice(int pos) {
        List<GoodsInfo> infoList = getGoods();
        if (infoList != null && pos < infoList.size()) {
            return infoList.get(pos).getStock();
        }
        return 0;
    }

    /**
     * Returns the cached pay amount, or 0 when nothing is cached.
     */
    public long getPresentVideoCoins() {
        if (mData != null) {
            return mData.getPayAmount();
        }
        return 0;
    }

}
