/*
 * Loads the online-user list for the second home tab through FindPresenter and caches the last
 * successful response in this shared singleton. request() lets only one call run at a time, using
 * a static busy flag that expires 10 seconds after the last start. A call with no callback is an
 * auto-load: it returns at once if a response is already cached. Otherwise, when its request
 * succeeds, it starts the page-1 requests for the tabs with ids 1 and 3 through RequestOnlineOne
 * and RequestOnlineThree.
 */
package zyxd.fish.live.request;

import android.content.Context;

import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.RequestOnlineUserBean;
import com.callenia.baselibrary.bean.RespondOnlineUserList;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.List;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.presenter.FindPresenter;

public class RequestOnlineTwo {
    /**
     * Static busy flag: set when a request starts, and cleared on success, on failure, or when
     * loadOutTime reports that the last start is at least 10 seconds old.
     */
    private static boolean requestIng;
    private static RequestOnlineTwo ourInstance;
    private RequestCallback callback;
    /**
     * Set only by a callback-less call that finds nothing cached; it is cleared on failure, or on
     * success after the tab auto-load has been triggered once.
     */
    private boolean autoLoad;
    /**
     * Last successful response; null until the first success and again after clearData.
     */
    private RespondOnlineUserList respond;

    private RequestOnlineTwo() {
    }

    /**
     * Start time of the last request in milliseconds; it starts at 0, so the first loadOutTime
     * check always reports a timeout.
     */
    private long startLoadTime;

    public void clearData() {
        respond = null;
    }

    public RespondOnlineUserList getData() {
        return respond;
    }

    /**
     * Creates the single shared instance on the first call and returns that same instance on later
     * calls.
     */
    public static RequestOnlineTwo getInstance() {
        if (ourInstance == null) {
            synchronized (RequestOnlineTwo.class) {
                ourInstance = new RequestOnlineTwo();
            }
        }

        return ourInstance;
    }

    public synchronized void request(final Context context, RequestOnlineUserBean requestOnlineUser, RequestCallback c) {
        synchronized (RequestOnlineTwo.class) {
            LogUtil.d("TAB的数据2 请求:" + requestOnlineUser.toString());
            // A non-null callback replaces the stored one and forces a request even if data is
            // cached; the stored callback is kept for later calls that pass null.
            if (c != null) {
                callback = c;
            } else {
                if (respond != null) {
                    LogUtil.d("TAB的数据2 已经请求成功");
                    return;
                } else {
                    autoLoad = true;
                }
            }

            // Clears a busy flag left behind by a request that never answered, so a new request
            // can start after 10 seconds.
            boolean loadTimeout = loadOutTime();
            if (loadTimeout) {
                requestIng = false;
            }
            if (requestIng) {
                LogUtil.d("TAB的数据2 正在加载在线用户,请稍后");
                return;
            }

            requestIng = true;
            startLoadTime = System.currentTimeMillis();

            startRequest(context, requestOnlineUser);
        }
    }

    private boolean loadOutTime() {
        // For example, a start at 1000 ms checked at 11000 ms gives 10000, which is >= 10000, so
        // this returns true.
        long t = System.currentTimeMillis() - startLoadTime;
        return t >= 10 * 1000;
    }

    private void startRequest(Context context, RequestOnlineUserBean requestOnlineUser) {
        FindPresenter p = new FindPresenter();
        p.requestOnlineList(requestOnlineUser, new RequestBack() {

            @Override
            public void onFail(String errMsg, int code, int tag) {
                super.onFail(errMsg, code, tag);
                autoLoad = false;
                requestIng = false;
                if (callback != null) {
                    callback.onFail(errMsg, code, tag);
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int tag) {
                super.onSuccess(obj, msg, code, tag);
                LogUtil.d("TAB的数据2:" + obj.toString());
                requestIng = false;
                // The callback runs before the response is stored, so getData() inside the
                // callback still returns the previous response.
                if (callback != null) {
                    callback.onSuccess(obj, msg, code, tag);
                }
                respond = (RespondOnlineUserList) obj;
                if (autoLoad) {
                    autoLoad = false;
                    HomeTabObjectList tabList = RequestHomeIndexTab.getInstance().getTabList();
                    if (tabList != null) {
                        List<HomeTabObject> tabs = tabList.getA();
                        // Auto-load runs only when the home tab list has at least two tabs; each
                        // tab with id 1 or 3 gets a page-1 request built from the original
                        // request's getA(), the tab id and 1, with no callback, and any other id
                        // is ignored.
                        if (tabs.size() >= 2) {
                            for (HomeTabObject obj0 : tabs) {
                                int id = obj0.getA();
                                switch (id) {
                                    case 1:
                                        RequestOnlineUserBean request = new RequestOnlineUserBean(requestOnlineUser.getA(), id, 1);
                                        RequestOnlineOne.getInstance().request(context, request, null);
                                        break;
                                    case 3:
                                        LogUtil.d("自动加载tab 3");
                                        CacheData.INSTANCE.getMSex();
                                        RequestOnlineUserBean request1 = new RequestOnlineUserBean(requestOnlineUser.getA(), id, 1);
                                        RequestOnlineThree.getInstance().request(context, request1, null);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
