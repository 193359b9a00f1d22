/*
 * A list adapter for a greeting dialog that shows text greetings and voice greetings with a play
 * toggle. convert styles each row from the item's type, id, check and isplay fields. The two sound
 * views both open setGifOnclick, which starts or stops playback through the single shared
 * mMediaPlayer. Each item's isplay flag is the state shared between clicks and rebinding, so it
 * must change before the row is redrawn.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.UserHelloContentVo

import pl.droidsonroids.gif.GifImageView

import zyxd.fish.live.R
import zyxd.fish.live.utils.Preference

/**
 * Binds the item_dialog_hello layout to each UserHelloContentVo in the mutable data list.
 */
class DialogHelloAdapter(data: MutableList<UserHelloContentVo>) :
    BaseQuickAdapter<UserHelloContentVo, BaseViewHolder>(R.layout.item_dialog_hello, data) {

    //声音播放
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Read through Preference under the "oss_path" key; it is the prefix joined to item.content to
     * build the audio source.
     */
    protected var mOssPath: String by Preference("oss_path","")

    /**
     * Sets enabled state, colours, label and sound area, then the check image, click handlers and
     * gif state for one row.
     */
    override fun convert(holder: BaseViewHolder, item: UserHelloContentVo) {
        // Type 1 rows get dark, enabled text with cust_hello_text3 hidden; any other type gets
        // grey, disabled text with it shown.
        if (item.type == 1) {
            holder.getView<TextView>(R.id.cust_hello_text1).isEnabled = true
            holder.getView<TextView>(R.id.cust_hello_text1).setTextColor(Color.parseColor("#333333"))
            holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.GONE
            // Id 2 marks a text greeting: its content is the label and the sound area is hidden.
            if (item.id==2){
                holder.getView<TextView>(R.id.cust_hello_text1).text = item.content
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
            }else{
                // The duration is count followed by a closing quote mark, so a count of 5 shows as
                // 5”.
                holder.getView<TextView>(R.id.cust_hello_text2).text = "${item.count}”"
                // Voice rows are numbered by position plus one, so the third row reads 语音打招呼3.
                holder.getView<TextView>(R.id.cust_hello_text1).text = "语音打招呼${holder.position+1}"
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
            }
        } else {
            holder.getView<TextView>(R.id.cust_hello_text1).isEnabled = false
            holder.getView<TextView>(R.id.cust_hello_text1).setTextColor(Color.parseColor("#999999"))
            holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.VISIBLE
            if (item.id==2){
                holder.getView<TextView>(R.id.cust_hello_text1).text = item.content
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
            }else{
                holder.getView<TextView>(R.id.cust_hello_text2).text = "${item.count}”"
                holder.getView<TextView>(R.id.cust_hello_text1).text = "语音打招呼${holder.position+1}"
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
            }
        }


        if (item.check){
            holder.getView<ImageView>(R.id.dialog_checkimg).setImageResource(R.mipmap.cust_hello_xuanzhong)
        }else{
            holder.getView<ImageView>(R.id.dialog_checkimg).setImageResource(R.mipmap.cust_hello_xuanzhong2)
        }
        // Both the static picture and the animated gif get the same listener, so tapping either
        // one toggles playback.
        setGifOnclick(holder,item,R.id.cust_hello_sound_pic)

        setGifOnclick(holder,item,R.id.cust_hello_sound_gif)

        // Holders are recycled, so the icon state is always reset from the item flag instead of
        // being left from an earlier row.
        if (item.isplay){
            setGifView(holder,true)
        }else{
            setGifView(holder,false)
        }
    }

    /**
     * 语音播放
     */
    private fun setGifOnclick(holder: BaseViewHolder, item: UserHelloContentVo, resId:Int) {
        holder.getView<GifImageView>(resId)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {

                    // Stops playback: clears the flag, shows the static picture and releases the
                    // player.
                    if (item.isplay){//正在播放
                        item.isplay = false
                        setGifView(holder,false)
                        if(mMediaPlayer != null){
                            mMediaPlayer?.release()
                        }
                    }else{//没有播放
                        // With a player already in place, every item's flag is cleared first so
                        // that only the tapped item is marked as playing.
                        if (mMediaPlayer != null){
                            for (mData in data){
                                mData.isplay = false
                            }
                            if(mMediaPlayer != null){
                                mMediaPlayer?.release()
                            }
                            item.isplay = true
                            setGifView(holder,true)
                            mMediaPlayer = MediaPlayer()
                            if(mMediaPlayer != null){
                                try {
                                Log.e("dialogcusthello",mOssPath+item.content)
                                // prepareAsync returns at once; playback only begins in the
                                // prepared callback.
                                mMediaPlayer?.setDataSource(mOssPath+item.content)
                                mMediaPlayer?.setOnPreparedListener { player -> player.start() }
                                mMediaPlayer?.prepareAsync()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                                // When the clip ends, the player is released and this row's flag
                                // and icon go back to idle.
                                mMediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener{
                                    override fun onCompletion(mp: MediaPlayer?) {
                                        mp!!.release()
                                        Log.e("dialogcusthello","停止")
                                        item.isplay = false
                                        setGifView(holder,false)
                                    }
                                })
                            }
                            // Rebinds all rows so that any other row still showing its gif returns
                            // to the static picture.
                            notifyDataSetChanged()
                        }else{
                            // This is the first playback path: no other items are cleared and no
                            // full refresh is made.
                            item.isplay = true
                            setGifView(holder,true)
                            mMediaPlayer = MediaPlayer()
                            if(mMediaPlayer != null){
                                try {
                                    Log.e("dialogcusthello",mOssPath+item.content)
                                    mMediaPlayer?.setDataSource(mOssPath+item.content)
                                    mMediaPlayer?.setOnPreparedListener { player -> player.start() }
                                    mMediaPlayer?.prepareAsync()
                                    // In this path the completion listener is registered inside
                                    // the try block, after prepareAsync.
                                    mMediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener{
                                        override fun onCompletion(mp: MediaPlayer?) {
                                            mp!!.release()
                                            Log.e("dialogcusthello","停止")
                                            item.isplay = false
                                            setGifView(holder,false)
                                        }
                                    })
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                    }

                }

            })

    }


    /**
     * Exactly one of the two views is visible at a time: the gif while playing and the static
     * picture otherwise.
     */
    fun setGifView(holder: BaseViewHolder,isgif:Boolean){
        val gifPic = holder.getView<GifImageView>(R.id.cust_hello_sound_pic)
        val gif = holder.getView<GifImageView>(R.id.cust_hello_sound_gif)

        if(isgif){
            gifPic.visibility = View.GONE
            gif.visibility = View.VISIBLE
        }else{
            gifPic.visibility = View.VISIBLE
            gif.visibility = View.GONE
        }
    }
}
