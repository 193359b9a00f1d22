/*
 * Shows a three-column grid of VIP privilege cards, picking one of two fixed lists by the cached
 * sex value. lazyLoad, which SVipTagGetDate also ends in, calls loadData. loadData reads
 * CacheData.mSex and passes the matching getter's freshly built list to getVipTagListSuccess. That
 * method refills the one shared vipTagList and notifies mAdapter, so the RecyclerView set up in
 * initView shows the new cards.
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

class SVipTagFragmentPerson : BaseFragment() {
    private val TAG = "SVipTagFragmentPerson 特权 ："
    /**
     * Never reassigned; it is only cleared and refilled, so mAdapter, built over this same object,
     * keeps working on the current tags.
     */
    private var vipTagList: MutableList<VipTag> = mutableListOf() //只支持变长
    private var pos=1
    /**
     * Created lazily on whichever access comes first, initView or a refill, and always over
     * vipTagList.
     */
    private val mAdapter: VipCenterPrivilegeAdapter by lazy {
        VipCenterPrivilegeAdapter(vipTagList)
    }
    /**
     * The tag getters look up icons here by position, for example index 3 for the contact-exchange
     * card and index 8 for chat background. Reordering or inserting entries shifts every card that
     * uses a later index.
     */
    var imageId = intArrayOf(
            R.mipmap.vip_member_tab_crown, R.mipmap.vip_member_tab_nickname, R.mipmap.vip_member_tab_gold,
            R.mipmap.vip_member_tab_wechat,
            R.mipmap.vip_member_tab_head, R.mipmap.vip_member_tab_chat,
            R.mipmap.vip_member_tab_change, R.mipmap.vip_member_tab_change_normal,
            R.mipmap.vip_member_tab_chat_bg,R.mipmap.vip_member_tab_chat_bg_normal,R.mipmap.vip_member_tab_sign,
            R.mipmap.vip_member_tab_video,R.mipmap.vip_member_tab_video_normal,
            R.mipmap.vip_member_tab_disturb,R.mipmap.vip_member_tab_disturb_normal)

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_vip_member_tag
    }

    /**
     * Stores the given position, then reloads through lazyLoad, so the list is rebuilt from the
     * current CacheData.mSex.
     */
    fun SVipTagGetDate(position: Int){
        LogUtil.d(TAG,"接受 Activity 传值-- $position")
        pos=position
        lazyLoad()
    }
    override fun initView()
    {
        LogUtil.d(TAG,"initView")
        //设置布局管理器
        val layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        //定义上下数据
        val vSpace = AppUtil.dip2px(context, 15F) //上下间距
        val hSpace = AppUtil.dip2px(context, 15F) //左右间距

        // view!! throws if this runs before the fragment's view exists or after it is destroyed.
        val mRlv = view!!.findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        mRlv.isNestedScrollingEnabled =false //防止RecyclerView嵌套卡顿
        mRlv.layoutManager = layoutManager
        mRlv.adapter = mAdapter
        mRlv.setHasFixedSize(true)

        val mRlv1 = view!!.findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        // Finds the same RecyclerView again; the check stops a repeated initView from stacking a
        // second 15dp spacing decoration.
        if (mRlv1.itemDecorationCount == 0) {
            //添加自定义分割线
            val divider = SpaceItemDecoration(vSpace, hSpace)
            mRlv.addItemDecoration(divider)
        }
    }
    /**
     * Clears before adding, so a reload replaces the cards rather than appending to them.
     */
    private fun getVipTagListSuccess(list: List<VipTag>) {
        LogUtil.d(TAG,"获取用户特权列表成功，赋值--$list")
        vipTagList.clear()
        vipTagList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * mSex 0 picks the 8-tag list, which fills 3 rows of 3, 3 and 2 cards. Any other value picks
     * the 11-tag list, which fills 4 rows.
     */
    private fun loadData() {
        //判断 男用户与女用户
        if (CacheData.mSex == 0) {
            //女
                getVipTagListSuccess(sVipTagListWoman)
        } else {
            //男
                getVipTagListSuccess(sVipTagListManPersonPage)
        }
    }

    override fun lazyLoad() {
        LogUtil.d(TAG,"懒加载特权列表")
        loadData()
    }
    /**
     * Because this is a getter, each read builds a new list; its entries use imageId indices 0 to
     * 6 and 8.
     */
    private val sVipTagListWoman: List<VipTag>
        get() {
            LogUtil.d(TAG,"获取女用户特权列表-- POS == 1")
            val list = ArrayList<VipTag>()
                val list1: MutableList<VipTag> = ArrayList()
                list1.clear()
                list1.add(0, VipTag("VIP身份标识", "在人群中更出众", imageId[0]))
                list1.add(1, VipTag("炫彩昵称", "更引人注目", imageId[1]))
                list1.add(2, VipTag("赠送金币", "开会员就送金币", imageId[2]))
                list1.add(3, VipTag("交换联系方式", "和男嘉宾交换联系方式", imageId[3]))
                list1.add(4, VipTag("头像挂件", "个性头像挂件", imageId[4]))
                list1.add(5, VipTag("聊天气泡", "个性聊天气泡", imageId[5]))
                list1.add(6, VipTag("语音转文字", "语音转文字功能", imageId[6]))
                list1.add(7, VipTag("聊天背景", "个性聊天背景", imageId[8]))
                list.addAll(list1)
            return list
        }
    /**
     * Also rebuilt on each read, with 11 entries using imageId indices 0 to 6, 8, 10, 11 and 13.
     */
    private val sVipTagListManPersonPage: List<VipTag>
        get() {
            LogUtil.d(TAG,"获取主页男用户特权列表-- POS == 1")
            val list = ArrayList<VipTag>()
                val list1: MutableList<VipTag> = ArrayList()
                list1.clear()
                list1.add(0, VipTag("交换联系方式", "和优质女嘉宾交换联系方式", imageId[3]))
                list1.add(1, VipTag("赠送金币", "开会员就送金币", imageId[2]))
                list1.add(2, VipTag("每日签到", "签到期内每日多领20金币", imageId[10]))
                // This is the only entry here with an empty second string.
                list1.add(3, VipTag("每日免费视频1分钟", "", imageId[11]))
                list1.add(4, VipTag("勿扰模式", "不会收到视频骚扰", imageId[13]))
                list1.add(5, VipTag("语音转文字", "语音转文字功能", imageId[6]))
                list1.add(6, VipTag("VIP身份标识", "在人群中更出众", imageId[0]))
                list1.add(7, VipTag("炫彩昵称", "更引人注目", imageId[1]))
                list1.add(8, VipTag("头像挂件", "个性头像挂件", imageId[4]))
                list1.add(9, VipTag("聊天气泡", "个性聊天气泡", imageId[5]))
                list1.add(10, VipTag("聊天背景", "个性聊天背景", imageId[8]))
                list.addAll(list1)
            return list
        }

    companion object {
        /**
         * Stores cid in the arguments Bundle under the key "cid", so the value stays with the
         * fragment if it is recreated.
         */
        fun getInstance(cid: Int): SVipTagFragmentPerson  {
            val fragment = SVipTagFragmentPerson()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments= bundle
            return fragment
        }
    }
}
