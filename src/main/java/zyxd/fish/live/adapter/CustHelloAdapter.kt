/*
 * Binds greeting entries into a list and lets the user play one voice clip at a time. convert
 * fills each row and attaches the same tap handler to both playback icons through setGifOnclick.
 * That handler creates a MediaPlayer for the tapped item and streams the stored path prefix plus
 * the item's content. setGifView switches the row between its static and animated icons. The
 * shared mMediaPlayer field and each item's isplay flag keep playback state across taps and
 * rebinds, and edit taps post the row position on EventBus.
 */
package zyxd.fish.live.adapter

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.UserHelloContentVo
import org.greenrobot.eventbus.EventBus
import pl.droidsonroids.gif.GifImageView
import zyxd.fish.live.R
import zyxd.fish.live.event.Hello_bianji
import zyxd.fish.live.utils.Preference

/*
   用户问候语
 */
class CustHelloAdapter(data: MutableList<UserHelloContentVo>) :
    BaseQuickAdapter<UserHelloContentVo, BaseViewHolder>(R.layout.item_cust_hello, data) {
    /**
     * Read through the Preference delegate under key "oss_path" and placed in front of
     * item.content to build each clip's data source.
     */
    protected var mOssPath: String by Preference("oss_path", "")

    /**
     * One player is shared by all rows, so starting a clip releases whatever was playing before.
     * It stays null until the first playback tap.
     */
    var mMediaPlayer: MediaPlayer? = null


    override fun convert(holder: BaseViewHolder, item: UserHelloContentVo) {

        // Type 1 shows the edit icon and hides text3, and every other type does the reverse. The
        // id branches inside are the same in both cases.
        if (item.type == 1) {
            holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.GONE
            holder.getView<ImageView>(R.id.cust_hello_bianji).visibility = View.VISIBLE

            // Id 2 shows its content as text with the sound block hidden. Any other id shows count
            // followed by a closing quote and a label numbered from position + 1, so position 0
            // reads 语音打招呼1.
            if (item.id == 2) {
                holder.getView<TextView>(R.id.cust_hello_text1).text = item.content
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.cust_hello_text2).text = "${item.count}”"
                holder.getView<TextView>(R.id.cust_hello_text1).text = "语音打招呼" + (holder.position + 1)
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
            }
        } else {
            holder.getView<ImageView>(R.id.cust_hello_bianji).visibility = View.GONE
            holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.VISIBLE

            if (item.id == 2) {
                holder.getView<TextView>(R.id.cust_hello_text1).text = item.content
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.cust_hello_text2).text = "${item.count}”"
                holder.getView<TextView>(R.id.cust_hello_text1).text = "语音打招呼" + (holder.position + 1)
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
            }
        }
        // Both icons get the same listener, so a tap on either one toggles playback.
        setGifOnclick(holder, item, R.id.cust_hello_sound_pic)
        setGifOnclick(holder, item, R.id.cust_hello_sound_gif)
        // Views are recycled, so the icon state is restored from the item's flag on every bind.
        if (item.isplay) {
            setGifView(holder, true)
        } else {
            setGifView(holder, false)
        }
        // The position is read when the tap happens, not when the row is bound.
        holder.getView<ImageView>(R.id.cust_hello_bianji).setOnClickListener {
            EventBus.getDefault().post(Hello_bianji(holder.position))
        }
    }

    private fun setGifOnclick(holder: BaseViewHolder, item: UserHelloContentVo, resId: Int) {
        val gifImageView = holder.getView<GifImageView>(resId)
        gifImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the playing item stops it: the flag is cleared, the static icon comes
                // back and the player is released.
                if (item.isplay) {
                    item.isplay = false
                    setGifView(holder, false)
                    if (mMediaPlayer != null)
                        mMediaPlayer?.release()
                } else {
                    // When a player already exists, every flag is cleared so only the tapped item
                    // counts as playing. notifyDataSetChanged then redraws the other rows so their
                    // icons follow the cleared flags.
                    if (mMediaPlayer != null) {
                        for (i in data) {
                            i.isplay = false
                        }
                        mMediaPlayer?.release()
                        item.isplay = true
                        setGifView(holder, true)
                        mMediaPlayer = MediaPlayer()
                        if (mMediaPlayer != null) {
                            try {
                                Log.e("dialogcusthello", mOssPath + item.content)
                                mMediaPlayer?.setDataSource(mOssPath + item.content)
                                // Playback starts only on the prepared callback, because
                                // prepareAsync returns before the source is ready.
                                mMediaPlayer?.setOnPreparedListener { player -> player.start() }
                                mMediaPlayer?.prepareAsync()// 准备

                                // When the clip ends, the player releases itself and this row goes
                                // back to its static icon.
                                mMediaPlayer?.setOnCompletionListener { mp ->
                                    mp.release()
                                    Log.e("dialogcusthello", "停止")
                                    item.isplay = false
                                    setGifView(holder, false)
                                }


                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        notifyDataSetChanged()
                    } else {
                        // On the first playback there is no earlier player, so the other items'
                        // flags are left as they are.
                        item.isplay = true
                        setGifView(holder, true)
                        mMediaPlayer = MediaPlayer()
                        if (mMediaPlayer != null) {
                            try {
                                Log.e("dialogcusthello", mOssPath + item.content)
                                mMediaPlayer?.setDataSource(mOssPath + item.content)
                                mMediaPlayer?.setOnPreparedListener { player -> player.start() }
                                mMediaPlayer?.prepareAsync()// 准备

                                mMediaPlayer?.setOnCompletionListener { mp ->
                                    mp.release()
                                    Log.e("dialogcusthello", "停止")
                                    item.isplay = false
                                    setGifView(holder, false)
                                }


                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

            }
        })
    }

    /**
     * The static pic shows while idle and the gif while playing, so exactly one of the two is
     * visible.
     */
    fun setGifView(holder: BaseViewHolder, isplay: Boolean) {
        val gifImageView1 = holder.getView<GifImageView>(R.id.cust_hello_sound_pic)
        val gifImageView2 = holder.getView<GifImageView>(R.id.cust_hello_sound_gif)
        if (isplay) {
            gifImageView1.visibility = View.GONE
            gifImageView2.visibility = View.VISIBLE
        } else {
            gifImageView1.visibility = View.VISIBLE
            gifImageView2.visibility = View.GONE
        }
    }


}
