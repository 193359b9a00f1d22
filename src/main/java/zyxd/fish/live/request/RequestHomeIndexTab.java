/*
 * Fetches and caches the home navigation tab list, first uploading the device location when one is
 * available, and answers queries about the tabs, treating a tab as checked when its getC() value
 * is 1. The static cache is served straight to a caller that passes a callback; otherwise one
 * fetch at a time is allowed, with a sixty-second expiry. A call without a callback flags
 * RequestBanner to run once the list arrives, since that class reads the checked tab from this
 * cache.
 */
package zyxd.fish.live.request;

import android.location.Location;

import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.List;

import zyxd.fish.live.callback.Callback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.utils.LocationUtils;

public class RequestHomeIndexTab {
    private static RequestHomeIndexTab ourInstance;
    private long startLoadTime;
    private static boolean requestIng, autoLoadBanner;
    private RequestCallback callback;
    private static HomeTabObjectList tabList;

    public static RequestHomeIndexTab getInstance() {
        if (ourInstance == null) {
            synchronized (RequestHomeIndexTab.class) {
                ourInstance = new RequestHomeIndexTab();
            }
        }
        return ourInstance;
    }

    private RequestHomeIndexTab() {
    }

    public void clearData() {
        tabList = null;
    }

    /**
     * Returns the position of the first tab whose getC() is 1, e.g. values 0, 1, 1 give 1; a
     * missing or empty list or no such tab also gives 0, the same as when the first tab is
     * checked.
     */
    public int getCheckTabIndex() {
        if (tabList == null) {
            return 0;
        }
        List<HomeTabObject> list = tabList.getA();
        if (list.size() <= 0) {
            return 0;
        }
        int index = -1;
        for (HomeTabObject tabObject : list) {
            index++;
            if (tabObject != null && tabObject.getC() == 1) {
                LogUtil.d("导航栏 tab checkIndex xx" + index);
                return index;
            }
        }
        return 0;
    }

    /**
     * Same scan as getCheckTabIndex but returns the tab itself, and null when nothing matches, so
     * callers can tell no checked tab apart from the first one.
     */
    public HomeTabObject getCheckTable() {
        if (tabList == null) {
            return null;
        }
        List<HomeTabObject> list = tabList.getA();
        if (list.size() <= 0) {
            return null;
        }
        for (HomeTabObject tabObject : list) {
            if (tabObject != null && tabObject.getC() == 1) {
                return tabObject;
            }
        }
        return null;
    }

    /**
     * An index at or beyond the list size, or a null entry, yields false.
     */
    public boolean isCheckTable(int index) {
        if (tabList == null) {
            return false;
        }
        List<HomeTabObject> list = tabList.getA();
        if (list.size() <= 0) {
            return false;
        }
        if (index < list.size()) {
            HomeTabObject tabObject = list.get(index);
            return tabObject != null && tabObject.getC() == 1;
        }
        return false;
    }

    public HomeTabObject getCurrentTable(int index) {
        if (tabList == null) {
            return null;
        }
        List<HomeTabObject> list = tabList.getA();
        if (list.size() <= 0) {
            return null;
        }
        if (index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    /**
     * Matches on getA() and returns that tab's getB(); gives null when there is no list or it is
     * empty, but an empty string when tabs exist and none matches.
     */
    public String getTitle(int id) {
        if (tabList == null) {
            return null;
        }
        List<HomeTabObject> list = tabList.getA();
        if (list.size() <= 0) {
            return null;
        }
        for (HomeTabObject tab : list) {
            if (tab.getA() == id) {
                return tab.getB();
            }
        }
        return "";
    }

    public HomeTabObject getUnCheckTable() {
        if (tabList == null) {
            return null;
        }
        List<HomeTabObject> list = tabList.getA();
        if (list.size() <= 0) {
            return null;
        }
        for (HomeTabObject tabObject : list) {
            if (tabObject != null && tabObject.getC() != 1) {
                return tabObject;
            }
        }
        return null;
    }

    public HomeTabObjectList getTabList() {
        return tabList;
    }

    public synchronized void request(long userId, RequestCallback callback) {
        synchronized (RequestHomeIndexTab.class) {
            // A cached list with a callback is answered synchronously with code 1 and vipRank 1
            // and nothing is sent; a cached list without a callback falls through and fetches
            // again.
            if (tabList != null && callback != null) {
                callback.onSuccess(tabList, "", 1,1);
            } else {
                // The stored callback is used once and cleared in startRequest, so each new caller
                // replaces it.
                if (callback != null) {
                    this.callback = callback;
                } else {//没回调时默认请求完导航栏后请求一下banner
                    autoLoadBanner = true;
                }
                // Example: a call 70 s after a send that never returned resets the flag and sends
                // again.
                if (loadOutTime()) {
                    requestIng = false;
                }

                if (requestIng) {
                    LogUtil.d("正在加载首页TabList,请稍后");
                    return;
                }

                requestIng = true;
                startLoadTime = System.currentTimeMillis();
                uploadLocation(userId);
            }
        }
    }

    // 上传定位
    private void uploadLocation(long userId) {
        Location location = new LocationUtils(ZyBaseAgent.getApplication()).showLocation();
        // Without a location the tab list is fetched at once; with one, the fetch waits for the
        // upload's callback.
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            com.callenia.baselibrary.bean.Location loca = new com.callenia.baselibrary.bean.Location(userId,
                    String.valueOf(longitude), String.valueOf(latitude));
            LogUtil.d("地址，经度：" + longitude + " 维度:" + latitude);
            new FindPresenter().uploadLocation(loca, new Callback() {
                @Override
                public void onCallback() {
                    startRequest(userId);
                }
            });
        } else {
            startRequest(userId);
        }
    }

    private boolean loadOutTime() {
        long time = System.currentTimeMillis() - startLoadTime;
        return time >= (60 * 1000);
    }

    private void startRequest(long userId) {
        new FindPresenter().requestHomeTabList(new UserId(userId), new RequestBack() {
            @Override
            public void onFail(String msg, int code, int vipRank) {
                super.onFail(msg, code, vipRank);
                LogUtil.d("导航栏 tab 请求失败");
                requestIng = false;
                // A failure cancels the pending banner load, so it runs only after a later
                // successful fetch that was flagged again.
                autoLoadBanner = false;
                if (callback != null) {
                    callback.onFail(msg, code, vipRank);
                    callback = null;
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int vipRank) {
                super.onSuccess(data, msg, code, vipRank);
                requestIng = false;
                LogUtil.d("导航栏 tab 请求成功：" + data.toString());
                if (callback != null) {
                    callback.onSuccess(data, msg, code, vipRank);
                    callback = null;
                }
                // The callback above still sees the old cached list through the getters; the list
                // is cached before RequestBanner runs because that class reads the checked tab
                // from here and loads nothing while it is null.
                tabList = (HomeTabObjectList) data;
                if (autoLoadBanner) {
                    autoLoadBanner = false;
                    RequestBanner.getInstance().request(ZyBaseAgent.getApplication(),userId,null);
                }
            }
        });
    }
}
