/*
 * Binds ChatUpUser entries into rows showing an avatar loaded through ImageLoader, the nickname,
 * and a mark that is visible only when the user's status is 0.
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.ChatUpUser

import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.Preference

class chat_up_adapter(data: MutableList<ChatUpUser>):BaseQuickAdapter<ChatUpUser,BaseViewHolder>(R.layout.chat_up_layout,data) {
    /**
     * Reads and writes the stored value under key "sex" with default 0. convert never uses it.
     */
    var mSex by Preference("sex", 0) //当前用户性别
    override fun convert(holder: BaseViewHolder, item: ChatUpUser) {
        ImageLoader.load(
            context,
            item.avatar,
            holder.getView<ImageView>(R.id.chatup_heard)
        )
        holder.getView<TextView>(R.id.chatup_name).text = item.nickname

       when(item.status){
           // Every status other than 0, including negatives, hides the mark, so recycled rows are
           // always reset.
           0 -> holder.getView<ImageView>(R.id.chatup_xuan).visibility=View.VISIBLE
           else -> holder.getView<ImageView>(R.id.chatup_xuan).visibility=View.GONE
       }

    }

}
