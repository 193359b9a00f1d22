/*
 * Press-and-hold voice recording for the chat_voice_input2 button of Accost_AideActivity. The
 * listener shares state with the activity: mStartRecordY holds where the press began, mAudioCancel
 * marks a slide-up cancel, and mAudioCancel2 marks that the recorder has finished on its own. A
 * press starts recording in both the activity and the shared AudioPlayer. A move toggles
 * cancelling when the finger rises more than 100 pixels. A release or cancel stops recording and
 * restores the button label.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button

import com.tencent.qcloud.tim.uikit.component.AudioPlayer

import zyxd.fish.live.R

class AccostAideActivityInitViewClosure7(private val activity: Accost_AideActivity) :
    View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Once the recorder has reported completion, every later event is rewritten to
        // ACTION_CANCEL, so the cancel branch below resets the button and the flag.
        if (activity.mAudioCancel2) {
            Log.e("recordComplete", "取消")
            motionEvent.action = MotionEvent.ACTION_CANCEL
        }
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.e("recordComplete", "按下")
                activity.mAudioCancel2 = false
                // mAudioCancel starts true, so the first move inside the threshold calls
                // startRecording once more before clearing the flag.
                activity.mAudioCancel = true
                activity.mStartRecordY = motionEvent.y
                activity.startRecording()
                val button =
                    activity.findViewById<Button>(
                        R.id.chat_voice_input2
                    )
                button.text = "松开结束"
                AudioPlayer.getInstance().startRecord(object : AudioPlayer.Callback {
                    override fun onCompletion(success: Boolean?) {
                        activity.mAudioCancel2 = true
                        Log.e("recordComplete", "录制结束")
                        activity.onCompletion(success)
                    }
                })
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, a press at y 500 and a finger at 380 gives -120, which is below
                // -100, so recording is cancelled; at 450 the difference of -50 keeps it going.
                if (motionEvent.y - activity.mStartRecordY < -100) {
                    activity.mAudioCancel = true
                    activity.cancelRecording()
                } else {
                    if (activity.mAudioCancel) {
                        activity.startRecording()
                    }
                    activity.mAudioCancel = false
                }
                val button2 =
                    activity.findViewById<Button>(
                        R.id.chat_voice_input2
                    )
                button2.text = "松开结束"
            }
            MotionEvent.ACTION_CANCEL -> {
                activity.stopRecording()
                val button3 =
                    activity.findViewById<Button>(
                        R.id.chat_voice_input2
                    )
                button3.text = "按住说话"
                Log.e("recordComplete", "111111111")
                activity.mAudioCancel2 = false
                // Only the cancel branch consumes the event; every other branch falls through to
                // return false.
                return true
            }
            MotionEvent.ACTION_UP -> {
                // The same 100-pixel rule decides, on release, whether the gesture counts as a
                // cancel.
                activity.mAudioCancel =
                    motionEvent.y - activity.mStartRecordY < -100
                activity.stopRecording()
                AudioPlayer.getInstance().stopRecord()
                val button4 =
                    activity.findViewById<Button>(
                        R.id.chat_voice_input2
                    )
                button4.text = "按住说话"
                // On a release that is not cancelled, this branch only clears the flag and logs
                // the recorder path; nothing is sent from here.
                if (!activity.mAudioCancel) {
                    activity.mAudioCancel2 = false
                    val file = AudioPlayer.getInstance()
                    Log.e("recordComplete", "文件路径2" + file.path)
                }
            }
        }
        return false
    }
}
