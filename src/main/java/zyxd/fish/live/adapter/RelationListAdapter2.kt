/*
 * Fills each relation-list row from a visiter record with its avatar, nickname, signature, time
 * and age. It then asks the Tencent IM friendship manager for that user's friend entry and shows
 * any non-empty remark in place of the nickname. setRelationType chooses the row mode, which
 * convert reads on each bind.
 */
package zyxd.fish.live.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.visiter
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriendGetResult
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 粉丝关注
 */
class RelationListAdapter2(data: MutableList<visiter>) : BaseQuickAdapter<visiter, BaseViewHolder>(
    R.layout.item_relation_user2,
    data
) {

    /**
     * Only 4 is checked in convert; every other value, including this default, shows the fans
     * layout.
     */
    private var mRelationType: Int = 1

    override fun convert(holder: BaseViewHolder, item: visiter) {
        Log.e("visiter","1111")
        ImageLoader.loadCircle(context, item.c, holder.getView(zyxd.fish.yidui.R.id.iv_avatar))
        holder.setText(zyxd.fish.yidui.R.id.tv_nick, item.b)
                .setText(R.id.tv_live_sig, item.e)
                .setText(zyxd.fish.yidui.R.id.tv_time,item.f.toString())

        holder.setText(R.id.tv_age,  item.d.toString() + "岁")

        val nickView = holder.getView<View>(zyxd.fish.yidui.R.id.tv_nick)
        // Tagging the nickname view with its item lets the async callback detect a row that has
        // been recycled.
        nickView.tag = item
        val list =  ArrayList<String>()
        list.add(item.a.toString())
        TIMFriendshipManager.getInstance().getFriendList(
            list,
            object : TIMValueCallBack<List<TIMFriendGetResult?>?> {
                // On failure the nickname from item.b stays.
                override fun onError(code: Int, desc: String) {}

                override fun onSuccess(t: List<TIMFriendGetResult?>?) {
                    // The row was rebound to another item before the reply arrived, so writing the
                    // remark would label the wrong user.
                    if (nickView.tag !== item) return

                    // Only the first result is used; a null or empty remark keeps the original
                    // nickname.
                    if (t?.get(0)?.timFriend?.remark != null &&
                        t?.get(0)?.timFriend?.remark != ""
                    ) {

                        holder.setText(zyxd.fish.yidui.R.id.tv_nick, t?.get(0)?.timFriend?.remark)
                    }

                }
            })
        if (mRelationType == 4) {
            holder.getView<LinearLayout>(zyxd.fish.yidui.R.id.layout_fans).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_remove_blacklist).visibility = View.VISIBLE
            // Makes the blacklist button report clicks through the adapter's child-click listener
            // for this holder.
            addChildClickViewIds(R.id.iv_remove_blacklist)
            bindViewClickListener(holder, R.id.iv_remove_blacklist)
        } else {
            holder.getView<LinearLayout>(zyxd.fish.yidui.R.id.layout_fans).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_remove_blacklist).visibility = View.GONE
        }
        addChildClickViewIds(R.id.layout_item)
        bindViewClickListener(holder, R.id.layout_item)
    }

    fun setRelationType(relation: Int) {
        mRelationType = relation
    }

}
