/*
 * Binds relation rows: a circular avatar, a display name, the age with a 岁 suffix, and a remove
 * button whose visibility follows the type set through setRelationType.
 */
package zyxd.fish.live.adapter

import android.view.View
import com.callenia.baselibrary.bean.Relation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.R
import zyxd.fish.live.utils.ImageLoader

/**
 * 关系列表：好友、我喜欢的、喜欢我的、黑名单（relation 4 显示移出黑名单）
 */
class RelationListAdapter(data: MutableList<Relation>) : BaseQuickAdapter<Relation, BaseViewHolder>(
    R.layout.item_relation_list_user,
    data
) {

    /**
     * Defaults to 1; only the value 4 shows the remove-from-blacklist button.
     */
    private var mRelationType: Int = 1

    init {
        // The row and its remove button both report taps through the child click listener, which
        // tells them apart by view id.
        addChildClickViewIds(R.id.layout_item, R.id.iv_remove_blacklist)
    }

    override fun convert(holder: BaseViewHolder, item: Relation) {
        ImageLoader.loadCircle(context, item.avatar, holder.getView(R.id.iv_relation_avatar))
        // A nonempty remark wins; for example, remark "" with nickname "Lee" shows "Lee".
        val name = if (item.remark.isNotEmpty()) item.remark else item.nickname
        holder.setText(R.id.tv_relation_nick, name)
            .setText(R.id.tv_relation_age, item.age.toString() + "岁")
        holder.getView<View>(R.id.iv_remove_blacklist).visibility =
            if (mRelationType == 4) View.VISIBLE else View.GONE
    }

    /**
     * Rows that are already bound keep their button state until the caller rebinds them, for
     * example with notifyDataSetChanged.
     */
    fun setRelationType(relation: Int) {
        mRelationType = relation
    }
}
