/*
 * Loads the online-user list for a home tab through FindPresenter.requestOnlineList and keeps the
 * last successful response for getData. A call with a callback is an explicit load that reports
 * its result. A call with null is a background preload: it is skipped when a response is already
 * cached, and otherwise marks that, after success, the other tabs listed by RequestHomeIndexTab
 * should be loaded through RequestOnlineTwo or RequestOnlineThree. A static flag blocks concurrent
 * loads until a success, a failure or 10 seconds of waiting clears it. clearData drops the cached
 * response so the next preload fetches again.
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

/*
 * 在线服务接口1
 * */
public class RequestOnlineOne {

    /**
     * Starts at 0, so loadOutTime is true on the first call and never blocks it; a load older than
     * 10000 ms is treated as abandoned.
     */
    private long startLoadTime;
    private static boolean requestIng = false;
    /**
     * Set only in onSuccess; the cast there assumes the presenter delivers a
     * RespondOnlineUserList.
     */
    private RespondOnlineUserList respond;
    /**
     * Set only by a preload call, and cleared on failure or when the follow-up tab requests begin.
     */
    private boolean autoLoadNext;   // 是否自动请求下一个TAB

    /**
     * A preload leaves this unchanged, so a preload's result is also delivered to whichever
     * explicit caller came before it.
     */
    private RequestCallback callback;

    private static RequestOnlineOne ourInstance;

    private RequestOnlineOne() {
    }

    public void clearData() {
        respond = null;
    }

    public RespondOnlineUserList getData() {
        return respond;
    }

    public static RequestOnlineOne getInstance() {
        if (ourInstance == null) {
            synchronized (RequestOnlineOne.class) {
                ourInstance = new RequestOnlineOne();
            }
        }
        return ourInstance;
    }

    // 加载是否超时
    private boolean loadOutTime() {
        long end = System.currentTimeMillis();
        return end - startLoadTime >= 10 * 1000;
    }

    /**
     * bean must be non-null, because it is logged before any check.
     */
    public synchronized void request(Context context, RequestOnlineUserBean bean, RequestCallback callback) {
        LogUtil.d("TAB的数据1 请求:" + bean.toString());
        synchronized (RequestOnlineOne.class) {
            if (callback != null) {
                this.callback = callback;
            } else {
                // Only preloads stop on a cached response; an explicit call with a callback always
                // fetches again.
                if (respond != null) {
                    LogUtil.d("TAB的数据1 已经请求成功");
                    return;
                }
                autoLoadNext = true;
            }
            // 加载超过10秒，重新加载
            if (loadOutTime()) {
                requestIng = false;
            }
            if (requestIng) {
                LogUtil.d("TAB的数据1 正在加载在线用户,请稍后");
                return;
            }
            // The flag and timer are set before the request goes out, so a call arriving in the
            // meantime returns unless 10 seconds have passed.
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(context, bean);
        }
    }

    private void startRequest(Context context, RequestOnlineUserBean requestOnlineUser) {
        FindPresenter mPresenter = new FindPresenter();
        LogUtil.d("TAB的数据1:" + requestOnlineUser.toString());
        mPresenter.requestOnlineList(requestOnlineUser, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                requestIng = false;
                autoLoadNext = false;
                if (callback != null) {
                    callback.onFail(msg, code, type);
                }

            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                super.onSuccess(obj, msg, code, type);
                LogUtil.d("TAB的数据1:" + obj.toString());
                requestIng = false;
                if (callback != null) {
                    callback.onSuccess(obj, msg, code, type);
                }
                // The callback runs before respond is assigned, so getData called from inside that
                // callback still returns the previous response.
                respond = (RespondOnlineUserList) obj;
                if (autoLoadNext) {
                    autoLoadNext = false;
                    // Follow-up loads run only when the tab list exists and holds at least two
                    // entries. Example: tabs with ids 1, 2 and 3 send id 2 to RequestOnlineTwo; id
                    // 3 goes to RequestOnlineThree when the cached sex is 1, otherwise to
                    // RequestOnlineTwo; id 1 is ignored.
                    HomeTabObjectList mData = RequestHomeIndexTab.getInstance().getTabList();
                    if (mData != null) {
                        List<HomeTabObject> mList = mData.getA();
                        if (mList.size() >= 2) {
                            for (HomeTabObject mTabObj : mList) {
                                int tabId = mTabObj.getA();
                                if (tabId == 2 || tabId == 4) {
                                    LogUtil.d("自动加载tab 2");
                                    // The new bean keeps the first field of the original request,
                                    // uses the tab id, and passes 1 as its third value; the null
                                    // callback makes it a preload call.
                                    RequestOnlineUserBean bean = new RequestOnlineUserBean(requestOnlineUser.getA(), tabId, 1);
                                    RequestOnlineTwo.getInstance().request(context, bean, null);
                                } else if (tabId == 3) {
                                    LogUtil.d("自动加载tab 3");
                                    int sex = CacheData.INSTANCE.getMSex();
                                    RequestOnlineUserBean bean = new RequestOnlineUserBean(requestOnlineUser.getA(), tabId, 1);
                                    // Only a cached sex of exactly 1 selects RequestOnlineThree;
                                    // any other value, including an unset one, uses
                                    // RequestOnlineTwo.
                                    if (sex == 1) {
                                        RequestOnlineThree.getInstance().request(context, bean, null);
                                    } else {
                                        RequestOnlineTwo.getInstance().request(context, bean, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
