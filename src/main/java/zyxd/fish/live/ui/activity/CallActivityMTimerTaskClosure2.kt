/*
 * Builds a TimerTask whose every run posts to the UI thread, advances the activity's second
 * counter, copies it into consumeTime and writes the formatted time into labels chosen by
 * videoType. All state lives on CallActivity, and since the work goes through runOnUiThread,
 * second is read and written on the main thread.
 */
package zyxd.fish.live.ui.activity

import android.widget.TextView
import com.callenia.baselibrary.bean.VideoCall
import java.util.TimerTask
import kotlin.concurrent.timerTask
import zyxd.fish.live.R
import zyxd.fish.live.data.CacheData

//计时任务：刷新通话时长，每5次上报一次心跳
internal class CallActivityMTimerTaskClosure2(private val activity: CallActivity) : () -> TimerTask {

    override fun invoke(): TimerTask = timerTask {
        activity.runOnUiThread {
            // The check runs before the increment, so heartbeats go out at second 0, 5, 10 and so
            // on; the very first tick sends one at once.
            if (activity.second % 5 == 0) {
                activity.mPresenter.uploadHeart(
                    VideoCall(CacheData.mUserId, activity.anchorId, activity.type, "")
                )
            }
            activity.second++
            activity.consumeTime = activity.second
            // videoType 1 or 3 updates the sound labels; any other value, such as 2, updates
            // tv_time only.
            if (activity.videoType != 1 && activity.videoType != 3) {
                activity.findViewById<TextView>(R.id.tv_time).text =
                    activity.mGiftUtils.formatTime(activity.second)
            } else {
                //悬浮层显示的时长
                if (activity.mFloatingLayout != null) {
                    activity.mFloatingLayout?.findViewById<TextView>(R.id.sound_time)?.text =
                        activity.mGiftUtils.formatTime(activity.second)
                }
                activity.findViewById<TextView>(R.id.tv_sound_time).text =
                    activity.mGiftUtils.formatTime(activity.second)
            }
        }
    }
}
