/*
 * Reacts to main tab switches by starting or stopping the TvBannerManager banner, and refreshes
 * the current user's membership status from the server. tabEvent dispatches positions 1 to 4 to
 * per-tab handlers; any other position does nothing. Of the tabs, only chat triggers
 * requestUserInfo. That method stores VIP data in CacheData, pushes a level to ImUtils, then
 * forwards the result to an optional caller callback.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestUserInfo;
import zyxd.fish.live.utils.ImUtils;

/**
 * 主页tab菜单事件监听
 */
public class MenuManager {
    //点击首页tab
    public static void tabEvent(Activity context, int position) {
        // Only the home tab starts the banner; the other three stop it.
        switch (position) {
            case 1://首页
                doHome(context);
                break;
            case 2://动态
                doDynamic(context);
                break;
            case 3://聊天
                doChat(context);
                break;
            case 4://我的
                doMine(context);
                break;
        }
    }

    //点击首页tab之后的操作
    private static void doHome(Activity context) {
        //首页默认开启弹幕
        TvBannerManager.getInstance().load(null, -1);
    }

    //点击动态tab之后的操作
    private static void doDynamic(Activity context) {
        //关闭弹幕
        TvBannerManager.getInstance().stop();
    }

    //点击聊天tab之后的操作
    private static void doChat(Activity context) {
        //关闭弹幕
        TvBannerManager.getInstance().stop();
        requestUserInfo(context, "--doChat--", null);
    }

    //点击我的tab之后的操作
    private static void doMine(Activity context) {
        //关闭弹幕
        TvBannerManager.getInstance().stop();
    }

    /**
     * Requests info for the user id held in CacheData. tag only labels log lines, and
     * requestCallback may be null.
     */
    public static void requestUserInfo(Activity context, final String tag, RequestCallback requestCallback) {
        LogUtil.d(tag, "---MenuManager---");
        //更新vip状态等
        RequestUserInfo.getInstance().request(context, CacheData.INSTANCE.getMUserId(), new RequestCallback() {
            @Override
            public void onSuccess(Object t, String msg, int code, int action) {
                // A null result returns early without calling requestCallback, so in that case the
                // caller gets neither success nor failure.
                if (t == null) {
                    return;
                }
                UserInfo userInfo = (UserInfo) t;
                if (userInfo == null) {
                    return;
                }
                LogUtil.d(tag, "" + userInfo);
                CacheData.INSTANCE.setVip(userInfo.isVip());
                CacheData.INSTANCE.setVipExpirationTime(userInfo.getVipTimestamp());
                CacheData.INSTANCE.setSVip(userInfo.isSvip());
                CacheData.INSTANCE.setSvipExpirationTime(userInfo.getSVipTimestamp());
                //是否开启勿扰模式
                LogUtil.d(tag, "勿扰模式入口开关--" + userInfo.getQuietModel());
                CacheData.INSTANCE.setSvipDisturbSwitch(userInfo.getQuietModel());
                // SVIP takes precedence: a user flagged as both SVIP and VIP is sent level 2, VIP
                // alone gives 1, and neither gives 0.
                if (userInfo.isSvip()) {
                    ImUtils.INSTANCE.updateVip(2);
                } else if (userInfo.isVip()) {
                    ImUtils.INSTANCE.updateVip(1);
                } else {
                    ImUtils.INSTANCE.updateVip(0);
                }
                // The caller is notified only after CacheData and the IM level are updated, so it
                // can read the new values.
                if (requestCallback != null) {
                    requestCallback.onSuccess(t, msg, code, action);
                }
            }

            @Override
            public void onFail(String msg, int code, int action) {
                LogUtil.d(tag, "请求失败--" + msg + code);
                if (requestCallback != null) {
                    requestCallback.onFail(msg, code, action);
                }
            }
        });

    }
}
