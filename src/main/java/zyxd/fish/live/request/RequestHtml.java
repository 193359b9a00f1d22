/*
 * Fetches a bundle of page addresses for a user through FindPresenter, caches it in static state,
 * and serves the individual addresses from that cache. A call to request does one of three things:
 * it reports the cached result, it parks one extra callback while a fetch is in flight, or it
 * starts a fetch. When a fetch ends, it clears the in-flight flag and notifies both the starter's
 * callback and the parked one, with 1 for success or 0 for failure.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestHtml {
    private static RequestHtml ourInstance;
    private static boolean requestIng;
    /**
     * Only one waiting callback is kept, so a second caller during the same fetch replaces the
     * first.
     */
    private static MsgCallback mCallback;
    private static HtmlInfo mData;

    public static RequestHtml getInstance() {
        if (ourInstance == null) {
            synchronized (RequestHtml.class) {
                ourInstance = new RequestHtml();
            }
        }
        return ourInstance;
    }

    public synchronized void clearData() {
        if (mData != null) {
            mData = null;
        }
    }

    public synchronized HtmlInfo getData() {
        return mData;
    }

    private RequestHtml() {
    }

    public synchronized void request(Activity activity, long userId, MsgCallback msgCallback) {
        synchronized (RequestHtml.class) {
            if (requestIng) {
                // A null callback leaves any parked one in place.
                if (msgCallback != null) {
                    mCallback = msgCallback;
                }
                LogUtil.d("正在加载用户信息");
                return;
            }

            if (mData != null) {
                if (msgCallback != null) {
                    msgCallback.onUpdate(1);
                }
                return;
            }

            // The flag is set before the fetch starts so that calls arriving meanwhile take the
            // waiting branch above.
            requestIng = true;
            startRequest(activity, userId, msgCallback);
        }
    }

    private void startRequest(Activity activity, long userId, MsgCallback callback) {
        new FindPresenter().getHtmlUrl(activity, new UserId(userId),
                new RequestCallback() {
                    @Override
                    public void onFail(String msg, int code, int vipRank) {
                        requestIng = false;
                        if (callback != null) {
                            callback.onUpdate(0);
                        }
                        if (mCallback != null) {
                            // This check avoids notifying the same callback twice when the caller
                            // that started the fetch was also parked by calling again.
                            if (mCallback != callback) {
                                mCallback.onUpdate(0);
                            }
                            mCallback = null;
                        }
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int code, int vipRank) {
                        requestIng = false;
                        // The result is cached only on success, and onFail leaves mData null, so a
                        // later request or a call to clearData leads to a new fetch.
                        mData = (HtmlInfo) data;
                        if (callback != null) {
                            callback.onUpdate(1);
                        }
                        if (mCallback != null) {
                            if (mCallback != callback) {
                                mCallback.onUpdate(1);
                            }
                            mCallback = null;
                        }
                    }
                });
    }

    public String getIncomeUrl() {
        if (mData != null) {
            return mData.getIncomeUrl();
        }
        return null;
    }

    public String getQualityGoddessUrl() {
        if (mData != null) {
            return mData.getQualityGoddessUrl();
        }
        return null;
    }

    /**
     * Unlike the other getters, this one returns an empty string rather than null when nothing is
     * cached.
     */
    public String getPayDetailUrl() {
        if (mData != null) {
            return mData.getPayRecord();
        }
        return "";
    }
}
