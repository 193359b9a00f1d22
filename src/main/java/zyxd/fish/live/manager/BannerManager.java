/*
 * Fetches the banner list for the current user through RequestManager, keeps the last result in a
 * static field and hands it, or null on failure, to the caller's callback. A static requestIng
 * flag, set under the class lock before the request and cleared in both response paths, drops any
 * getBannerList call made while a request is in flight. clear() drops the kept list.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.CallBackObj;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

public class BannerManager {
    private static boolean requestIng;
    private static bannerList bannerList;
    private static BannerManager ourInstance;

    private BannerManager() {

    }

    public static BannerManager getInstance() {
        if (ourInstance == null) {
            synchronized (BannerManager.class) {
                ourInstance = new BannerManager();
            }
        }
        return ourInstance;
    }

    public synchronized void getBannerList(Activity activity, CallBackObj obj) {
        synchronized (BannerManager.class) {
            // A call made while a load is running returns here without ever invoking its callback,
            // so callers must not wait on it.
            if (requestIng) {
                LogUtil.d("导航栏 正在加载banner");
                return;
            }
            requestIng = true;
            request(activity, obj);
        }
    }

    private synchronized void request(Activity activity, CallBackObj callBackObj) {
        RequestManager.getBannerList(activity, CacheData.INSTANCE.getMUserId(), null, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int pageCount, int code) {
                super.onSuccess(data, msg, pageCount, code);
                // The flag is cleared before the callback runs, so a new request may be started
                // from inside it.
                requestIng = false;
                if (bannerList != null) {
                    bannerList = null;
                }
                // Each successful response replaces the kept list, and the same object is passed
                // to the callback.
                bannerList = (bannerList) data;
                callBackObj.back(bannerList);
            }

            @Override
            public void onFail(String msg, int code, int pageCount) {
                super.onFail(msg, code, pageCount);
                requestIng = false;
                // On failure the previously kept list is left unchanged.
                callBackObj.back(null);
            }
        });
    }

    public void clear() {
        if (bannerList != null) {
            bannerList = null;
        }
    }
}
