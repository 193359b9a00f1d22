/*
 * Keeps the screen banner (floating message) items in static state shared by every caller. request
 * fetches items from the server, replaces dataList on success and, on the main-thread handler,
 * asks the home or chat screen to show them when the menu tag is chat or dynamic. setShowPosition
 * marks the item at a position as shown and scrollIng flags that scrolling is under way. getData
 * and getChatData then trim dataList down to the items not yet shown. While a fetch is in flight,
 * setShowPosition does nothing and both readers return null.
 */
package zyxd.fish.live.data;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.TvResInfo;
import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.manager.ChatScrollManager;
import zyxd.fish.live.manager.ScreenScrollManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.ChatActivity;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.utils.AppUtil;

/**
 * 存储屏栏内容的静态类
 */
public class ScreenBannerData {
    /**
     * Index of the item last marked shown. getChatData starts from here, one further while
     * scrolling, and then resets it to 0.
     */
    private static int showPosition = 0;
    /**
     * Set by scrollIng and cleared by setShowPosition. When true, getChatData skips the item at
     * showPosition.
     */
    private static boolean isScroll = false;
    /**
     * Shared item list. It may be null, and it is often swapped for a new instance after the old
     * one is cleared, so a caller holding an old reference sees it empty.
     */
    public static List<TvResInfoItem> dataList;
    private static long requestTime = 0L;
    /**
     * True from request until its success or failure callback. It blocks overlapping requests and
     * makes the readers return null in the meantime.
     */
    private static boolean requesting = false;

