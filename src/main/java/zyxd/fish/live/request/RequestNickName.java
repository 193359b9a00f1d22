/*
 * Fetches nickname data for a user through FindPresenter.getNickName and passes the response code
 * and message to a CallbackIntString. A static flag lets only one fetch run at a time; calls made
 * meanwhile just log and return, but a non-null callback they pass replaces the stored one and
 * receives the result. There is no timeout, so the flag stays set until the presenter answers.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.CallbackIntString;
import zyxd.fish.live.mvp.presenter.FindPresenter;

// 昵称下发
public class RequestNickName {

    private static RequestNickName ourInstance;
    /**
     * Static, so it outlives any single call; the reply always goes to the most recently supplied
     * non-null callback.
     */
    private static CallbackIntString mCallback;

    private static boolean requestIng = false;

    private RequestNickName() {
    }

    public static RequestNickName getInstance() {
        if (ourInstance == null) {
            synchronized (RequestNickName.class) {
                ourInstance = new RequestNickName();
            }
        }
        return ourInstance;
    }


    public synchronized void request(Activity activity, long userId, CallbackIntString callback) {
        synchronized (RequestNickName.class) {
            if (callback != null) {
                mCallback = callback;
            }
            if (requestIng) {
                LogUtil.d("正在获取昵称");
                return;
            }
            // Raised before the fetch starts, so a second call arriving before the reply is turned
            // away.
            requestIng = true;
            startRequest(activity, userId, callback);
        }
    }


    private void startRequest(Activity activity, long userId, CallbackIntString callback) {
        FindPresenter mPresent = new FindPresenter();
        UserId mUserId = new UserId(userId);
        mPresent.getNickName(activity, mUserId, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                requestIng = false;
                if (mCallback != null) {
                    mCallback.onCallback(code, msg);
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                super.onSuccess(obj, msg, code, type);
                requestIng = false;
                // obj must be non-null here, since toString is called on it before the callback
                // runs.
                LogUtil.d("昵称下发信息:" + obj.toString());
                if (mCallback != null) {
                    mCallback.onCallback(code, msg);
                }
            }
        });
    }
}
