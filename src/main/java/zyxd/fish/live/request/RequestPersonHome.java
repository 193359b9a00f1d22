/*
 * Requests profile page data of targetId for userId through FindPresenter.requestPersonaHome,
 * using one shared instance. request stores the latest non-null callback, checks a ten-second
 * window against startLoadTime and the requestIng flag, records the start time and begins the
 * call. A response is passed on only while the stored callback is still the one given to that
 * call, so a call replaced by a newer one is answered silently. The type passed to the callback is
 * always 0.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.PersonaRequest;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

/**
 * 用户个人主页数据请求
 */
@SuppressWarnings("all")
public class RequestPersonHome {

    private static RequestPersonHome ourInstance;

    private RequestCallback mCallback;
    private long startLoadTime;
    private static boolean requestIng;

    public static RequestPersonHome getInstance() {
        if (ourInstance == null) {
            synchronized (RequestPersonHome.class) {
                ourInstance = new RequestPersonHome();
            }
        }
        return ourInstance;
    }


    private RequestPersonHome() {
    }

    private boolean loadOutTime() {
        // A call started at t counts as timed out from t + 10000 ms.
        return (System.currentTimeMillis() - startLoadTime) >= 10 * 1000;
    }

    public synchronized void request(Activity activity, long userId, long targetId, RequestCallback callback) {
        // Holds this instance and the RequestLocation class lock while checking and starting the
        // call.
        synchronized (RequestLocation.class) {
            if (callback != null) {
                mCallback = callback;
            }
            if (loadOutTime()) {
                requestIng = false;
            }
            if (requestIng) {
                LogUtil.d("正在获取个人主页信息");
                return;
            }
            startLoadTime = System.currentTimeMillis();
            startRequest(activity, userId, targetId, callback);

        }
    }

    private void startRequest(Activity activity, long userId, long targetId, RequestCallback callback) {
        FindPresenter presenter = new FindPresenter();
        presenter.requestPersonaHome(new PersonaRequest(userId, targetId), new RequestBack() {
            @Override
            public void onFail(String error, int code, int type) {
                super.onFail(error, code, type);
                requestIng = false;
                // With calls A then B, A's response finds mCallback equal to B, so it is dropped,
                // while B's response is delivered.
                if (mCallback != null && mCallback == callback) {
                    mCallback.onFail(error, code, 0);
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                super.onSuccess(obj, msg, code, type);
                requestIng = false;
                if (mCallback != null && mCallback == callback) {
                    mCallback.onSuccess(obj, msg, code, 0);
                }
            }
        });
    }

}
