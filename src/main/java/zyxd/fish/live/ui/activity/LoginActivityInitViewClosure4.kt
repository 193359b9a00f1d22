/*
 * Handles a tap on the login screen. Unless the activity's checkHuaWei() returns true, it shows a
 * toast, initialises StartAppManager and records a tracking event. It then builds a LoginRequest
 * from cached user data and device details and passes it to mPresenter2.startLogin. The
 * RequestBack callback shows failures as toasts, and on success it updates CacheData's login
 * fields and closes the activity.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import com.callenia.baselibrary.bean.LoginRequest
import com.callenia.baselibrary.track.TrackAgent
import com.callenia.baselibrary.utils.SystemUtil
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.StartAppManager
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.showToast

internal class LoginActivityInitViewClosure4(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // A true result ends the click here, so no toast, tracking or login request follows.
        if (activity.checkHuaWei()) {
            return
        }
        showToast(activity,"登录成功")
        StartAppManager.getInstance().init(activity)
        AppUtil.trackEvent(activity,"click_LogInImmediatelye_InLoginPage")

        // The arguments are positional, so their order must match LoginRequest's constructor. The
        // cached user id and token are combined with app version, device model, invite info and
        // tracking id.
        val request = LoginRequest(
                CacheData.mUserId
                , 0
                , ""
                , "yidui_vivo"
                , ""
                , SystemUtil.getAppVer(activity)
                , DataUtil.getInviteInfo(activity)
                , SystemUtil.getModelAndModel()
                , TrackAgent.getId()
                , "zyxd.fish.yidui"
                , CacheData.mToken
        )
        activity.mPresenter2.startLogin(activity,
            request,
                0,
                            object : RequestBack() {

                                override fun onFail(msg: String?, code: Int, flag: Int) {
                                    super.onFail(msg, code, flag)
                                    android.util.Log.e("newloginSuccess","bbbb"+ code)
                                    // A failure with code 2 shows no toast. If msg is null,
                                    // toString() shows the text "null".
                                    if (code != 2){
                                        showToast(activity,msg.toString())
                                    }
                                }

                                override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
                                    super.onSuccess(data, msg, code, flag)
                                    android.util.Log.e("newloginSuccess","aaaa"+ code)
                                    // These fields are set before finish(), so they hold their new
                                    // values once the activity closes.
                                    CacheData.loginstate = 0
                                    CacheData.loginType = 1
                                    activity.finish()
                                }
                            })

    }
}
