/*
 * Uploads the user's base profile through FindPresenter and allows only one upload in flight at a
 * time. request marks the upload busy and records when it started. The response handler clears the
 * flag and passes the code and message to the most recently registered callback. A busy flag older
 * than ten seconds is treated as stale, so a lost response cannot block uploads forever.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.CallbackIntString;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestUserBaseInfo {

    private static RequestUserBaseInfo ourInstance;
    /**
     * Static so the anonymous response handler can reach it. Any later non-null callback replaces
     * it, even one passed while an upload is busy, and that callback gets the pending result.
     */
    private static CallbackIntString mCallback;
    private long startLoadTime;
    private static boolean requestIng;

    private RequestUserBaseInfo() {

    }

    public static RequestUserBaseInfo getInstance() {
        if (ourInstance == null) {
            synchronized (RequestUserBaseInfo.class) {
                ourInstance = new RequestUserBaseInfo();
            }
        }
        return ourInstance;
    }

    /**
     * startLoadTime starts at zero, so the first check always counts as timed out. Example: an
     * upload started at 1000 ms and checked at 8000 gives 7000, so it is still busy; checked at
     * 12000 it gives 11000 ≥ 10000, so it is stale.
     */
    private boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 10 * 1000;
    }

    public synchronized void request(Perfect data, CallbackIntString callback) {
        synchronized (RequestUserBaseInfo.class) {
            if (callback != null) {
                mCallback = callback;
            }
            if (loadOutTime()) {
                requestIng = false;
            }

            if (requestIng) {
                LogUtil.d("正在上传用户信息");
                return;
            }
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(data, callback);
        }
    }

    private static void startRequest(Perfect data, CallbackIntString callback) {
        FindPresenter presenterHttp = new FindPresenter();
        presenterHttp.uploadUserBaseInfo(data, new RequestBack() {
            @Override
            public void onSuccess(Object data, String str, int code, int more) {
                super.onSuccess(data, str, code, more);
                // The flag is cleared before the callback runs, so the callback can start a new
                // upload straight away.
                requestIng = false;
                if (mCallback != null) {
                    mCallback.onCallback(code, str);
                }
            }

            @Override
            public void onFail(String error, int code, int more) {
                super.onFail(error, code, more);
                requestIng = false;
                if (mCallback != null) {
                    mCallback.onCallback(code, error);
                }
            }
        });
    }
}
