/*
 * Handles a child-view click in the person VIP price list. It stores the clicked position on
 * VipMemberCenterPersonActivity, then sets the status of every goodList entry so that only the
 * clicked one is 1. It then refreshes the adapter and, for one value of CacheData.mSex, reports
 * the click.
 */
package zyxd.fish.live.ui.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.adapter.VipOpenPriceAdapter
import zyxd.fish.live.data.CacheData

internal class VipMemberCenterPersonActivityPriceAdapterViewInlinedRunLambda1(
    private val priceAdapter: VipOpenPriceAdapter,
    private val activity: VipMemberCenterPersonActivity
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assigned first so both log lines print the updated position.
        activity.mPosition = position
        LogUtil.d(activity.TAG, "选中价格position- $position-mPosition- ${activity.mPosition}")
        // Only the clicked price item is marked as selected
        for (index in activity.goodList.indices) {
            LogUtil.d(
                activity.TAG,
                "更改设置-index-$index-position-$position-mPosition- ${activity.mPosition}"
            )
            // Example: with four goods and position 2, the statuses become 0, 0, 1, 0. A negative
            // or too-large position clears them all.
            if (index == position) {
                activity.goodList[index].status = 1
            } else {
                activity.goodList[index].status = 0
            }
        }
        // Every row's flag may have changed, so the whole adapter is redrawn.
        priceAdapter.notifyDataSetChanged()
        // The click report is sent only when mSex is 1.
        if (CacheData.mSex == 1) {
            activity.vipPriceItemClickDot(position)
        }
    }

}
