/*
 * Runs at most one online-user fetch at a time for the whole process and caches the last non-empty
 * result. request sets a static busy flag and starts a FindPresenter call. A second request while
 * busy only parks its callback in one static slot. On completion the flag is cleared, and both the
 * caller's callback and the parked one are notified. Data is stored for getDataList only when
 * neither callback exists, and stays there until clearData.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.OnlineUserList;
import com.callenia.baselibrary.bean.OnlineUserRequest;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

/**
 * info 获取在线数据
 */
public class RequestOnLineUser {

    /**
     * Set when a fetch starts and cleared in both completion paths, which write it without taking
     * any lock.
     */
    private static boolean requestIng;
    private static OnlineUserList mDataList;
    /**
     * Holds a single waiting callback, so a third caller during the same fetch overwrites the
     * second.
     */
    private static RequestCallback mCallback;
    private static volatile RequestOnLineUser ourInstance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static RequestOnLineUser getInstance() {
        if (ourInstance == null) {
            synchronized (RequestOnLineUser.class) {
                if (ourInstance == null) {
                    ourInstance = new RequestOnLineUser();
                }
            }
        }
        return ourInstance;
    }

    private RequestOnLineUser() {

    }

    public synchronized void clearData() {
        if (mDataList != null) {
            mDataList = null;
        }
    }

    public synchronized OnlineUserList getDataList() {
        return mDataList;
    }

    /**
     * The busy check and set share the class lock, so two callers cannot both start a fetch. A
     * null callback arriving while busy is dropped and leaves any parked callback in place.
     */
    public synchronized void request(final long currentUid, final int sex, final RequestCallback inputCall) {
        synchronized (RequestOnLineUser.class) {
            if (requestIng) {
                LogUtil.d("首页数据 在线用户正在加载");
                if (inputCall != null) {
                    mCallback = inputCall;
                }
                return;
            }
            requestIng = true;
            startRequest(currentUid, sex, inputCall);
        }
    }

    private void startRequest(long currentUid, int sex, final RequestCallback inputCall) {
        new FindPresenter().getOnlineUserList(new OnlineUserRequest(currentUid, sex), new RequestCallback() {
            @Override
            public void onFail(String errMsg, int suberrCode, int netErrCode) {
                LogUtil.d("首页数据 在线用户加载失败：" + errMsg + "code:" + suberrCode);
                requestIng = false;
                if (inputCall != null) {
                    inputCall.onFail(errMsg, suberrCode, netErrCode);
                }
                if (mCallback != null) {
                    // The slot is emptied before the callback runs, so the next fetch starts with
                    // no stale waiter.
                    RequestCallback waiting = mCallback;
                    mCallback = null;
                    waiting.onFail(errMsg, suberrCode, netErrCode);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int suberrCode, int netErrCode) {
                LogUtil.d("首页数据 在线用户加载成功:" + data.toString());
                requestIng = false;
                if (inputCall != null) {
                    inputCall.onSuccess(data, msg, suberrCode, netErrCode);
                    if (mCallback != null) {
                        RequestCallback waiting = mCallback;
                        mCallback = null;
                        waiting.onSuccess(data, msg, suberrCode, netErrCode);
                    }
                } else {
                    // 如果有等待的数据，则通知它们更新
                    if (mCallback != null) {
                        mCallback.onSuccess(data, msg, suberrCode, netErrCode);
                        mCallback = null;
                        return;
                    }

                    // 自动更新数据
                    clearData();
                    if (data instanceof OnlineUserList) {
                        OnlineUserList mList = (OnlineUserList) data;
                        if (mList.getUsers().size() > 0) {
                            mDataList = mList;
                        }
                    }
                }
            }
        });
    }

}
