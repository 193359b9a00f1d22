/*
 * Queries a user's check-in status. When the returned CheckIn says the user has not checked in, it
 * opens the task dialog through TaskManager. The activity comes from the given context or, failing
 * that, from ZyBaseAgent's current activity. Nothing happens if there is no activity or the
 * activity is finishing. The from tag labels the log lines and is passed on to the dialog.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.content.Context

import com.callenia.baselibrary.bean.CheckIn
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.ui.view.CheckInDialog

/**
 * 签到：查询今天的签到状态，尚未签到时弹出每日任务/签到弹窗
 */
object CheckInManager {

    @JvmStatic
    fun request(context: Context?, userId: Long, from: String, listener: CheckInDialog.OnDismissListener?) {
        // as? turns a context that is not an Activity, such as the application context, into null,
        // so the fallback activity is used.
        val activity = (context as? Activity) ?: ZyBaseAgent.getActivity() ?: return
        if (activity.isFinishing) {
            return
        }
        FindPresenter().requestCheckIn(activity, H5menuResult(userId), object : RequestCallback {
            override fun onSuccess(obj: Any?, url: String?, code: Int, errType: Int) {
                // Any other result type, including null, is ignored.
                val checkIn = obj as? CheckIn ?: return
                LogUtil.d("签到状态($from)：$checkIn")
                // isFinishing is checked again because the reply arrives later, and the page may
                // have closed in the meantime.
                if (!checkIn.checkedIn && !activity.isFinishing) {
                    TaskManager.showTaskDialog(activity, userId, from, listener)
                }
            }

            override fun onFail(url: String?, code: Int, status: Int) {
                LogUtil.d("签到状态查询失败($from)：$url $code")
            }
        })
    }
}
