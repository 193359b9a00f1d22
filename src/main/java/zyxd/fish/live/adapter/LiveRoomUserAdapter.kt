/*
 * Binds each room user to a row with a circular avatar, a level badge with a frame animation for
 * levels 1 to 10, and a top marker. Each bind also registers the avatar as a clickable child, so
 * taps reach the adapter's child-click listener.
 */
package zyxd.fish.live.adapter

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.UserIdAndAvatar
import com.callenia.baselibrary.utils.DisplayManager

import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

class LiveRoomUserAdapter(data: MutableList<UserIdAndAvatar>) : BaseQuickAdapter<UserIdAndAvatar, BaseViewHolder>(
    R.layout.item_live_room_user,data) {
    override fun convert(holder: BaseViewHolder, item: UserIdAndAvatar) {
        ImageLoader.loadCircle(context,item.avatar,holder.getView(zyxd.fish.yidui.R.id.iv_avatar))
        val ivAnim = holder.getView<ImageView>(R.id.iv_avatar_anim)
        // Levels outside 1..10, including 0 and negatives, take the else branch, which hides both
        // the badge text and the animation.
        if (1 <= item.level && 10 >= item.level) {
            ivAnim.visibility = View.VISIBLE
            if (item.level == 1) {
                // Levels 1 to 3 each get their own animation-list, and the numbering in the
                // drawable names runs opposite to the level.
                ivAnim.background = context.resources.getDrawable(R.drawable.anim_level_four_list)
            } else if (item.level == 2) {
                ivAnim.background = context.resources.getDrawable(R.drawable.anim_level_three_list)
            } else if (item.level == 3) {
                ivAnim.background = context.resources.getDrawable(R.drawable.anim_level_two_list)
            } else if (4 <= item.level && 10 >= item.level) {
                // Only levels 4 to 10 move the level text: a copy of its params is centred
                // horizontally with a 47dp top margin. If dip2px returns null, the !! throws.
                val textView = holder.getView<TextView>(zyxd.fish.yidui.R.id.tv_user_level)
                val layoutParams = RelativeLayout.LayoutParams(textView.layoutParams)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                layoutParams.topMargin = DisplayManager.dip2px(47f)!!
                textView.layoutParams = layoutParams
                ivAnim.background = context.resources.getDrawable(R.drawable.anim_level_one_list)
                Log.i("level", "444444444")

            }
            holder.getView<TextView>(zyxd.fish.yidui.R.id.tv_user_level).visibility = View.VISIBLE
            holder.setText(zyxd.fish.yidui.R.id.tv_user_level, item.level.toString())
            // Each drawable set above must be an AnimationDrawable or this cast throws. The
            // isRunning check stops a rebind from restarting an animation that is already running.
            val animation: AnimationDrawable = ivAnim.background as AnimationDrawable
            if (!animation.isRunning) {
                animation.start()
            }
        } else {
            holder.getView<TextView>(zyxd.fish.yidui.R.id.tv_user_level).visibility = View.GONE
            ivAnim.visibility = View.GONE
        }
        if (item.top){
            holder.getView<ImageView>(R.id.iv_top_anim).visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.iv_top_anim).visibility = View.GONE
        }
        addChildClickViewIds(zyxd.fish.yidui.R.id.iv_avatar)
        bindViewClickListener(holder, zyxd.fish.yidui.R.id.iv_avatar)
    }
}