    /**
     * 设置当前展示位置
     */
    public static void setShowPosition(int position) {
        // Position changes are ignored while a fetch is replacing the list.
        if (requesting) {
            LogUtil.d("飘屏正在更新");
            return;
        }
        // Negative positions are clamped to 0. A position past the end marks nothing but is still
        // stored in showPosition.
        if (position < 0) {
            position = 0;
        }
        isScroll = false;
        try {
            if (dataList != null && dataList.size() > 0) {
                if (position < dataList.size()) {// 防数组越界
                    List<TvResInfoItem> tvList = new ArrayList<>(dataList);
                    if (tvList.size() > 0) {
                        TvResInfoItem item = tvList.get(position);
                        LogUtil.d("飘屏正在展示：" + item.getS1());
                        item.setHasShow(true);
                        // The old list instance is emptied and a fresh copy, holding the
                        // now-marked item, takes its place.
                        if (dataList != null) {
                            dataList.clear();
                            dataList = null;
                        }
                        dataList = new ArrayList<>(tvList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored even when nothing was marked. For example, position 5 with 3 items keeps
        // showPosition 5, and getChatData then treats it as past the end and returns null.
        showPosition = position;
    }

    /**
     * 滚屏中
     */
    public static void scrollIng() {
        isScroll = true;
    }

    /**
     * 获取尚未展示过的消息
     */
    public static List<TvResInfoItem> getData() {
        // Returns null rather than the list while a fetch is in progress.
        if (requesting) {
            LogUtil.d("飘屏正在更新 getData");
            return null;
        }
        // Filters in place: the same dataList instance is cleared and refilled with the unshown
        // items, so the returned reference is the shared list, not a copy. For items A (shown), B
        // and C it ends as [B, C]. If every item is shown it ends empty.
        if (dataList != null && dataList.size() > 0) {
            List<TvResInfoItem> list = new ArrayList<>(dataList);
            List<TvResInfoItem> newList = new ArrayList<>();
            for (TvResInfoItem item : list) {
                // Null entries are dropped from the kept list.
                if (item == null) {
                    continue;
                }
                if (!item.getHasShow()) {
                    LogUtil.d("飘屏正在展示 飘屏状态：" + item.getS1() + " hasShow:" + item
                            .getHasShow());
                    newList.add(item);
                }
            }
            if (newList.size() > 0) {
                dataList.clear();
                dataList.addAll(newList);
            } else {
                dataList.clear();
            }
        }
        // May be null when nothing has been fetched yet.
        return dataList;
    }

    /**
     * Empties the shared list in place but keeps the same instance.
     */
    public static void clear() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * 获取当前位置之后尚未展示过的消息
     */
    public static List<TvResInfoItem> getChatData() {
        if (requesting) {
            LogUtil.d("飘屏正在更新 getChatData");
            return null;
        }
        if (dataList != null && dataList.size() > 0) {
            List<TvResInfoItem> list = new ArrayList<>(dataList);
            // While scrolling, the item at showPosition counts as already on screen, so the scan
            // starts one later.
            if (isScroll) {
                showPosition = showPosition + 1;
            }
            // Example: showPosition 1, scrolling on, 4 items. The scan starts at 2 and keeps
            // whichever of items 2 and 3 are unshown.
            if (showPosition < list.size()) {
                List<TvResInfoItem> newList = new ArrayList<>();
                for (int i = showPosition; i < list.size(); i++) {
                    TvResInfoItem item = null;
                    try {
                        item = list.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ScreenBannerData", "ScreenBannerData getChatData数组越界");
                        break;
                    }
                    if (item != null) {
                        LogUtil.d("飘屏正在展示 飘屏状态：" + item.getS1() + " hasShow:" + item.getHasShow());
                        if (!item.getHasShow()) {
                            newList.add(item);
                        }
                    }
                }
                // The shared list is replaced by the kept items only, and showPosition goes back
                // to 0 so indexes match the new list. If nothing is kept, dataList becomes null
                // and null is returned.
                if (dataList != null) {
                    dataList.clear();
                    dataList = null;
                }
                showPosition = 0;
                if (newList.size() > 0) {
                    dataList = new ArrayList<>(newList);
                }
                return dataList;
            }
        }
        // Null when there is no data or the start index is at or past the end. The list stays
        // unchanged, but showPosition keeps any increment made above.
        return null;
    }

    public static void request(Activity activity) {
        // Skips when the activity is not running, and when a fetch is already in flight.
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        if (requesting) {
            LogUtil.d("飘屏正在更新 request");
            return;
        }
        // Set before the call so that a second request made before the callback returns early.
        requesting = true;
        startRequest(activity);
    }

    private static void startRequest(Activity activity) {
        requestTime = System.currentTimeMillis();
        // Fetches for the cached user id. Both the failure and the success callback clear
        // requesting, and failure also resets requestTime.
        RequestManager.getScreenInfo(activity, CacheData.INSTANCE.getMUserId(), null, new RequestBack() {
            @Override
            public void onFail(String url, int code, int status) {
                super.onFail(url, code, status);
                requestTime = 0;
                requesting = false;
            }

            @Override
            public void onSuccess(Object obj, String s, int i, int i1) {
                super.onSuccess(obj, s, i, i1);
                requesting = false;
                TvResInfo resInfo = (TvResInfo) obj;
                // A missing or empty result keeps the current list untouched.
                if (resInfo.getA() != null && resInfo.getA().size() > 0) {
                    if (dataList != null) {
                        dataList.clear();
                        dataList = null;
                    }
                    dataList = new ArrayList<>();
                    dataList.addAll(resInfo.getA());
                    // Showing is posted to the main handler. The menu tag and the activity type
                    // are checked when it runs, so nothing shows if the user has since left chat
                    // or dynamic.
                    ZyBaseAgent.HANDLER.post(() ->
                    {
                        // 有消息则展示
                        if (Constants.menuTag.equals("chat")
                                || Constants.menuTag.equals("dynamic")) {
                            FragmentActivity activity1 = ZyBaseAgent.getActivity();
                            LogUtil.d("飘屏消息 1:");
                            if (activity1 != null
                                    && activity1 instanceof HomeActivity) {
                                LogUtil.d("飘屏消息 2:");
                                ScreenScrollManager
                                        .show(activity1,
                                                ((HomeActivity) activity1)
                                                        .getScreenScroll(),
                                                true);
                            }

                            if (activity1 != null
                                    && activity1 instanceof ChatActivity) {
                                LogUtil.d("飘屏消息 3:");
                                ChatScrollManager
                                        .show(activity1,
                                                ((ChatActivity) activity1)
                                                        .getScreenScroll(),
                                                true);
                            }
                        }
                    });
                }
                LogUtil.d("飘屏消息:" + resInfo.toString());
            }
        });
    }
}
