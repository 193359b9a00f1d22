/*
 * Sets up OPPO push through HeytapPushManager: init starts the SDK, registers the app with the
 * static callback and asks for notification permission. The SDK reports its results through that
 * callback. A successful registration passes the register ID to ThirdPushTokenMgr, which forwards
 * it to TIM; every other result is only logged.
 */
package zyxd.fish.live.oppo;

import android.content.Context;

import com.callenia.baselibrary.utils.LogUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import zyxd.fish.live.event.service.ThirdPushTokenMgr;

/**
 * oppo的消息推送
 */
public class OppoPushAgent {
    private static String TAG="Oppo推送_";
    /**
     * The token exists only after this runs and the SDK answers asynchronously through
     * mPushCallback.
     */
    public static void init(Context context){
        LogUtil.d(TAG+"开始初始化");
        // 初始化SDK
        HeytapPushManager.init(context, true);
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET", mPushCallback);//在此处填入自己的appKey 和 Secret
        HeytapPushManager.requestNotificationPermission();
    }
    // 推送SDK的结果回调
    private static ICallBackResultService mPushCallback = new ICallBackResultService() {

        @Override
        public void onRegister(int responseCode, String registerID) {
            // A responseCode of 0 counts as success; any other code logs the ID that was received.
            if (responseCode == 0) {
                LogUtil.d(TAG+"注册成功,registerId:"+registerID);
                // The register ID is stored first, then setPushTokenToTIM is called with the
                // application, so the token is set before it is sent on.
                ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM(com.callenia.baselibrary.utils.ZyBaseAgent.getApplication());
            } else {
                LogUtil.d(TAG+"注册失败,registerId:"+registerID);
            }
        }

        @Override
        public void onUnRegister(int responseCode) {
            if (responseCode == 0) {
                LogUtil.d(TAG+"注销成功");
            } else {
                LogUtil.d(TAG+"注销失败,code:"+responseCode);
            }
        }

        @Override
        public void onGetPushStatus(int responseCode, int status) {
            // The state counts as normal only when both responseCode and status are 0; otherwise
            // both values are logged.
            if (responseCode == 0 && status == 0) {
                LogUtil.d(TAG+"Push状态正常");
            } else {
                LogUtil.d(TAG+"Push状态错误,code:"+responseCode+" status:"+status);
            }
        }

        @Override
        public void onGetNotificationStatus(int responseCode, int status) {
            if (responseCode == 0 && status == 0) {
                LogUtil.d(TAG+"通知状态正常");
            } else {
                LogUtil.d(TAG+"通知状态错误,code:"+responseCode+" status:"+status);
            }
        }

        @Override
        public void onSetPushTime(int responseCode, String pushTime) {

        }
    };
}
