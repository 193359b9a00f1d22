/*
 * Fills a three-column grid of VIP privilege tiles, each with a title, subtitle and image
 * resource, picking one of two fixed lists by the cached user sex. initView attaches the
 * RecyclerView to an adapter built from vipTagList. Loading refills that same list in place and
 * then notifies the adapter. Loading goes through lazyLoad, which the host activity can also
 * trigger through sVipTagGetDate.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.VipTag
import com.callenia.baselibrary.utils.LogUtil
import com.m7.imkfsdk.view.SpaceItemDecoration

import zyxd.fish.live.R
import zyxd.fish.live.adapter.VipCenterPrivilegeAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil

/**
 * Des: 特权 - 标签
 */
class SVipTagFragment : BaseFragment() {

    private val TAG = "SVipTagFragment " + "特权 ："

    /**
     * Because the initializer is lazy, it runs on first access, after vipTagList below has been
     * set; an eager initializer here would run before that property is initialized.
     */
    private val mAdapter by lazy {
        VipCenterPrivilegeAdapter(vipTagList)
    }

    /**
     * The shown code never reassigns this list, only clears and refills it, so the adapter keeps
     * receiving the same instance.
     */
    private var vipTagList = mutableListOf<VipTag>()

    /**
     * Written by sVipTagGetDate; no shown code reads it.
     */
    private var pos = 1
    //特权 ：图片
    var imageId = intArrayOf(
        R.mipmap.vip_member_tab_crown,
        R.mipmap.vip_member_tab_nickname,
        R.mipmap.vip_member_tab_gold,
        R.mipmap.vip_member_tab_wechat,
        R.mipmap.vip_member_tab_head,
        R.mipmap.vip_member_tab_chat,
        R.mipmap.vip_member_tab_change,
        R.mipmap.vip_member_tab_change_normal,
        R.mipmap.vip_member_tab_chat_bg,
        R.mipmap.vip_member_tab_chat_bg_normal,
        R.mipmap.vip_member_tab_sign,
        R.mipmap.vip_member_tab_video,
        R.mipmap.vip_member_tab_video_normal,
        R.mipmap.vip_member_tab_disturb,
        R.mipmap.vip_member_tab_disturb_normal
    )

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_vip_member_tag
    }

    //接受 Activity 传值
    fun sVipTagGetDate(position: Int) {
        LogUtil.d(TAG, "接受 Activity 传值-- " + position)
        // The position is stored, but lazyLoad rebuilds the same sex-based list whatever its
        // value.
        pos = position
        lazyLoad()
    }

    override fun initView() {
        LogUtil.d(TAG,"initView")
        // Three columns, vertical scrolling: for example, 8 tiles lay out as rows of 3, 3 and 2.
        val lm = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        val horizontalSpace = AppUtil.dip2px(context, 15f)
        val verticalSpace = AppUtil.dip2px(context, 15f)
        // Uses view!!, so this must run only after the fragment's view exists, or it throws.
        view!!.findViewById<RecyclerView>(R.id.vip_member_tag_rl).apply {
            isNestedScrollingEnabled = false
            layoutManager = lm
            adapter = mAdapter
            setHasFixedSize(true)
        }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        // The guard stops a repeated initView from stacking another spacing decoration. It checks
        // for any decoration, not only this one.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    horizontalSpace,
                    verticalSpace
                )
            )
        }
    }

    companion object {
        /**
         * Stores cid in the arguments bundle; none of the shown code reads it back.
         */
        fun getInstance(cid: Int): SVipTagFragment {
            val fragment = SVipTagFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun getVipTagListSuccess(tagList: MutableList<VipTag>) {
        LogUtil.d(TAG, "获取用户特权列表成功，赋值--$tagList")
        // Clearing and adding into the existing list keeps the adapter's reference valid, and
        // notifyDataSetChanged rebinds every tile.
        vipTagList.clear()
        vipTagList.addAll(tagList)
        mAdapter.notifyDataSetChanged()
    }

    private fun loadData() {
        // Only 0 selects the woman list. Any other value, including one never set to 1, gets the
        // man list.
        if (CacheData.mSex == 0) {//用户性别 0 - 女
            getVipTagListSuccess(getSVipTagListWoman())
        } else {
            getVipTagListSuccess(getSVipTagListMan())
        }
    }

    override fun lazyLoad() {
        LogUtil.d(TAG,"懒加载特权列表")
        loadData()
    }

    /**
     * Builds 8 tiles. The last tile uses imageId[8] and skips index 7, so the image order does not
     * follow the list order.
     */
    private fun getSVipTagListWoman(): MutableList<VipTag> {
        LogUtil.d(TAG, "获取女用户特权列表-- POS == 1")
        val list = mutableListOf<VipTag>()
        val vipWomanList = mutableListOf<VipTag>()
        vipWomanList.clear()
        vipWomanList.add(0, VipTag("VIP身份标识", "在人群中更出众", imageId[0]))
        vipWomanList.add(1, VipTag("炫彩昵称", "更引人注目", imageId[1]))
        vipWomanList.add(2, VipTag("赠送金币", "开会员就送金币", imageId[2]))
        vipWomanList.add(3, VipTag("交换联系方式", "和男嘉宾交换联系方式", imageId[3]))
        vipWomanList.add(4, VipTag("头像挂件", "个性头像挂件", imageId[4]))
        vipWomanList.add(5, VipTag("聊天气泡", "个性聊天气泡", imageId[5]))
        vipWomanList.add(6, VipTag("语音转文字", "语音转文字功能", imageId[6]))
        vipWomanList.add(7, VipTag("聊天背景", "个性聊天背景", imageId[8]))
        list.addAll(vipWomanList)
        return list
    }

    /**
     * Builds 11 tiles, giving rows of 3, 3, 3 and 2. Tile 3 has an empty subtitle, and tile 4 uses
     * imageId[13].
     */
    private fun getSVipTagListMan(): MutableList<VipTag> {
        LogUtil.d(TAG, "获取男用户特权列表-- POS == 1")
        val list = mutableListOf<VipTag>()
        val vipManList = mutableListOf<VipTag>()
        vipManList.clear()
        vipManList.add(0, VipTag("VIP身份标识", "在人群中更出众", imageId[0]))
        vipManList.add(1, VipTag("赠送金币", "开会员就送金币", imageId[2]))
        vipManList.add(2, VipTag("每日签到", "签到期内每日多领20金币", imageId[10]))
        vipManList.add(3, VipTag("每日免费视频1分钟", "", imageId[11]))
        vipManList.add(4, VipTag("勿扰模式", "不会收到视频骚扰", imageId[13]))
        vipManList.add(5, VipTag("语音转文字", "语音转文字功能", imageId[6]))
        vipManList.add(6, VipTag("交换联系方式", "和优质女嘉宾交换联系方式", imageId[3]))
        vipManList.add(7, VipTag("炫彩昵称", "更引人注目", imageId[1]))
        vipManList.add(8, VipTag("头像挂件", "个性头像挂件", imageId[4]))
        vipManList.add(9, VipTag("聊天气泡", "个性聊天气泡", imageId[5]))
        vipManList.add(10, VipTag("聊天背景", "个性聊天背景", imageId[8]))
        list.addAll(vipManList)
        return list
    }
}
