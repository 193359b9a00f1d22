/*
 * Fetches new-dynamic data for a pair of user ids through FindPresenter and passes the result to
 * the registered RequestCallback. request skips a repeat for the same pair while one is running,
 * but a different pair, or a request that started ten or more seconds ago, starts a new call. The
 * pending pair fields let responses for a replaced pair be ignored.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.IntimacyRequest;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestUserNewDynamic {

    private static RequestUserNewDynamic ourInstance;
    /**
     * Static busy flag for the current pair.
     */
    private static boolean requestIng;
    private long startLoadTime;
    /**
     * Replaced only when a non-null callback is passed.
     */
    private RequestCallback callback;
    private long pendingUserId;
    private long pendingOpUserId;

    private RequestUserNewDynamic() {

    }

    public static RequestUserNewDynamic getInstance() {
        if (ourInstance == null) {
            synchronized (RequestUserNewDynamic.class) {
                ourInstance = new RequestUserNewDynamic();
            }
        }
        return ourInstance;
    }
    public synchronized void request(long userId, long opUserId, RequestCallback callback) {
        synchronized (RequestUserNewDynamic.class) {
            if (callback != null) {
                this.callback = callback;
            }
            // A call that started ten or more seconds ago no longer blocks, e.g. one started at 0
            // ms lets a same-pair request through at 10 000 ms.
            if (loadOutTime()) {
                requestIng = false;
            }

            // Only a repeat of the same pair is skipped; a new pair replaces the pending one.
            if (requestIng && userId == pendingUserId && opUserId == pendingOpUserId) {
                LogUtil.d("正在加载在线用户,请稍后");
                return;
            }
            requestIng = true;
            pendingUserId = userId;
            pendingOpUserId = opUserId;
            startLoadTime = System.currentTimeMillis();
            IntimacyRequest request = new IntimacyRequest(userId,opUserId);
            startRequest(request);
        }
    }
    private boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 10 * 1000;
    }

    private void startRequest(IntimacyRequest request) {
        // The pair is captured at send time so each response can be checked against the newest
        // request.
        final long userId = pendingUserId;
        final long opUserId = pendingOpUserId;
        FindPresenter presenterHttp = new FindPresenter();
        presenterHttp.getUserNewDynamic(request, new RequestBack() {
            @Override
            public void onSuccess(Object data, String str, int code, int more) {
                super.onSuccess(data, str, code, more);
                LogUtil.d("用户动态信息:"+data.toString());
                // A response for a replaced pair returns early, leaving requestIng set for the
                // newer request.
                if (userId != pendingUserId || opUserId != pendingOpUserId) {
                    return;
                }
                requestIng = false;
                if (callback != null) {
                    callback.onSuccess(data, str, code, more);
                }
            }
            @Override
            public void onFail(String error, int code, int more) {
                super.onFail(error, code, more);
                if (userId != pendingUserId || opUserId != pendingOpUserId) {
                    return;
                }
                requestIng = false;
                if (callback != null) {
                    callback.onFail(error, code, more);
                }
            }
        });
    }
}
