/*
 * Keeps TV wall items in static state and fetches them at most once per 300 seconds. request
 * starts the TV fetch and then triggers ScreenBannerData.request. On success the list is replaced
 * and its last item is remembered in lastInfo. If the menu tag is home, TvBannerManager is stopped
 * and, unless it reports background, reloaded on the main handler. getData hands out copies and
 * falls back to lastInfo when the list is empty.
 */
package zyxd.fish.live.data;

import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.TvResInfo;
import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.manager.TvBannerManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;

public class TvBannerData {
    private static List<TvResInfoItem> dataList;
    private static long requestTime = 0L;
    /**
     * Set true by getData when it serves only lastInfo. The same-single-item case leaves it as it
     * was, and every other case sets it false.
     */
    public static boolean isPlayEnd = false;
    /**
     * Last item of the most recent non-empty fetch. It survives clear, so the wall can keep
     * showing it.
     */
    private static TvResInfoItem lastInfo;

    public static boolean isIsPlayEnd() {
        return isPlayEnd;
    }

    public static List<TvResInfoItem> getData() {
        List<TvResInfoItem> initList = new ArrayList<>();
        // With an empty or missing list and a remembered item, the list is rebuilt from lastInfo
        // alone and play end is flagged.
        if ((dataList == null || dataList.size() == 0) && lastInfo != null) {
            dataList = new ArrayList<>();
            dataList.add(lastInfo);
            initList.addAll(dataList);
            LogUtil.d("电视墙 获取最后一条消息");
            // 最后一条
            isPlayEnd = true;
            return initList;
        } else if (dataList != null && dataList.size() == 1) {
            TvResInfoItem infoItem = dataList.get(0);
            if (lastInfo != null) {
                String uid = lastInfo.getUid();
                if (!TextUtils.isEmpty(uid)) {
                    if (uid.equals(infoItem.getUid())) {
                        initList.addAll(dataList);
                        return initList;
                    }
                }
            }
        }
        // Otherwise returns a copy of all items, or an empty list, and never null.
        isPlayEnd = false;
        if (dataList != null && dataList.size() > 0) {
            initList.addAll(dataList);
        }
        return initList;
    }

    /**
     * Drops the list but keeps lastInfo, so the next getData serves that item.
     */
    public static void clear() {
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }

    public static void request(Activity activity) {
        // Throttle: a call 120 s after the last start returns early. After 300 s, or after a
        // failure resets requestTime to 0, it proceeds.
        if (requestTime > 0) {
            long cha = (System.currentTimeMillis() - requestTime) / 1000;
            if (cha < 300) {
                LogUtil.d("电视墙：未到达更新时间");
                return;
            }
        }
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        // The screen banner fetch runs only when the TV fetch was started, and it has its own
        // in-flight guard.
        startRequest(activity);
        ScreenBannerData.request(activity);
    }

    private static void startRequest(Activity activity) {
        // Stamped at the start, so the throttle counts from the attempt, not from completion.
        requestTime = System.currentTimeMillis();
        RequestManager.getTvInfo(activity, CacheData.INSTANCE.getMUserId(), null, new RequestBack() {
            @Override
            public void onFail(String url, int code, int status) {
                super.onFail(url, code, status);
                requestTime = 0;
            }

            @Override
            public void onSuccess(Object obj, String s, int i, int i1) {
                super.onSuccess(obj, s, i, i1);
                TvResInfo resInfo = (TvResInfo) obj;
                // 重置为从第一条数据展示
                TvBannerManager.getInstance().setCurrentIndex(0);
                if (!Constants.menuTag.equals("home")) {
                    return;
                }
                if (resInfo.getA() != null && resInfo.getA().size() > 0) {
                    // 有数据则重新加载
                    TvBannerManager.getInstance().stop();
                    // The existing list instance is cleared and reused, or created if it is null.
                    if (dataList != null) {
                        dataList.clear();
                    }
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    dataList.addAll(resInfo.getA());
                    if (dataList.size() > 0) {
                        lastInfo = dataList.get(dataList.size() - 1);
                    }
                    ZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("电视墙消息开始加载0");
                            // 启动加载消息播放
                            if (!TvBannerManager.getInstance().isIsBackGround()) {
                                LogUtil.d("电视墙消息开始加载1");
                                TvBannerManager.getInstance().load(null, -1);
                            }
                        }
                    });
                }
            }
        });
    }
}
