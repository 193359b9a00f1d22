/*
 * Mutes a prepared MediaPlayer and starts it looping, so playback repeats silently.
 */
package zyxd.fish.live.ui.activity

import android.media.MediaPlayer

//准备完成后静音循环播放
internal object CallActivityGetRoomIdSuccessClosure : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = true
        player.start()
        player.setVolume(0.0f, 0.0f)
    }
}
