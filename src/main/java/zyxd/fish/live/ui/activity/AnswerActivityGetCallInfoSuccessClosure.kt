/*
 * When the media is prepared, this listener sets it to loop, starts playback and then mutes both
 * volume channels.
 */
package zyxd.fish.live.ui.activity

import android.media.MediaPlayer

object AnswerActivityGetCallInfoSuccessClosure : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
        mp.start()
        mp.setVolume(0f, 0f)
    }
}
