/*
 * Lazily created singleton that caches two server results for the profile edit screen: the
 * editable detail info and the personal home info. Each getX method answers from its cache when it
 * is set. Otherwise it requests through RequestManager, stores a result of the expected type, and
 * forwards success or failure to the optional callback. init fills both caches, and reset drops
 * them so the next call fetches again. The getEditX accessors return the current cache and start a
 * fetch for the current user when the cache is empty and a callback is given.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.EditUserDetailInfo;
import com.callenia.baselibrary.bean.EditUserDetailRequest;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * 编辑资料页的数据：用户编辑详情（EditUserDetailInfo）与个人主页信息（PersonaRespond），
 * 请求一次后缓存，资料修改后 reset 清除
 */
public class EditDataManager {

    private static EditDataManager ourInstance;
    private EditUserDetailInfo detailInfo;
    private PersonaRespond baseInfo;

    private EditDataManager() {
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static EditDataManager getInstance() {
        if (ourInstance == null) {
            synchronized (EditDataManager.class) {
                if (ourInstance == null) {
                    ourInstance = new EditDataManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * 预先加载编辑详情与个人主页信息
     */
    public void init(Activity activity, long userId) {
        // With null callbacks the results are only cached. The two requests are independent of
        // each other.
        getDetailInfo(activity, userId, null);
        getBaseInfo(activity, userId, null);
    }

    /**
     * 清除缓存，下次重新请求
     */
    public void reset(Activity activity) {
        LogUtil.d("清除编辑资料缓存");
        // Only the cached values are cleared; the activity argument is not used.
        detailInfo = null;
        baseInfo = null;
    }

    public void getDetailInfo(Activity activity, long userId, RequestCallback callback) {
        // A cache hit answers at once with an empty message and zero code and flag, not with the
        // values of the original reply.
        if (detailInfo != null) {
            if (callback != null) {
                callback.onSuccess(detailInfo, "", 0, 0);
            }
            return;
        }
        // Two calls made before the first reply both miss the cache, and each sends its own
        // request.
        RequestManager.getEditDetailInfo(activity, new EditUserDetailRequest(userId), null, new RequestBack() {
            @Override
            public void onSuccess(Object object, String msg, int code, int flag) {
                super.onSuccess(object, msg, code, flag);
                // Only an EditUserDetailInfo is cached. Any other object is still passed to the
                // callback, so callers must check its type.
                if (object instanceof EditUserDetailInfo) {
                    detailInfo = (EditUserDetailInfo) object;
                }
                if (callback != null) {
                    callback.onSuccess(object, msg, code, flag);
                }
            }

            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
                if (callback != null) {
                    callback.onFail(msg, code, flag);
                }
            }
        });
    }

    /**
     * 已缓存的编辑详情；没有缓存且给了回调时去请求
     */
    public EditUserDetailInfo getEditDetailInfo(Activity activity, RequestCallback callback) {
        // This uses CacheData's current user id, not one given by the caller. With no cache and no
        // callback, it returns null without sending a request.
        if (detailInfo == null && callback != null) {
            getDetailInfo(activity, CacheData.INSTANCE.getMUserId(), callback);
        }
        return detailInfo;
    }

    public void getBaseInfo(Activity activity, long userId, RequestCallback callback) {
        if (baseInfo != null) {
            if (callback != null) {
                callback.onSuccess(baseInfo, "", 0, 0);
            }
            return;
        }
        // The same userId is passed for both id arguments.
        RequestManager.requestPersonaHome(activity, userId, userId, null, new RequestBack() {
            @Override
            public void onSuccess(Object object, String msg, int code, int flag) {
                super.onSuccess(object, msg, code, flag);
                // Only a PersonaRespond is cached. Other objects still reach the callback
                // unchanged.
                if (object instanceof PersonaRespond) {
                    baseInfo = (PersonaRespond) object;
                }
                if (callback != null) {
                    callback.onSuccess(object, msg, code, flag);
                }
            }

            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
                if (callback != null) {
                    callback.onFail(msg, code, flag);
                }
            }
        });
    }

    /**
     * 已缓存的个人主页信息；没有缓存且给了回调时去请求
     */
    public PersonaRespond getEditBaseInfo(Activity activity, RequestCallback callback) {
        // The same rule as getEditDetailInfo applies: a request goes out only when the cache is
        // empty and a callback is given, and it uses the current user's id.
        if (baseInfo == null && callback != null) {
            getBaseInfo(activity, CacheData.INSTANCE.getMUserId(), callback);
        }
        return baseInfo;
    }
}
