/*
 * Loads the user's own dynamics page by page through FindPresenter, allowing one request in flight
 * with a ten-second timeout, and keeps the last successful response for getData. Results go to the
 * last non-null callback given; clearData drops the cached response, and getData returns null
 * until a request succeeds.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.DynamicMineRequest;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestDynamicMine {
    private static RequestDynamicMine ourInstance;
    private static boolean requestIng;
    private long startLoadTime;
    private RequestCallback callback;
    private PersonaDynamicRespondList respond;

    public void clearData() {
        respond = null;
    }

    public PersonaDynamicRespondList getData() {
        return respond;
    }

    public static RequestDynamicMine getInstance() {
        if (ourInstance == null) {
            synchronized (RequestDynamicMine.class) {
                ourInstance = new RequestDynamicMine();
            }
        }
        return ourInstance;
    }

    private RequestDynamicMine() {
    }

    /**
     * Only one page request is sent at a time, so a call for another page while one is pending is
     * dropped rather than queued.
     */
    public synchronized void request(long userId, int page, RequestCallback callback) {
        synchronized (RequestDynamicMine.class) {
            if (callback != null) {
                this.callback = callback;
            }

            if (loadOutTime()) {
                requestIng = false;
            }
            if (requestIng) {
                LogUtil.d("正在加载在线用户,请稍后");
                return;
            }

            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(new DynamicMineRequest(userId, page, 0));
        }
    }

    private boolean loadOutTime() {
        long time = System.currentTimeMillis() - startLoadTime;
        return time >= (10 * 1000);
    }


    private void startRequest(DynamicMineRequest dynamicMineRequest) {
        new FindPresenter().requestDynamicMine(dynamicMineRequest, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int vipRank) {
                super.onFail(msg, code, vipRank);
                // The flag is cleared on failure as well, so the next call can retry at once
                // instead of waiting out the timeout.
                requestIng = false;
                if (callback != null) {
                    callback.onFail(msg, code, vipRank);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int vipRank) {
                super.onSuccess(data, msg, code, vipRank);
                LogUtil.d("用户动态信息:" + data.toString());
                requestIng = false;
                if (callback != null) {
                    // The cached response is replaced only after the callback returns, so a
                    // callback that calls getData still sees the previous data.
                    callback.onSuccess(data, msg, code, vipRank);
                }
                respond = (PersonaDynamicRespondList) data;
            }
        });
    }
}
