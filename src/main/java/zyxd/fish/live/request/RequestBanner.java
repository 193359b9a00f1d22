/*
 * Keeps one shared instance that, when asked, preloads the online-user list for whichever home tab
 * is currently checked. It reads the checked tab from RequestHomeIndexTab, so it does work only
 * after that class has cached a tab list, and hands the request to RequestOnlineOne, Two or Three
 * depending on the tab id and, for tab 3, the cached sex value.
 */
package zyxd.fish.live.request;

import android.content.Context;

import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.RequestOnlineUserBean;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;

public class RequestBanner {
    private static RequestBanner ourInstance;
    private static bannerList mDataList;

    public static RequestBanner getInstance() {
        if (ourInstance == null) {
            synchronized (RequestBanner.class) {
                ourInstance = new RequestBanner();
            }
        }
        return ourInstance;
    }

    private RequestBanner() {
    }

    public synchronized void clearData() {
        if (mDataList != null) {
            mDataList = null;
        }
    }

    public synchronized bannerList getDataList() {
        return mDataList;
    }

    /**
     * The callback argument is not used; the online-user request classes are given a null
     * callback.
     */
    public synchronized void request(Context context, long userId, RequestCallback callback) {
        synchronized (RequestBanner.class) {
            autoLoadOnlineUser(context, userId);
        }
    }

    // 按当前选中的导航栏 tab 预加载对应的在线用户列表
    private void autoLoadOnlineUser(Context context, long userId) {
        HomeTabObject tabObject = RequestHomeIndexTab.getInstance().getCheckTable();
        // No cached tab list or no checked tab means nothing is loaded.
        if (tabObject == null) {
            return;
        }
        int tabId = tabObject.getA();

        // Each case builds a RequestOnlineUserBean from the user id, the tab id and 1; a tab id
        // outside 1 to 4 loads nothing.
        switch (tabId) {
            case 1://优先加载推荐（女）附近（男）
                LogUtil.d("优先加载推荐（女）附近（男）");
                RequestOnlineUserBean dataUserId = new RequestOnlineUserBean(userId, 1, 1);
                RequestOnlineOne.getInstance().request(context, dataUserId, null);
                break;

            case 2://优先加载附近（女）
                LogUtil.d("优先加载附近（女）");
                RequestOnlineUserBean dataBeanUserI = new RequestOnlineUserBean(userId, 2, 1);
                RequestOnlineTwo.getInstance().request(context, dataBeanUserI, null);
                break;

            case 3://优先加载新人
                LogUtil.d("优先加载新人");
                int sex = CacheData.INSTANCE.getMSex();
                RequestOnlineUserBean dataBean = new RequestOnlineUserBean(userId, 3, 1);
                // Sex 1 routes tab 3 to RequestOnlineThree; any other value routes it to
                // RequestOnlineTwo.
                if (sex == 1) {
                    RequestOnlineThree.getInstance().request(context, dataBean, null);
                } else {
                    RequestOnlineTwo.getInstance().request(context, dataBean, null);
                }
                break;

            case 4://优先加载活跃
                LogUtil.d("优先加载活跃");
                RequestOnlineUserBean dataBean1 = new RequestOnlineUserBean(userId, 4, 1);
                RequestOnlineThree.getInstance().request(context, dataBean1, null);
                break;
        }
    }
}
