/*
 * Callback for sending a voice message that keeps the MediaPlayer handed in by the caller until
 * the send completes.
 */
package zyxd.fish.live.utils

import android.media.MediaPlayer
import android.util.Log

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

class SendC2CSoundMsgCallback(mediaPlayer: MediaPlayer) : TIMValueCallBack<TIMMessage> {
    private var mediaPlayer: MediaPlayer

    init {
        this.mediaPlayer = mediaPlayer
    }

    override fun onError(code: Int, desc: String) {
        Log.d(ImUtils.TAG, "send message failed. code: $code errmsg: $desc")
        Log.e("imutilslog", "发送语音消息失败")
    }

    override fun onSuccess(msg: TIMMessage?) {
        // The player is released only on success; onError logs and leaves it untouched, so after a
        // failed send it is still held and not released by this class.
        mediaPlayer.release()
        Log.e(ImUtils.TAG, "SendMsg ok")
        Log.e("imutilslog", "发送语音消息成功")
    }
}
