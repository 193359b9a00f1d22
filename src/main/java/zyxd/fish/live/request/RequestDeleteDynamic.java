/*
 * Sends one delete-dynamic request at a time through FindPresenter and relays the outcome to the
 * last non-null callback it was given. A static in-flight flag blocks repeat calls until the
 * server answers or ten seconds pass since the last send, after which the flag is reset and a new
 * request may go out.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.DynamicDeleteRequest;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestDeleteDynamic {
    private static RequestDeleteDynamic ourInstance;
    private static boolean requestIng;
    private long startLoadTime;
    private RequestCallback callback;

    public static RequestDeleteDynamic getInstance() {
        if (ourInstance == null) {
            synchronized (RequestDeleteDynamic.class) {
                ourInstance = new RequestDeleteDynamic();
            }
        }
        return ourInstance;
    }

    private RequestDeleteDynamic() {
    }

    public synchronized void request(long userId, String dynamicId, RequestCallback callback) {
        synchronized (RequestDeleteDynamic.class) {
            // A null callback keeps the previous one, so a later call without a callback still
            // reports to the earlier caller.
            if (callback != null) {
                this.callback = callback;
            }

            // Example: a send at 0 s blocks a call at 4 s, which is logged and dropped; a call at
            // 12 s resets the flag and sends again even if the first reply has not come.
            if (loadOutTime()) {
                requestIng = false;
            }
            if (requestIng) {
                LogUtil.d("正在删除动态,请稍后");
                return;
            }

            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(new DynamicDeleteRequest(userId, dynamicId));
        }
    }

    private boolean loadOutTime() {
        long time = System.currentTimeMillis() - startLoadTime;
        return time >= (10 * 1000);
    }

    private void startRequest(DynamicDeleteRequest dynamicDeleteRequest) {
        new FindPresenter().deleteDynamic(dynamicDeleteRequest, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int vipRank) {
                super.onFail(msg, code, vipRank);
                requestIng = false;
                if (callback != null) {
                    callback.onFail(msg, code, vipRank);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int vipRank) {
                super.onSuccess(data, msg, code, vipRank);
                requestIng = false;
                if (callback != null) {
                    callback.onSuccess(data, msg, code, vipRank);
                }
            }
        });
    }
}
