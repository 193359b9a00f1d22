/*
 * Initializes the third-party SDKs in a fixed order. It first creates the WeChat API object with
 * the configured app id, stores it on App and registers it. Then it runs AppUtil.initUm, sets up
 * the TrackerPoint tracker with a default TrackConfiguration, and calls init on the shared
 * video-call instance.
 */
package zyxd.fish.live.manager

import android.content.Context
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import zyxd.fish.live.App
import zyxd.fish.live.trakerpoint.TrackConfiguration
import zyxd.fish.live.trakerpoint.TrackerPoint
import zyxd.fish.live.ui.video.ITRTCVideoCall
import zyxd.fish.live.ui.video.TRTCVideoCallImpl
import zyxd.fish.live.utils.AppUtil

/**
 * 第三方 SDK 初始化（同意隐私协议后）：微信、友盟、本地打点、音视频通话。
 */
object InitSdkPlat {

    private const val TAG = "InitSdkPlat_"

    fun init(context: Context) {
        // The application context is used, so the SDKs are not tied to a passed-in activity.
        val app = context.applicationContext
        LogUtil.d(TAG + "初始化第三方SDK")

        // 微信
        App.mWxApi = WXAPIFactory.createWXAPI(app, InitConfig.getWxAppId(), true)
        App.mWxApi.registerApp(InitConfig.getWxAppId())

        // 友盟
        AppUtil.initUm(app)

        // 本地打点（实时上传）
        TrackerPoint.instance.init(app, TrackConfiguration())

        // 音视频通话
        initSCall(app).init()
    }

    /**
     * Returns the shared instance from TRTCVideoCallImpl rather than creating a new object.
     */
    fun initSCall(context: Context): ITRTCVideoCall {
        return TRTCVideoCallImpl.sharedInstance(context)
    }
}
