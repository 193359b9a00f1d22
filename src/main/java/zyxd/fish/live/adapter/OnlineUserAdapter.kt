/*
 * Binds online user cards: a full avatar through ImageLoader.load, three text fields, and a status
 * icon.
 */
package zyxd.fish.live.adapter

import android.view.View
import com.callenia.baselibrary.bean.OnlineUser
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 首页在线用户：头像、昵称、城市、签名、在线状态
 */
class OnlineUserAdapter(data: MutableList<OnlineUser>) :
    BaseQuickAdapter<OnlineUser, BaseViewHolder>(R.layout.item_online_user_card, data) {

    init {
        // Registers the whole card as a child-click view, so taps reach the adapter's child click
        // listener together with the item position.
        addChildClickViewIds(R.id.layout_item)
    }

    override fun convert(holder: BaseViewHolder, item: OnlineUser) {
        ImageLoader.load(context, item.avatarUrl, holder.getView(R.id.iv_online_user_avatar))
        holder.setText(R.id.tv_online_user_nick, item.nickName)
            .setText(R.id.tv_online_user_city, item.city)
            .setText(R.id.tv_online_user_sign, item.signature)
        // Only onlineStatus 1 shows the icon; any other value, such as 0 or 2, hides it with GONE
        // so it takes no space.
        holder.getView<View>(R.id.iv_online_user_status).visibility =
            if (item.onlineStatus == 1) View.VISIBLE else View.GONE
    }
}
