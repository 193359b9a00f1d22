/*
 * Hosts a carousel inside each list row: every bind gives the row's Banner a new ImageAdapter over
 * the item's banners and attaches the row's indicator view.
 */
package zyxd.fish.live.adapter

import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.Indicator

import zyxd.fish.live.R
import zyxd.fish.live.mvp.bean.HotBanner

class HotBannerAdapter(data:MutableList<HotBanner>) :
    BaseQuickAdapter<HotBanner, BaseViewHolder>(R.layout.item_banner, data) {
    override fun convert(holder: BaseViewHolder, item: HotBanner) {
        Log.i("HotBannerAdapter", "进入convert方法")
        val banner = holder.getView<Banner<DataBean, ImageAdapter>>(R.id.banner)
        banner.setAdapter(ImageAdapter(item.banners))
        // The indicator view in item_banner must implement Indicator, or this cast throws.
        val indicator =  holder.getView<View>(R.id.indicator) as Indicator
        banner.setIndicator(indicator,false)
    }
}
