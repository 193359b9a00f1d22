/*
 * Holds one push token in a lazily created singleton and reports it to the Tencent IM SDK as an
 * offline push token. setThirdPushToken must run before setPushTokenToTIM, which picks a numeric
 * id by device brand (for one brand, also by package name) and passes id and token to
 * TIMManager.setOfflinePushToken, only logging the result.
 */
package zyxd.fish.live.event.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;

/**
 * Desc 推送
 */
public class ThirdPushTokenMgr {

    /**
     * setPushTokenToTIM reads this through getInstance(), so only the value set on the singleton
     * is used.
     */
    private String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return ThirdPushTokenHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance() call, giving lazy, thread-safe
     * creation.
     */
    private static class ThirdPushTokenHolder {
        private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    }


    public void setThirdPushToken(String token) {
        mThirdPushToken = token;
    }

    private static final String TAG = "ThirdPushTokenMgr";

    public void setPushTokenToTIM(Context context) {
        String token = getInstance().mThirdPushToken;
        TIMOfflinePushToken param = null;

        // A null or empty token skips the report entirely and param stays null.
        if (TextUtils.isEmpty(token)) {
            QLog.i(TAG, "setPushTokenToTIM third token is empty");
        } else {

            // Each brand branch pairs the token with a fixed numeric id, and several brands share
            // the same id.
            if (IMFunc.isBrandXiaoMi()) {
                // 小米离线推送
                param = new TIMOfflinePushToken(13919L, token);
            } else if (IMFunc.isBrandHuawei()) {
                // For this brand the id depends on whether the running package name equals the one
                // given here.
                if ("com.zenvivik.queqiao".equals(SystemUtil.getAppPkg(context))) {
                    // 华为离线推送
                    param = new TIMOfflinePushToken(17866L, token);
                    LogUtil.d("ThirdPushTokenMgr", "华为包当前包名-鹊桥：" + SystemUtil.getAppPkg(context));
                } else {
                    // 华为离线推送
                    param = new TIMOfflinePushToken(17798L, token);
                    LogUtil.d("ThirdPushTokenMgr", "华为包当前包名-一对：" + SystemUtil.getAppPkg(context));
                }
            } else if (IMFunc.isBrandMeizu()) {
                param = new TIMOfflinePushToken(13919L, token);
            } else if (IMFunc.isBrandOppo()) {
                Log.d("ThirdPushTokenMgr", "isBrandOppo  = 13911  token=" + token);
                param = new TIMOfflinePushToken(13911L, token);
            } else if (IMFunc.isBrandVivo()) {
                param = new TIMOfflinePushToken(13919L, token);
            } else {
                // Clearing the token on an unrecognised brand makes the check below fail, so no
                // call is made with a null param.
                token = null;
            }
            if (!TextUtils.isEmpty(token)) {
                TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        // 上报 token 失败
                        Log.d("ThirdPushTokenMgr", "setOfflinePushToken err code = " + i);
                    }

                    @Override
                    public void onSuccess() {
                        // 上报 token 成功
                        Log.d("ThirdPushTokenMgr", "setOfflinePushToken success");
                    }
                });
            }
        }
    }
}
