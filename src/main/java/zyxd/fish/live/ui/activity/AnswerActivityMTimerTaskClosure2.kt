/*
 * Builds a TimerTask that counts elapsed call seconds on the activity. Each run increments second,
 * copies it into consumeTime and shows the formatted time in the views that match the call type.
 */
package zyxd.fish.live.ui.activity

import android.widget.TextView
import java.util.TimerTask
import zyxd.fish.live.R

class AnswerActivityMTimerTaskClosure2(private val activity: AnswerActivity) : () -> TimerTask {
    override fun invoke(): TimerTask {
        val timerTask = object : TimerTask() {
            override fun run() {
                // The task runs on the timer's own thread, so it posts the counter and view
                // updates to the UI thread.
                activity.runOnUiThread {
                    activity.second++
                    activity.consumeTime = activity.second
                    // Call types 1 and 3 update tv_sound_time and, when the floating layout
                    // exists, its sound_time view. Every other type updates tv_time.
                    if (activity.callType == 1 || activity.callType == 3) {
                        activity.mFloatingLayout?.findViewById<TextView?>(R.id.sound_time)?.text = activity.mGiftUtils.formatTime(activity.second)
                        activity.findViewById<TextView>(R.id.tv_sound_time).text = activity.mGiftUtils.formatTime(activity.second)
                    } else {
                        activity.findViewById<TextView>(R.id.tv_time).text = activity.mGiftUtils.formatTime(activity.second)
                    }
                }
            }
        }
        return timerTask
    }
}
