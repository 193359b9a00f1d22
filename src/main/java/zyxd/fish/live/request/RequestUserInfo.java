/*
 * Loads a user's profile through FindPresenter, caches the returned UserInfo in a static field and
 * answers feature queries from that cache. request admits one load at a time, using a busy flag
 * that expires after ten seconds. The response handler clears the flag, stores the result and
 * forwards it to the most recently registered callback. The query methods return false or null
 * until a load has succeeded, and again after clearData.
 */
package zyxd.fish.live.request;

import android.app.Activity;

import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.bean.UserInfoRequest;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestUserInfo {
    private static RequestUserInfo ourInstance;
    /**
     * Replaced by each non-null callback passed to request, including during a busy load, so only
     * the latest caller hears the result.
     */
    private static RequestCallback requestCallback;
    private static UserInfo mData;
    private long startLoadTime;
    private static boolean requestIng;

    private RequestUserInfo() {

    }

    public static RequestUserInfo getInstance() {
        if (ourInstance == null) {
            synchronized (RequestUserInfo.class) {
                ourInstance = new RequestUserInfo();
            }
        }
        return ourInstance;
    }

    /**
     * Example: a load started at 5000 ms and checked at 14000 gives 9000, so it is still busy;
     * checked at 15000 it gives 10000, so the flag is reset.
     */
    private boolean loadOutTime() {
        return System.currentTimeMillis() - startLoadTime >= 10 * 1000;
    }


    public synchronized void clearData() {
        if (mData != null) {
            mData = null;
        }
    }

    public synchronized UserInfo getData() {
        return mData;
    }

    public synchronized void request(Activity context, long userId, RequestCallback callback) {
        synchronized (RequestUserInfo.class) {
            if (callback != null) {
                requestCallback = callback;
            }
            if (loadOutTime()) {
                requestIng = false;
            }

            // A call made while busy only updates the callback. That callback then gets the
            // pending load's result, not one for its own userId.
            if (requestIng) {
                LogUtil.d("正在加载用户信息");
                return;
            }
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(context, userId, callback);
        }
    }

    private void startRequest(Activity context, long userId, RequestCallback callback) {
        FindPresenter presenterHttp = new FindPresenter();
        UserInfoRequest request = new UserInfoRequest(userId, 0L, userId);
        presenterHttp.getUserInfo(request, new RequestBack() {
            @Override
            public void onSuccess(Object data, String str, int code, int more) {
                requestIng = false;
                // A payload that is not a UserInfo leaves the previous cache untouched but is
                // still forwarded to the callback.
                if (data instanceof UserInfo) {
                    mData = (UserInfo) data;
                }
                if (requestCallback != null) {
                    LogUtil.d("用户信息" + data + "-" + str + "-" + code + "-" + more);
                    requestCallback.onSuccess(data, str, code, more);
                }
            }

            @Override
            public void onFail(String error, int code, int more) {
                requestIng = false;
                if (requestCallback != null) {
                    requestCallback.onFail(error, code, more);
                }
            }
        });
    }

    /**
     * This and the other flag accessors below read the last cached UserInfo and return false when
     * nothing is cached.
     */
    public boolean showTaskDialog() {
        if (mData != null) {
            return mData.getTodayIsShow();
        }
        return false;
    }

    public boolean showTaskInTab() {
        if (mData != null) {
            return mData.isShowTaskMenu();
        }
        return false;
    }

    /**
     * Returns null, not an empty string, when nothing is cached.
     */
    public String getIncomeUrl() {
        if (mData != null) {
            return mData.getIncomeUrl();
        }
        return null;
    }

    public boolean todayIsShowSignDialog() {
        if (mData != null) {
            return mData.isDaySignWindow();
        }
        return false;
    }


}
