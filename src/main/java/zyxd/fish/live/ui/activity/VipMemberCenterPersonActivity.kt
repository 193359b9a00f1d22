/*
 * Shows a membership purchase screen with two tiers, VIP and SVIP, each a fragment page in a
 * ViewPager2 with tabs, above a three-column grid of price options and a WeChat or Alipay choice.
 * Selecting a tab stores the tier in mTagPosition and fetches that tier's goods through
 * RequestRecharge. A successful fetch refills goodList, which the lazily built price adapter
 * shares, picks the default option and rebinds the buy button. The buy button sends an order for
 * the goods at mPosition through RequestOrder, using payType. Back navigation goes through
 * backLastActivity, which lets members leave at once and asks everyone else to confirm.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.m7.imkfsdk.view.SpaceItemDecoration

import zyxd.fish.live.R
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.adapter.VipOpenPriceAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.MenuManager
import zyxd.fish.live.request.RequestOrder
import zyxd.fish.live.request.RequestRecharge
import zyxd.fish.live.ui.fragment.SVipTagFragmentPerson
import zyxd.fish.live.ui.fragment.VipTagFragmentPerson
import zyxd.fish.live.ui.view.YuJDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT

class VipMemberCenterPersonActivity : BaseActivity() {
    val TAG = "个人主页会员中心："
    /**
     * 1 selects the WeChat order path and 2 the Alipay path in openVipClick; the wx and ali click
     * handlers switch it.
     */
    private var payType = 1 // 默认微信支付
    /**
     * Index into goodList of the selected price option; it is overwritten by
     * forGoodsListGetPosition after each fetch and passed to getOrderId when ordering.
     */
    var mPosition = 2 // 默认选中的价格项位置
    /**
     * The adapter holds this same list, so it is refilled with clear and addAll rather than
     * reassigned.
     */
    internal var goodList: MutableList<GoodsInfo> = ArrayList()
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * 0 is the VIP tier and 1 the SVIP tier; the default of 1 matches the page opened by
     * mFragmentListAdd.
     */
    internal var mTagPosition = 1
    /**
     * Counts consecutive failed goods fetches for retryRecharge.
     */
    private var retryCount = 0
    private lateinit var mAdapter: MyPagerAdapter

    private val mVipOpenPriceAdapter by lazy {
        VipOpenPriceAdapter(
            goodList
        )
    }

    override fun initView() {
        initTabLayout()
    }

    override fun start() {
    }

    override fun attachLayoutRes(): Int = R.layout.activity_vip_member_center_person_layout

    override fun initData() {
        requestVipRecharge(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBackView()
    }

    private fun initBackView() {
        // The background is made transparent, so the spacer view below is sized to the status bar
        // height to keep the content clear of it.
        AppUtils.setTransBg(this)
        findViewById<LinearLayout>(R.id.vip_center_top_statues_bar).apply {
            val lp = layoutParams as LinearLayout.LayoutParams
            lp.height = AppUtils.getStatusBarHeight(this@VipMemberCenterPersonActivity)
            layoutParams = lp
        }
        AppUtil.initBackView(
            this,
            "VIP会员中心",
            0,
            false,
            false,
            "#FFFFFF",
            "#2A2C2C"
        ) { backLastActivity() }
    }

    private fun initVipMemberCenterView() {
        LogUtil.d(TAG, "初始化 Vip---特权位置-$mTagPosition")
        initOtherView()
    }

    private fun initOtherView() {
        // Only positions 0 and 1 change the texts; any other value leaves them as they were. The
        // privilege count shown depends on whether mSex is 0.
        when (mTagPosition) {
            0 -> {
                findViewById<TextView>(R.id.open_vip_txt).text =
                    if (CacheData.isVip) "续费VIP会员" else "获取VIP会员"
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    if (CacheData.mSex == 0) "VIP尊享6大特权" else "VIP尊享7大特权"
            }
            1 -> {
                findViewById<TextView>(R.id.open_vip_txt).text =
                    if (CacheData.isSVip) "续费SVIP会员" else "获取SVIP会员"
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    if (CacheData.mSex == 0) "SVIP尊享8大特权" else "SVIP尊享11大特权"
            }
        }
    }

    private fun initTabLayout() {
        // Fragments and the adapter must be attached before the mediator, because
        // TabLayoutMediator.attach needs the ViewPager2 to have an adapter.
        mFragmentListAdd()
        initVipMemberCenterView()
        val mediator = TabLayoutMediator(
            findViewById(R.id.vip_tab_layout),
            findViewById(R.id.vip_view_pager)
        ) { tab: TabLayout.Tab, i: Int ->
            LogUtil.d(TAG, "tab--TabLayoutMediator--$i")
            // Any index other than 0 is titled SVIP.
            tab.text = if (i == 0) "VIP" else "SVIP"
        }
        mediator.attach()
        findViewById<ViewPager2>(R.id.vip_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtil.d(TAG, "vp2--registerOnPageChangeCallback--$position")
                when (position) {
                    0 -> {
                        VipTagFragmentPerson.getInstance(0).VipTagGetDate(position)
                    }

                    1 -> {
                        SVipTagFragmentPerson.getInstance(0).SVipTagGetDate(position)
                    }
                }
                // Must be set before requestVipRecharge, which reads mTagPosition to choose the
                // goods type to fetch.
                mTagPosition = position
                // Passing true also refreshes the tier texts once the new goods arrive.
                requestVipRecharge(true)
            }
        })
        vipAgreementClick()
        vipPriceRechargeWxClick()
        vipPriceRechargeAliClick()
    }

    private fun mFragmentListAdd() {
        mFragments.add(VipTagFragmentPerson.getInstance(0))
        mFragments.add(SVipTagFragmentPerson.getInstance(1))
        //设置adapter;
        mAdapter = MyPagerAdapter(this, mFragments)
        findViewById<ViewPager2>(R.id.vip_view_pager).adapter = mAdapter
//       设置当前显示的item 1为SVIP
        findViewById<ViewPager2>(R.id.vip_view_pager).setCurrentItem(1)
    }


    private fun openVipClick() {
        LogUtil.d(TAG, "点击开通会员-" + goodList.size)
        // Each successful fetch calls this again, which replaces the earlier listener, so the
        // button always reads the current payType and mPosition when pressed.
        findViewById<TextView>(R.id.open_vip_txt).setOnClickListener {
            when (payType) {
                1 -> {
                    saveWxOrder()
                }
                2 -> {
                    saveAliPayOrder()
                }
            }

            vipOpenButtonClickDot()
        }
    }


    override fun onBackPressed() {
        backLastActivity()
    }

    private fun retryRecharge() {
        // Allows up to three retries. For example, after three failed retries the count is 3, so
        // the fourth failure resets it to 0 and makes no further request. A successful fetch does
        // not reset the count.
        if (retryCount < 3) {
            retryCount++
            initData()
        } else {
            retryCount = 0
        }
    }

    private fun requestVipRecharge(isInitView: Boolean) {
        LogUtil.d(TAG, "requestVipRecharge--$mTagPosition")
        // The VIP tier requests goods type 4 and any other tier requests 5.
        val requestVipGood = if (mTagPosition == 0) 4 else 5
        RequestRecharge.getInstance()
            .request(
                this,
                CacheData.mUserId,
                requestVipGood
            ) { state ->
                LogUtil.d(TAG, "VIP 数据请求状态-$state--$requestVipGood")
                // State 0 is handled as a failed fetch and state 1 as success; other states are
                // ignored.
                when (state) {
                    0 -> {
                        retryRecharge()
                    }

                    1 -> {
                        goodList.clear()
                        goodList.addAll(RequestRecharge.getInstance().goods)
                        // The adapter must be notified after the shared list is refilled, or the
                        // grid would show stale rows.
                        mVipOpenPriceAdapter.notifyDataSetChanged()
                        LogUtil.d(TAG, "点击开通会员-$goodList")
                        // Sets the default option before the grid and buy button are bound, so an
                        // order placed right away uses the flagged goods.
                        forGoodsListGetPosition(goodList)
                        priceAdapterView()
                        openVipClick()
                        if (isInitView) {
                            initVipMemberCenterView()
                        }
                    }
                }
            }
    }

    fun requestUserInfo() {
        // 刷新用户信息
        MenuManager.requestUserInfo(
            this,
            "--vipCenterPersonActivity--",
            object : RequestCallback {
                    override fun onSuccess(`object`: Any, msg: String, code: Int, flag: Int) {
                        // On success the dialog is shown and the price grid and buy button are
                        // rebuilt from the current goodList.
                        showOpenSuccessDialog()
                        forGoodsListGetPosition(goodList)
                        priceAdapterView()
                        openVipClick()
                        initVipMemberCenterView()
                    }

                    override fun onFail(msg: String, code: Int, flag: Int) {
                    }
                })
    }

    private fun priceAdapterView() {
        findViewById<RecyclerView>(R.id.vip_price_rl).apply {
            isNestedScrollingEnabled = true
            // Lays out the options three per row.
            layoutManager =
                GridLayoutManager(
                    context,
                    3,
                    GridLayoutManager.VERTICAL,
                    false
                )
            adapter = mVipOpenPriceAdapter
            setHasFixedSize(true)
            // This method runs on every successful fetch, so the spacing is added only while the
            // list has no decoration; otherwise gaps would add up on each refresh.
            if (this@VipMemberCenterPersonActivity.findViewById<RecyclerView>(R.id.vip_price_rl).itemDecorationCount == 0) {
                addItemDecoration(
                    SpaceItemDecoration(
                        AppUtil.dip2px(
                            context,
                            5f
                        ),
                        0
                    )
                )
            }
        }
        // The item click handling is given both the adapter and this activity.
        mVipOpenPriceAdapter.setOnItemChildClickListener(
            VipMemberCenterPersonActivityPriceAdapterViewInlinedRunLambda1(
                mVipOpenPriceAdapter,
                this
            )
        )
    }

    private fun forGoodsListGetPosition(goodsList: List<GoodsInfo>) {
        LogUtil.d(TAG, "遍历获取默认选中值-$goodsList")
        // The last item with status 1 wins. For example, statuses [0, 1, 1] set mPosition to 2. If
        // no item has status 1, mPosition keeps its earlier value, which is 2 before any fetch.
        for (i in goodsList.indices) {
            if (goodsList[i].status == 1) {
                mPosition = i
            }
        }
    }

    private fun vipPriceRechargeWxClick() {
        // 选中微信支付
        findViewById<ImageView>(R.id.vip_price_recharge_wx).setOnClickListener {
            payType = 1
            // Only the two backgrounds are swapped here; the order uses payType when the buy
            // button is pressed.
            findViewById<ImageView>(R.id.vip_price_recharge_ali)
                .setBackgroundResource(R.mipmap.ali_uncheck_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx)
                .setBackgroundResource(R.mipmap.wx_check_bg)
        }
    }

    private fun vipPriceRechargeAliClick() {
        // 选中支付宝支付
        findViewById<ImageView>(R.id.vip_price_recharge_ali).setOnClickListener {
            payType = 2
            findViewById<ImageView>(R.id.vip_price_recharge_ali)
                .setBackgroundResource(R.mipmap.ali_check_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx)
                .setBackgroundResource(R.mipmap.wx_uncheck_bg)
        }
    }

    private fun saveWxOrder() {
        // 保存微信订单
        LogUtil.d(
            TAG,
            "保存微信订单-用户-" + CacheData.mUserId + "-选中-" + mPosition
        )
        // The goods id is looked up by the selected index in RequestRecharge's data, so mPosition
        // has to index the same list that was last fetched.
        val goodsId: Int = RequestRecharge.getInstance().getOrderId(mPosition)
        val requestOrder: RequestOrder = RequestOrder.getInstance()
        // WeChat orders pass 11 as the third argument, while the Alipay path passes 15.
        val param = OrderRequest(CacheData.mUserId, goodsId, 11)
        requestOrder.request(
            this,
            param,
            0,
            VipMemberCenterPersonActivitySaveWxOrderClosure(this)
        )
    }

    private fun saveAliPayOrder() {
        // 保存支付宝订单
        LogUtil.d(
            TAG,
            "保存支付宝订单-用户-" + CacheData.mUserId + "-选中-" + mPosition
        )
        // Uses the same index lookup as the WeChat path; only the third order argument and the
        // result handler differ.
        val goodsId: Int = RequestRecharge.getInstance().getOrderId(mPosition)
        RequestOrder.getInstance().request(
            this,
            OrderRequest(CacheData.mUserId, goodsId, 15),
            0,
            VipMemberCenterPersonActivitySaveAliPayOrderClosure(this)
        )
    }

    private fun vipAgreementClick() {
        // 会员协议
        val vipAgreement = findViewById<TextView>(R.id.vip_price_agree_txt)
        vipAgreement
            .text = Html.fromHtml("点击按钮即同意<font color='#E1BB7C'>《“VIP会员”服务协议》</font>")

        findViewById<TextView>(R.id.vip_price_agree_txt).setOnClickListener {
            // Opens the web page for id 8 and logs the agreement click.
            MFGT.gotoWebAgentActivity(this, 8)
            AppUtil.trackEvent(this, "click_VIPServiceAgreement_InVIPBox_InHP")
        }
    }


    private fun showOpenSuccessDialog() {
        LogUtil.d(
            TAG,
            "展示开通成功弹框-" + CacheData.isSVip + " " + CacheData.isVip
        )

        val dialog = YuJDialog(this, R.layout.dialog_vip_center_open_success_view)
        // The avatar view may be absent, so it is loaded only when found.
        dialog.getItemView(R.id.vip_member_user_img)?.let {
            GlideUtil.loadRoundIv(this, it as ImageView, CacheData.mAvatar)
        }
        // SVIP is checked first, so a user flagged as both sees the SVIP version; if neither flag
        // is set, the layout's own visibility is kept.
        if (CacheData.isSVip) {
            dialog.getItemView(R.id.vip_member_tip).visibility = View.GONE
            dialog.getItemView(R.id.svip_member_tip).visibility = View.VISIBLE
            dialog.getItemView(R.id.vip_member_user_bg).visibility = View.GONE
            dialog.getItemView(R.id.svip_member_user_bg).visibility = View.VISIBLE
        } else if (CacheData.isVip){
            dialog.getItemView(R.id.vip_member_tip).visibility = View.VISIBLE
            dialog.getItemView(R.id.svip_member_tip).visibility = View.GONE
            dialog.getItemView(R.id.vip_member_user_bg).visibility = View.VISIBLE
            dialog.getItemView(R.id.svip_member_user_bg).visibility = View.GONE
        }
        dialog.setOnClick(
            R.id.vip_member_sure_text,
            VipMemberCenterPersonActivityShowOpenSuccessDialogClosure2(
                dialog
            )
        )
        // The dialog can only be closed through its confirm button.
        dialog.setCancelable(false)
        dialog.show()
    }


    private fun backLastActivity() {
        // Members, and users whose purchase succeeded in CacheData, leave at once; all other users
        // get a confirmation dialog.
        if (CacheData.isVip || CacheData.isSVip || CacheData.isRechargeVipSuccess) {
            // Calls the superclass back handling directly, because onBackPressed in this class
            // routes back here and would show the dialog again.
            super.onBackPressed()
            finish()
        } else {
            LogUtil.d(
                TAG,
                "用户是否开通或续费会员-" + CacheData.isRechargeVipSuccess
            )
            val dialog = YuJDialog(this, R.layout.dialog_vip_center_back_view)
            // The leave option closes the dialog before finishing, so the dialog window is closed
            // before the activity finishes.
            dialog.setOnClick(R.id.vip_center_back_text) {
                dialog.dismiss()
                super.onBackPressed()
                finish()
            }
            dialog.setOnClick(
                R.id.vip_center_stay_text,
                VipMemberCenterPersonActivityBackLastActivityClosure2(dialog)
            )
            // Not cancelable, so the user has to pick leave or stay.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    private fun vipAliClickOrWxClickDot(type: Int) {
        // 点击选中微信支付或支付宝支付 点埋
        when (type) {
            0 -> {
                AppUtil.trackEvent(this, "click_Wechat_InVIPBox_InHP")
            }
            1 -> {
                AppUtil.trackEvent(this, "click_AliPay_InVIPBox_InHP")
            }
        }
    }

    fun vipPriceItemClickDot(type: Int) {
        // 点击商品选项 点埋
        when (type) {
            0 -> {
                when (mTagPosition) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_30daysOptions_InVIPPage_HP_Male")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_30daysOptions_InSVIPBox_InHP")
                    }
                }
            }
            1 -> {
                when (mTagPosition) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_60daysOptions_InVIPPage_HP_Male")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_60daysOptions_InSVIPBox_InHP")
                    }
                }
            }
            2 -> {
                when (mTagPosition) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_180daysOptions_InVIPPage_HP_Male")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_180daysOptions_InSVIPBox_InHP")
                    }
                }
            }
        }
    }

    private fun vipOpenButtonClickDot() {
        // 点击开通VIP SVIP  点埋
        when (mTagPosition) {
            0 -> {
                when (CacheData.mSex) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_HP_Female")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_BecameVIPBT_InVIPPage_HP_Male")
                    }
                }
            }
            1 -> {
                when (CacheData.mSex) {
                    0 -> {
                        AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_HP_Female")
                    }
                    1 -> {
                        AppUtil.trackEvent(this, "click_BecameSVIPBT_InSVIPPage_HP_Male")
                    }
                }
            }
        }
    }
}
