/*
 * Fills a three-column grid of VIP privilege tiles whose content depends on CacheData.mSex.
 * initView connects the RecyclerView to a lazily built adapter over vipTagList. lazyLoad, or
 * VipTagGetDate called from outside, runs loadData, which builds a fresh hard-coded list for that
 * sex and copies it into vipTagList before notifying the adapter. Each tile pairs a title, a
 * subtitle and a drawable picked by index from imageId.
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
 * VIP 会员页面 特权 TAB
 */
class VipTagFragmentPerson : BaseFragment() {
    private val TAG = "VipTagFragmentPerson：特权 "
    /**
     * The list object given to the adapter; it is refilled in place and never reassigned.
     */
    private var vipTagList: MutableList<VipTag> = ArrayList()
    private var pos = 1
    private val mAdapter: VipCenterPrivilegeAdapter by lazy { VipCenterPrivilegeAdapter(vipTagList) }

    /**
     * Saves position to pos and reruns the whole load, so each call rebuilds the tiles from the
     * current CacheData.mSex.
     */
    fun VipTagGetDate(position: Int) {
        LogUtil.d(TAG, "接受 Activity 传值-- $position")
        pos = position
        lazyLoad()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_vip_member_tag
    }

    override fun initView() {
        LogUtil.d(TAG, "initView")
        val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        val dimen_5 = AppUtil.dip2px(context, 15.0f)
        val dimen_10 = AppUtil.dip2px(context, 15.0f)
        val vip_tag_list = view!!.findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        vip_tag_list.setNestedScrollingEnabled(false)
        vip_tag_list.setLayoutManager(layoutManager)
        vip_tag_list.setAdapter(mAdapter)
        vip_tag_list.setHasFixedSize(true)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        // initView may run again on the same view; without this check each run would add another
        // SpaceItemDecoration and stack the gaps.
        if (recyclerView.itemDecorationCount == 0) {
            vip_tag_list.addItemDecoration(SpaceItemDecoration(dimen_5, dimen_10))
        }
    }

    private fun getVipTagListSuccess(tagList: List<VipTag>) {
        //获取用户特权列表成功，赋值给界面
        LogUtil.d(TAG, "获取用户特权列表成功，赋值--$tagList")
        // Clear then addAll replaces the whole content, so reloading never appends duplicates: a
        // second load of the man list still ends at 11 items, not 22.
        vipTagList.clear()
        vipTagList.addAll(tagList)
        mAdapter.notifyDataSetChanged()
    }

    private fun loadData() {
        // A value of 0 gives the woman list, 8 tiles laid out in rows of 3, 3 and 2. Any other
        // value gives the man list, 11 tiles in rows of 3, 3, 3 and 2.
        if (CacheData.mSex == 0) {
            getVipTagListSuccess(getVipTagListWoman()) //女用户
        } else {
            getVipTagListSuccess(getVipTagListManPersonPage()) //男用户
        }
    }

    override fun lazyLoad() {
        //获取用户特权列表
        LogUtil.d(TAG, "懒加载特权列表")
        loadData()
    }

    /**
     * 女用户特权列表
     */
    private fun getVipTagListWoman(): List<VipTag> {
        LogUtil.d(TAG, "获取女用户特权列表-- POS == 0")
        val list: MutableList<VipTag> = ArrayList()
        val databeanList: MutableList<VipTag> = ArrayList()
        databeanList.clear()
        // Each index passed to add equals the list size at that step, so these act as plain
        // appends; imageId slots 7 and 9 are the _normal change and chat background icons.
        databeanList.add(0, VipTag("VIP身份标识", "在人群中更出众", imageId[0]))
        databeanList.add(1, VipTag("炫彩昵称", "更引人注目", imageId[1]))
        databeanList.add(2, VipTag("赠送金币", "开会员就送金币", imageId[2]))
        databeanList.add(3, VipTag("交换联系方式", "和男嘉宾交换联系方式", imageId[3]))
        databeanList.add(4, VipTag("头像挂件", "个性头像挂件", imageId[4]))
        databeanList.add(5, VipTag("聊天气泡", "个性聊天气泡", imageId[5]))
        databeanList.add(6, VipTag("语音转文字", "语音转文字功能", imageId[7]))
        databeanList.add(7, VipTag("聊天背景", "个性聊天背景", imageId[9]))
        list.addAll(databeanList)
        return list
    }

    /**
     * 主页男用户特权列表
     */
    private fun getVipTagListManPersonPage(): List<VipTag> {
        LogUtil.d(TAG, "获取主页男用户特权列表-- POS == 0")
        val list: MutableList<VipTag> = ArrayList()
        val databeanList: MutableList<VipTag> = ArrayList()
        databeanList.clear()
        // The order here is the order of the tiles on screen; this list also uses slot 10 for
        // sign-in, slot 12 for the video _normal icon and slot 14 for the disturb _normal icon.
        databeanList.add(0, VipTag("交换联系方式", "和优质女嘉宾交换联系方式", imageId[3]))
        databeanList.add(1, VipTag("赠送金币", "开会员就送金币", imageId[2]))
        databeanList.add(2, VipTag("每日签到", "签到期内每日多领10金币", imageId[10]))
        databeanList.add(3, VipTag("VIP身份标识", "在人群中更出众", imageId[0]))
        databeanList.add(4, VipTag("炫彩昵称", "更引人注目", imageId[1]))
        databeanList.add(5, VipTag("头像挂件", "个性头像挂件", imageId[4]))
        databeanList.add(6, VipTag("聊天气泡", "个性聊天气泡", imageId[5]))
        databeanList.add(7, VipTag("每日免费视频1分钟", "", imageId[12]))
        databeanList.add(8, VipTag("勿扰模式", "不会收到视频骚扰", imageId[14]))
        databeanList.add(9, VipTag("语音转文字", "语音转文字功能", imageId[7]))
        databeanList.add(10, VipTag("聊天背景", "个性聊天背景", imageId[9]))
        list.addAll(databeanList)
        return list
    }

    /**
     * Initialised at construction, so it is ready before any list builder reads it even though it
     * sits below them; entries are addressed by position, so inserting one shifts every index used
     * above.
     */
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

    companion object {
        // Puts cid in the arguments Bundle, which Android keeps when it recreates the fragment.
        fun getInstance(cid: Int): VipTagFragmentPerson {
            val fragment = VipTagFragmentPerson()
            val args = Bundle()
            args.putInt("cid", cid)
            fragment.arguments = args
            return fragment
        }
    }
}
