/*
 * Binds greeting choices into a single-select list. Each row is either a text greeting or a voice
 * greeting with a duration and a play icon. Clicks write the check and isplay flags back into the
 * shared data list, then call notifyDataSetChanged so every row is bound again. One MediaPlayer
 * field serves all rows, so starting a clip clears every item's isplay flag and releases the
 * previous player. setGifView swaps the static icon for the animated one while a clip plays.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.UserHelloContentVo

import pl.droidsonroids.gif.GifImageView

import zyxd.fish.live.R
import zyxd.fish.live.utils.Preference

/**
 * Rows use item_dialog_hello2, and the list passed in is the same data that the click handlers
 * mutate.
 */
class DialogHelloAdapter2(data: MutableList<UserHelloContentVo>): BaseQuickAdapter<UserHelloContentVo, BaseViewHolder>(
    R.layout.item_dialog_hello2, data) {
    /**
     * Read through Preference under the key oss_path and prefixed to item.content to build the
     * audio source.
     */
    protected var mOssPath: String by Preference("oss_path", "")
    /**
     * Shared by every row. It is released but never set back to null, so after the first clip each
     * later start takes the branch that clears all isplay flags.
     */
    var mMediaPlayer: MediaPlayer? = null

    override fun convert(holder: BaseViewHolder, item: UserHelloContentVo) {
       // Rows with type 1 are enabled with dark text and cust_hello_text3 hidden. Any other type
       // is disabled, greyed and shows cust_hello_text3. Text and voice layout is otherwise
       // identical in both branches.
       if (item.type == 1){
           holder.getView<RadioButton>(R.id.cust_hello_text1).isEnabled = true
           holder.getView<RadioButton>(R.id.cust_hello_text1).setTextColor(Color.parseColor("#333333"))
           holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.GONE
           // id 2 marks a text greeting: content becomes the label and the sound block is hidden.
           if (item.id == 2){
               holder.getView<RadioButton>(R.id.cust_hello_text1).text = item.content
               holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
           }else{
               // Voice rows show count followed by a closing quote mark, and a label numbered from
               // the 1-based position, so position 0 ends in 1.
               holder.getView<TextView>(R.id.cust_hello_text2).text = "${item.count}”"
               holder.getView<RadioButton>(R.id.cust_hello_text1).text = "语音打招呼${holder.position + 1}"
               holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
           }
       }else{
           holder.getView<RadioButton>(R.id.cust_hello_text1).isEnabled = false
           holder.getView<RadioButton>(R.id.cust_hello_text1).setTextColor(Color.parseColor("#999999"))
           holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.VISIBLE
           if (item.id == 2){
               holder.getView<RadioButton>(R.id.cust_hello_text1).text = item.content
               holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
           }else{
               holder.getView<TextView>(R.id.cust_hello_text2).text = "${item.count}”"
               holder.getView<RadioButton>(R.id.cust_hello_text1).text = "语音打招呼${holder.position + 1}"
               holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
           }
       }
        // Checked state is reapplied from the item on every bind, so a recycled view does not keep
        // another row's state.
        holder.getView<RadioButton>(R.id.cust_hello_text1).isChecked = item.check
        holder.getView<RadioButton>(R.id.cust_hello_text1).setOnClickListener() {
            // Single selection works like this: uncheck every item, mark the clicked one, then
            // rebind all rows. The assignment before the loop is undone by it; the one after is
            // what sticks.
            if (item.type != 0) {
                item.check = true
                for ((index, item) in data.withIndex()) {
                    data[index].check = false
                }
                item.check = true
                notifyDataSetChanged()
            }
        }
        setGifOnclick(holder, item, R.id.cust_hello_sound_gif)
        setGifOnclick(holder, item, R.id.cust_hello_sound_pic)
        // After a rebind, the icon is restored from isplay, so the playing row stays animated.
        if (item.isplay) {
            setGifView(holder, true)
        } else {
            setGifView(holder, false)
        }
    }

    /**
     * The animated and static icons get the same handler, so tapping either toggles this item's
     * clip.
     */
    private fun setGifOnclick(
        holder: BaseViewHolder,
        item: UserHelloContentVo,
        resId: Int
    ) {
        holder.getView<GifImageView>(resId).setOnClickListener() {
            // Tapping a playing row stops it: the flag and icon reset, and the player is released.
            if (item.isplay) { //正在播放
                item.isplay = false
                setGifView(holder, false)
                if (mMediaPlayer != null) {
                    mMediaPlayer?.release()
                }
            } else {
                // When a player already exists, isplay is cleared on every item so only this row
                // animates after the rebind below. The old player is released and a new one is
                // built.
                if (mMediaPlayer != null) {
                    for (item in data) {
                        item.isplay = false
                    }
                    mMediaPlayer?.release()
                    item.isplay = true
                    setGifView(holder, true)
                    mMediaPlayer = MediaPlayer()
                    if (mMediaPlayer != null) {
                        try {
                            Log.e("dialogcusthello", mOssPath + item.content)
                            mMediaPlayer?.setDataSource(mOssPath + item.content)
                            // Playback starts only once asynchronous preparation finishes. A
                            // throwing setDataSource is caught and printed, leaving isplay true.
                            mMediaPlayer?.setOnPreparedListener { player -> player.start() }
                            mMediaPlayer?.prepareAsync()
                            mMediaPlayer?.setOnCompletionListener(object :
                                MediaPlayer.OnCompletionListener{
                                // When a clip ends on its own, the player releases itself and this
                                // row's icon returns to static.
                                override fun onCompletion(player: MediaPlayer) {
                                    player.release()
                                    Log.e("dialogcusthello", "停止")
                                    item.isplay = false
                                    setGifView(holder, false)
                                }
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    notifyDataSetChanged()
                } else {
                    // With no player yet, no other row can be playing, so no flags are cleared and
                    // no rebind follows.
                    item.isplay = true
                    setGifView(holder, true)
                    mMediaPlayer = MediaPlayer()
                    if (mMediaPlayer != null) {
                        try {
                            Log.e("dialogcusthello", mOssPath + item.content)
                            mMediaPlayer?.setDataSource(mOssPath + item.content)
                            mMediaPlayer?.setOnPreparedListener { player -> player.start() }
                            mMediaPlayer?.prepareAsync()
                            mMediaPlayer?.setOnCompletionListener(object :
                                MediaPlayer.OnCompletionListener{
                                override fun onCompletion(player: MediaPlayer) {
                                    player.release()
                                    Log.e("dialogcusthello", "停止")
                                    item.isplay = false
                                    setGifView(holder, false)
                                }
                            })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    }


    /**
     * Passing true shows the animated gif and hides the static picture; false does the reverse.
     */
    private fun setGifView(holder: BaseViewHolder, boolean: Boolean) {
       val soundPic = holder.getView<GifImageView>(R.id.cust_hello_sound_pic)
        val soundgif = holder.getView<GifImageView>(R.id.cust_hello_sound_gif)
        if (boolean){
            soundPic.visibility = View.GONE
            soundgif.visibility = View.VISIBLE
        }else{
            soundPic.visibility = View.VISIBLE
            soundgif.visibility = View.GONE
        }
    }
}
