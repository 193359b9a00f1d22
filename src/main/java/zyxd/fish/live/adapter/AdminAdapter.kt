/*
 * Binds each Admin to an item_admin row: a circular image loaded from c, the text b, and a tap
 * target on check_ad whose clicks reach the adapter's child-click listener.
 */
package zyxd.fish.live.adapter

import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.Admin
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/*
场控人员列表
 */
class AdminAdapter(data: MutableList<Admin>) :
    BaseQuickAdapter<Admin, BaseViewHolder>(R.layout.item_admin, data) {
    override fun convert(holder: BaseViewHolder, item: Admin) {
        Log.i("获取场控人员列表", "item = " + item.toString())

        ImageLoader.loadCircle(
            context,
            item.c,
            holder.getView<ImageView>(zyxd.fish.yidui.R.id.iv_avatar)
        )

        holder.setText(zyxd.fish.yidui.R.id.tv_nick, item.b)
        // Registering check_ad and binding it on the holder lets the child-click callback report
        // which row's button was tapped.
        addChildClickViewIds(R.id.check_ad)
        bindViewClickListener(holder, R.id.check_ad)
    }
}
