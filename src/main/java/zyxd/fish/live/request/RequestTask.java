/*
 * Asks FindPresenter.requestTask for task data for a user, and caches the last TaskResponds in a
 * static field that getData returns. request stores a non-null callback in a static field. It
 * skips the call while an earlier one is marked in flight, unless that call began 10 seconds or
 * more ago. The result handler clears the mark and notifies the stored callback through onUpdate:
 * 1 when the cache holds data after a success, 0 after a failure or when nothing is cached.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.TaskResponds;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestTask {

    /**
     * Static cache; null until a success brings a TaskResponds, and again after clearData.
     */
    private static TaskResponds mDataList;
    private static RequestTask ourInstance;
    private long startLoadTime;
    private static boolean requestIng;
    /**
     * Last non-null callback given to request; results always go here rather than to the argument,
     * and it is never cleared.
     */
    private static MsgCallback mCallback;


    public static RequestTask getInstance() {
        if (ourInstance == null) {
            synchronized (RequestTask.class) {
                ourInstance = new RequestTask();
            }
        }
        return ourInstance;
    }

    public TaskResponds getData() {
        return mDataList;
    }

    private RequestTask() {

    }

    public synchronized void clearData() {
        if (mDataList != null) {
            mDataList = null;
        }
    }

    private boolean loadOutTime() {
        return (System.currentTimeMillis() - startLoadTime) >= 10 * 1000;
    }

    public synchronized void request(Activity activity, long userId, MsgCallback callback) {
        synchronized (RequestTask.class) {
            if (callback != null) {
                mCallback = callback;
            }
            // A call 10 s or more after the last start clears a stale in-flight mark; the first
            // call passes because startLoadTime begins at 0.
            if (loadOutTime()) {
                requestIng = false;
            }
            // A dropped call's callback is already stored above, so it will receive the earlier
            // request's outcome.
            if (requestIng) {
                LogUtil.d("正在加载任务");
                return;
            }
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            // The argument is passed on, but the handler reads mCallback, which already holds it
            // when it is non-null.
            startRequest(activity, userId, callback);

        }
    }

    private void startRequest(Activity activity, long userId, MsgCallback callback) {
        FindPresenter presenter = new FindPresenter();
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                LogUtil.d("获取任务信息失败:" + msg + " code:" + code);
                requestIng = false;
                if (mCallback != null) {
                    mCallback.onUpdate(0);
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                LogUtil.d("获取任务信息成功:" + obj.toString());
                requestIng = false;
                // Only a TaskResponds replaces the cache; any other result object leaves the
                // previous value in place.
                if (obj instanceof TaskResponds) {
                    mDataList = (TaskResponds) obj;
                }
                if (mCallback != null) {
                    // Reports 1 whenever anything is cached, even an older value kept after a
                    // success of another type; 0 only with an empty cache.
                    if (mDataList != null) {
                        mCallback.onUpdate(1);
                    } else {
                        mCallback.onUpdate(0);
                    }
                }
            }
        };
        presenter.requestTask(activity, new UserId(userId), requestCallback);
    }

}
