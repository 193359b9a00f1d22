/*
 * Logs the user out of the video-call service and, depending on the outcome and the caller's type,
 * wipes locally stored user state and restarts at the login page. loginOut starts the asynchronous
 * logout, and its callbacks run clearData before startLoginActivity, so the login page opens with
 * cached state already reset. If App provides no call instance, nothing happens.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.App;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBanner;
import zyxd.fish.live.request.RequestHomeIndexTab;
import zyxd.fish.live.request.RequestOnlineOne;
import zyxd.fish.live.request.RequestOnlineThree;
import zyxd.fish.live.request.RequestOnlineTwo;
import zyxd.fish.live.trakerpoint.trackerdb.PointListSp;
import zyxd.fish.live.ui.activity.LoginActivity;
import zyxd.fish.live.ui.video.ITRTCVideoCall;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.ToastUtil;

public class LoginOutManager {
    /**
     * With type 1, a toast reports success or failure, and a failed logout keeps the user logged
     * in. Any other type is silent and clears data and returns to login on both success and
     * failure.
     */
    public static void loginOut(Activity context, int type) {
        ITRTCVideoCall call = App.Companion.sCall();
        if (call != null) {
            call.logout(new ITRTCVideoCall.ActionCallBack() {
                @Override
                public void onSuccess() {
                    if (type == 1) {
                        ToastUtil.showToast("退出成功");
                    }
                    clearData(context);
                    startLoginActivity(context);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (type == 1) {
                        ToastUtil.showToast("退出失败");
                    } else {
                        clearData(context);
                        startLoginActivity(context);
                    }
                    LogUtil.d("退出失败：" + errCode + " " + errMsg);
                }
            });
        }
    }

    private static void startLoginActivity(Activity context) {

        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK discards the existing task, so back navigation cannot
            // return to pages of the logged-out session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the in-memory CacheData fields first, which needs no context. It then clears
     * persisted data only when a context can be found, falling back to AppUtil's context when none
     * was passed.
     */
    private static void clearData(Context context) {
        CacheData.INSTANCE.setAccost_num(0);
        CacheData.INSTANCE.setAccost_msg("");
        CacheData.INSTANCE.setLoginstate(0);
        CacheData.INSTANCE.setAccount("");
        CacheData.INSTANCE.setVideoVerifyState(-1);//清除认证状态
        CacheData.INSTANCE.setRealNameVerifyState(-1);//清除实名认证状态
        CacheData.INSTANCE.setShowVerifyGirlDialog(true);//默认开始认证弹出框
        CacheData.INSTANCE.setVerifyType(-1);
        CacheData.INSTANCE.setLoginType(-1);
        CacheData.INSTANCE.setLoginNumber("");
        CacheData.INSTANCE.setUserPhoneNumber("");
        CacheData.INSTANCE.setUnReadMsg(0L);
        CacheData.INSTANCE.setShowGetMoneyDialog(false);
        CacheData.INSTANCE.setMSex(-1);
        CacheData.INSTANCE.setMInviteUserId("");
        Constants.updateEditInfo = true;
        CacheData.INSTANCE.setLogin(false);//清除登录状态
        CacheData.INSTANCE.setRgTime(0L);//用户注册时间
        CacheData.INSTANCE.setActivityQiXiValue(0L);
        if (context == null) {
            context = AppUtil.getContext();
        }
        if (context != null) {
            DataUtil.cacheNickName(context, null);
            AppUtils.cacheMyMoney(context, 0L);
            //清除退出了登录信息
            Cache.getInstance(context).save("outLoginPage", false);
            //清除接口数据
            RequestHomeIndexTab.getInstance().clearData();//首页tab列表接口
            // Cached results of the home tab, online list and banner requests are dropped, so
            // later requests start from empty data.
            RequestOnlineOne.getInstance().clearData();
            RequestOnlineTwo.getInstance().clearData();
            RequestOnlineThree.getInstance().clearData();
            RequestBanner.getInstance().clearData();

            //清空缓存时保留提醒标记
            boolean showRemindTab = Cache.getInstance(context).get("showRemindTab", false);
            boolean showRemindDialog = Cache.getInstance(context).get("showRemindDialog", false);
            boolean showPersonVoiceRemind = Cache.getInstance(context).get("personVoiceRemind", false);
            boolean showIconRemind = Cache.getInstance(context).get("showIconRemind", false);
            Cache.getInstance(context).clear();
            Cache.getInstance(context).save("showRemindTab", showRemindTab);
            Cache.getInstance(context).save("showRemindDialog", showRemindDialog);
            Cache.getInstance(context).save("personVoiceRemind", showPersonVoiceRemind);
            Cache.getInstance(context).save("showIconRemind", showIconRemind);
            GlideUtil.clear(context);
            PointListSp.getInstance(context).clear();
        }
    }
}
