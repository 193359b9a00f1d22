/*
 * Fetches the server's storage configuration for a user through FindPresenter.getOssCfg, caches it
 * with DataUtil.cacheConfig, and serves the endpoint, bucket name and source domain from that
 * cache. Each of the three getters reads the cache first, falls back to the cached user id when
 * targetId is 0, and calls request only when the value is empty. request allows one call in
 * flight, tracked by the static requestIng flag and startLoadTime. The latest non-null callback is
 * held in mCallback and notified when the call ends, together with the caller's own callback when
 * it differs.
 */
package zyxd.fish.live.request;

import android.app.Activity;
import android.content.Context;

import com.callenia.baselibrary.bean.OssRespond;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.CallbackString;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;

/**
 * 请求服务端配置信息
 */
public class RequestOss {


    /**
     * All state is static, so every caller shares the same in-flight flag, start time and pending
     * callback.
     */
    private static RequestOss ourInstance;
    private static RequestCallback mCallback;
    private static long startLoadTime;
    private static boolean requestIng;

    public static RequestOss getInstance() {
        if (ourInstance == null) {
            synchronized (RequestOss.class) {
                ourInstance = new RequestOss();
            }
        }
        return ourInstance;
    }

    private RequestOss() {

    }

    /**
     * A flag set at time t counts as stale from t + 60000 ms onward, for example a call at t +
     * 60000 returns true.
     */
    private boolean loadOutTime() {
        return (System.currentTimeMillis() - startLoadTime) >= 60 * 1000;
    }

    /**
     * Both this instance and the RequestBanner class lock are held, so callers that lock
     * RequestBanner.class cannot run alongside this check-and-start.
     */
    public synchronized void request(Context context, long userId, RequestCallback callback) {
        synchronized (RequestBanner.class) {
            if (callback != null) {
                mCallback = callback;
            }
            // Clearing a stale flag lets a new call start when an earlier response never came
            // back.
            if (loadOutTime()) {
                requestIng = false;
            }
            // A second call made while one is running returns here, but its callback was already
            // stored in mCallback, so it is notified when the running call ends.
            if (requestIng) {
                LogUtil.d("首页数据banner正在加载");
                return;
            }
            // A null context is replaced by the application context, which is then used for
            // caching the response.
            if (context == null) {
                context = ZyBaseAgent.getApplication();
            }
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(context, userId, callback);
        }

    }

    private void startRequest(Context context, long userId, RequestCallback callback) {
        FindPresenter presenter = new FindPresenter();
        presenter.getOssCfg(new Test(userId), new RequestBack() {
            @Override
            public void onFail(String error, int code, int type) {
                super.onFail(error, code, type);
                requestIng = false;
                if (mCallback != null) {
                    mCallback.onFail(error, code, type);
                }
                // The compare stops a double notification when the caller's callback is the stored
                // one; with request A running and B arriving, A's completion notifies B via
                // mCallback and A via callback.
                if (callback != mCallback) {
                    callback.onFail(error, code, type);
                }
                // Clearing the stored callback keeps a later call's completion from notifying a
                // caller again.
                mCallback = null;
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                super.onSuccess(obj, msg, code, type);
                OssRespond ossRespond = (OssRespond) obj;
                // The config is cached before callbacks run, so a callback that reads DataUtil
                // sees the new values.
                DataUtil.cacheConfig(context, ossRespond);
                requestIng = false;
                if (mCallback != null) {
                    mCallback.onSuccess(obj, msg, code, type);
                }
                if (callback != mCallback) {
                    callback.onSuccess(obj, msg, code, type);
                }
                mCallback = null;
            }
        });
    }

    /**
     * Passes the endpoint to the callback, or an empty string on any failure, fetching the config
     * only when none is cached.
     */
    public void getOssEndPoint(Activity context, long targetId, CallbackString callback) {
        String endPoint = DataUtil.getOssEndPoint(context);
        if (!AppUtils.isEmpty(endPoint)) {
            callback.onCallback(endPoint);
            return;
        }
        // A targetId of 0 means none was given, so the cached user id is used.
        if (targetId == 0) {
            targetId = CacheData.INSTANCE.getMUserId();
        }
        if (context == null) {
            callback.onCallback("");
            return;
        }
        // Without any user id the config cannot be requested, so the error toast is shown and an
        // empty string returned.
        if (targetId == 0) {
            showError(context);
            callback.onCallback("");
            return;
        }
        request(context, targetId, new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                showError(context);
                callback.onCallback("");
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                OssRespond ossRespond = (OssRespond) obj;
                // Reads the endpoint back from the cache after storing it, so the callback gets
                // what DataUtil holds.
                DataUtil.cacheConfig(context, ossRespond);
                callback.onCallback(DataUtil.getOssEndPoint(context));
            }
        });
    }

    /**
     * Same flow as getOssEndPoint, for the bucket name.
     */
    public void getBucketName(Activity context, long targetId, CallbackString callback) {
        String data = DataUtil.getBucketName(context);
        if (!AppUtils.isEmpty(data)) {
            callback.onCallback(data);
            return;
        }
        if (targetId == 0) {
            targetId = CacheData.INSTANCE.getMUserId();
        }
        if (context == null) {
            callback.onCallback("");
            return;
        }
        if (targetId == 0) {
            showError(context);
            callback.onCallback("");
            return;
        }
        request(context, targetId, new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                showError(context);
                callback.onCallback("");
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                OssRespond ossRespond = (OssRespond) obj;
                DataUtil.cacheConfig(context, ossRespond);
                callback.onCallback(DataUtil.getBucketName(context));
            }
        });
    }

    /**
     * Same flow as getOssEndPoint, for the source domain.
     */
    public void getSourceDomain(Activity context, long targetId, CallbackString callback) {
        String data = DataUtil.getSourceDomain(context);
        if (!AppUtils.isEmpty(data)) {
            callback.onCallback(data);
            return;
        }
        if (targetId == 0) {
            targetId = CacheData.INSTANCE.getMUserId();
        }
        if (context == null) {
            callback.onCallback("");
            return;
        }
        if (targetId == 0) {
            showError(context);
            callback.onCallback("");
            return;
        }
        request(context, targetId, new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                showError(context);
                callback.onCallback("");
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                OssRespond ossRespond = (OssRespond) obj;
                DataUtil.cacheConfig(context, ossRespond);
                callback.onCallback(DataUtil.getSourceDomain(context));
            }
        });
    }


    private void showError(Activity activity) {
        AppUtil.showToast(activity, "图片上传异常，请稍后重新再试！");
    }

}
