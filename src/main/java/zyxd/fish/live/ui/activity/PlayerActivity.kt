/*
 * Plays a live FLV stream in a Tencent TXCloudVideoView. The player is bound to the view in
 * onCreate, playback starts only when the start button is tapped, and play events are logged as
 * they arrive. onDestroy stops playback and detaches the listener.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.UnsupportedEncodingException
import kotlin.text.Charsets
import zyxd.fish.live.R

class PlayerActivity: AppCompatActivity() {
    private val TAG = "PlayerActivity"

    /**
     * Built on first access, which happens in onCreate when the view is attached, with the
     * activity as its context.
     */
    private val mLivePlayer: TXLivePlayer by lazy { TXLivePlayer(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        mLivePlayer.setPlayerView(findViewById<TXCloudVideoView>(R.id.video_view))

        findViewById<Button>(R.id.start_player).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Each tap calls startPlay again with the same URL and FLV live type.
                mLivePlayer.startPlay("http://live.example/live/android.flv",TXLiveConstants.PLAY_TYPE_LIVE_FLV)
            }
        })

        mLivePlayer.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {

            }

            override fun onNetStatus(status: Bundle?) {

            }

        })

        mLivePlayer.setPlayListener(object : ITXLivePlayListener{
            override fun onPlayEvent(event: Int, param: Bundle) {
                Log.i(TAG, "event=" + event)
                when (event) {
                    2012 -> {
                        try {
                            // For event 2012, this reads the bytes stored under EVT_GET_MSG and
                            // decodes them as UTF-8. The non-null assertion throws if that array
                            // is absent.
                            val buf = param.getByteArray(TXLiveConstants.EVT_GET_MSG)!!
                            String(buf, Charsets.UTF_8)
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }

                }
            }

            override fun onNetStatus(status: Bundle) {

            }

        })

    }

    override fun onDestroy() {
        // Stopping playback and clearing the listener before super.onDestroy keeps player
        // callbacks from reaching an activity that is being torn down.
        mLivePlayer.stopPlay(true)
        mLivePlayer.setPlayListener(null)
        super.onDestroy()
    }
}
