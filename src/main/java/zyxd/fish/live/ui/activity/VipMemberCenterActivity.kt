/*
 * Runs the membership purchase screen, where the user picks a VIP or SVIP tab, a price option and
 * a payment method, then creates an order. A two-page ViewPager2 holds the VIP and SVIP fragments,
 * and a TabLayoutMediator titles the tabs. The shared field mTagPosition selects which goods are
 * requested, which header and button texts are drawn, and which events are tracked. When a goods
 * request succeeds, the same goodList instance is refilled, the default choice mPosition is
 * recomputed from the goods status, and the price grid and buy-button listener are rebound. The
 * buy button reads payType and mPosition to create a WeChat or Alipay order, and the back action
 * may first show a retention dialog to users who are not members.
 */
package zyxd.fish.live.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.m7.imkfsdk.view.SpaceItemDecoration

import zyxd.fish.live.R
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.adapter.VipOpenPriceAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.MenuManager
import zyxd.fish.live.request.RequestOrder
import zyxd.fish.live.request.RequestRecharge
import zyxd.fish.live.ui.fragment.SVipTagFragment
import zyxd.fish.live.ui.fragment.VipTagFragment
import zyxd.fish.live.ui.view.YuJDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT

/**
 * 开通会员页面【VIP-SVIP】
 */
class VipMemberCenterActivity : BaseActivity() {
    /**
     * Prefix passed to every LogUtil call in this activity, so its log lines can be filtered
     * together.
     */
    internal val TAG = "会员中心："
    override fun attachLayoutRes(): Int {
        return R.layout.activity_vip_member_center_layout
    }

    /**
     * Requests goods for the tab in mTagPosition with isInitView false, because initTabLayout
     * already draws the header. retryRecharge also re-enters this method after a failed request.
     */
    override fun initData() {
        requestVipRecharge(false)
    }

    override fun initView() {
        initTabLayout()
    }

    override fun start() {}


    /**
     * The status-bar spacer is looked up after super.onCreate, so the layout must already be
     * inflated by that point or findViewById returns null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBackView()
    }

    /**
     * 设置返回键、状态高度
     */
    private fun initBackView() {
        AppUtils.setTransBg(this)
        //设置状态栏高度,重新设置布局高度；
        val params = findViewById<LinearLayout>(R.id.vip_center_top_statues_bar).layoutParams
        // The cast assumes the spacer's parent is a LinearLayout; any other parent type throws
        // ClassCastException here.
        val param = params as LinearLayout.LayoutParams
        // Sizing the spacer to the system status bar height keeps the title row below the
        // translucent bar enabled by setTransBg.
        param.height = AppUtils.getStatusBarHeight(this)
        findViewById<LinearLayout>(R.id.vip_center_top_statues_bar).layoutParams = param
        // The back callback goes through backLastActivity, so the toolbar back button and the
        // system back key show the same retention dialog.
        AppUtil.initBackView(
            this,
            "VIP会员中心",
            0,
            false,
            false,
            "#2A2C2C",
            "#FFFFFF"
        ) {
            backLastActivity() //退出上一级页面处理
        }
    }

    /**
     * 初始化会员信息页面【头部-用户信息】
     */
    private var payType = 1
    /**
     * Index into the current goods list, read by saveWxOrder and saveAliPayOrder through
     * getOrderId. It is only overwritten when some good has status 1, so it keeps its previous
     * value otherwise, even across a tab switch.
     */
    internal var mPosition = 2 //商品列表选中位置，初始化默认位置
    /**
     * Reads mTagPosition, so callers must update the tab index first; onPageSelected sets it
     * before the request whose success calls this method.
     */
    private fun initVipMemberCenterView() {
        LogUtil.d(TAG, "初始化 Vip-特权位置-$mTagPosition")
        initVipHeadView()
        initOtherView()
    }

    /**
     *初始化头部-用户信息视图
     */
    private fun initVipHeadView() {
        GlideUtil.loadRoundIv(this, findViewById(R.id.vip_center_user_img), CacheData.mAvatar)
        findViewById<TextView>(R.id.vip_center_nickname_txt).text = CacheData.mNick
        // Only tabs 0 and 1 are handled; any other value leaves the header as it was. For a
        // non-member, the privilege count in the text depends on mSex: 0 gives the first wording,
        // and any other value gives the second.
        when (mTagPosition) {
            0 -> {
                //vip界面头部
                if (CacheData.isVip) {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    //有效期
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.vip_small_center_icon)
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    // The expiry timestamp from CacheData is formatted by SystemUtil.getDate
                    // before it is shown after the "valid until" label.
                    val startTime = SystemUtil.getDate(CacheData.vipExpirationTime)
                    LogUtil.d(TAG, "时间-${CacheData.vipExpirationTime}-格式化时间-$startTime")
                    findViewById<TextView>(R.id.vip_center_time_txt).text =
                        "有效期至  $startTime"
                } else {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.vip_small_normal_icon)
                    //和普通用户
                    findViewById<TextView>(R.id.vip_center_time_txt).text =
                        if (CacheData.mSex == 0) "尚未开通VIP·会员可尊享6大特权" else "尚未开通VIP·会员可尊享7大特权"
                }
            }

            // In the SVIP branch, a member gets the SVIP background and icon. A non-member gets
            // the same neutral VIP icon and hidden backgrounds as in the VIP branch, and only the
            // text differs.
            1 -> {
                //svip界面头部
                if (CacheData.isSVip) {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.VISIBLE

                    // SVIP 有效期
                    val startTime = SystemUtil.getDate(CacheData.svipExpirationTime)
                    LogUtil.d(TAG, "时间-${CacheData.vipExpirationTime}-格式化时间-$startTime")
                    findViewById<TextView>(R.id.vip_center_time_txt).text =
                        "有效期至  $startTime"
                } else {
                    findViewById<ImageView>(R.id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.svip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(R.id.vip_center_icon_img).setImageResource(R.mipmap.vip_small_normal_icon)
                    //和普通用户
                    findViewById<TextView>(R.id.vip_center_time_txt).text =
                        if (CacheData.mSex == 0) "尚未开通SVIP·会员可尊享8大特权" else "尚未开通SVIP·会员可尊享11大特权"
                }
            }
        }
    }

    /**
     * 初始化其他：【开通按钮文案】
     */
    private fun initOtherView() {
        // The button text switches between renew and obtain according to the membership flag for
        // the current tab. The tip line's privilege count follows the same mSex split as the
        // header.
        when (mTagPosition) {
            0 -> {
                //vip界面
                //vip会员按钮显示
                findViewById<TextView>(R.id.open_vip_txt).text =
                    if (CacheData.isVip) "续费VIP会员" else "获取VIP会员"
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    (if (CacheData.mSex == 0) "VIP尊享6大特权" else "VIP尊享7大特权")
            }

            1 -> {
                //svip界面
                //svip会员按钮显示
                findViewById<TextView>(R.id.open_vip_txt).text =
                    if (CacheData.isSVip) "续费SVIP会员" else "获取SVIP会员"
                findViewById<TextView>(R.id.vip_center_tag_tip).text =
                    (if (CacheData.mSex == 0) "SVIP尊享8大特权" else "SVIP尊享11大特权")
            }
        }
    }

    /**
     * 初始化TabLayout样式
     */
    private fun initTabLayout() {
        // Order matters here. The pager adapter must be set before TabLayoutMediator.attach(),
        // which throws IllegalStateException if the ViewPager2 has no adapter. The header is drawn
        // for the default tab 1 before any page change arrives.
        mFragmentListAdd() //添加fragment列表
        initVipMemberCenterView() //初始化界面
        TabLayoutMediator(
            findViewById(R.id.vip_tab_layout),
            findViewById(R.id.vip_view_pager)
        ) { tab: TabLayout.Tab, position: Int ->
            LogUtil.d(TAG, "tab--TabLayoutMediator--$position")
            // Tab 0 is titled VIP, and every other position is titled SVIP, which matches the two
            // fragments added in mFragmentListAdd.
            tab.text = if (position == 0) "VIP" else "SVIP"
        }.attach()
        findViewById<ViewPager2>(R.id.vip_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtil.d(TAG, "vp2--registerOnPageChangeCallback--$position")
                //ViewPager2页面选中监听/页卡切换,通知开通Vip-SVIP Fragment刷新数据
                when (position) {
                    0 -> {
                        //vip
                        VipTagFragment.getInstance(0).vipTagGetDate(position)
                    }

                    1 -> {
                        //svip
                        SVipTagFragment.getInstance(0).sVipTagGetDate(position)
                    }
                }
                // The tab index is stored before the request so that requestVipRecharge picks the
                // matching goods id. Passing true also redraws the header and button texts for the
                // new tab once the goods arrive.
                mTagPosition = position
                //请求商品接口
                requestVipRecharge(true)
            }
        })
        // The agreement link and the two payment toggles are bound once here. The buy button is
        // bound later, after goods load.
        vipAgreementClick()
        vipPriceRechargeWxClick()
        vipPriceRechargeAliClick()
    }

    /**
     * 添加Fragment列表
     */
    internal var mTagPosition = 1 //默认选中：1-svip页卡
    private lateinit var mAdapter: MyPagerAdapter
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Fragment order defines tab meaning: index 0 is VIP and index 1 is SVIP. Each call appends to
     * mFragments, so calling this a second time would add duplicate pages.
     */
    private fun mFragmentListAdd() {
        mFragments.add(VipTagFragment.getInstance(0))
        mFragments.add(SVipTagFragment.getInstance(1))
        mAdapter = MyPagerAdapter(this, mFragments)
        findViewById<ViewPager2>(R.id.vip_view_pager).adapter = mAdapter
        // Starting on page 1 matches the default mTagPosition of 1, so the first goods request and
        // the first header are for SVIP.
        findViewById<ViewPager2>(R.id.vip_view_pager).currentItem = 1
    }

    /**
     * 开通/续费-会员按钮点击
     */
    private fun openVipClick() {
        LogUtil.d(TAG, "点击开通会员-${goodList.size}")
        // Each call replaces the previous click listener, so rebinding after every load leaves one
        // active listener. A payType other than 1 or 2 creates no order, but the click event is
        // still tracked.
        findViewById<TextView>(R.id.open_vip_txt).setOnClickListener {
            when (payType) {
                1 -> {
                    saveWxOrder() //微信支付订单保存
                }

                2 -> {
                    saveAliPayOrder() //支付宝支付
                }
            }
            vipOpenButtonClickDot() //会员会员按钮点击上报打点
        }
    }

    /**
     * 重试获取充值项数据
     */
    private var retryCount = 0 //充值重试次数，充值请求次数在超过3次不主动请求接口
    /**
     * Failed loads 1 to 3 each increment the counter and request again through initData. On the
     * fourth failure the counter drops to 0 with no request, so a later failure starts a new round
     * of three. A successful load does not reset the counter.
     */
    private fun retryRecharge() {
        if (retryCount < 3) {
            retryCount++
            initData()
        } else {
            retryCount = 0
        }
    }

    /**
     * 请求VIP-商品接口
     */
    private fun requestVipRecharge(isInitView: Boolean) {
        LogUtil.d(TAG, "requestVipRecharge--$mTagPosition")
        // The goods id is 4 for the VIP tab and 5 for every other tab value.
        val gooId = if (mTagPosition == 0) 4 else 5
        RequestRecharge.getInstance()
            .request(this, CacheData.mUserId, gooId, object : MsgCallback {
                override fun onUpdate(updateCode: Int) {
                    LogUtil.d(TAG, "VIP 数据请求状态-$updateCode--$gooId")
                    //updateCode 0：请求失败 1：请求成功
                    if (updateCode == 1) {
                        // The list is cleared and refilled in place because the lazily built
                        // adapter holds this exact list instance. Assigning a new list would leave
                        // the adapter showing stale items.
                        goodList.clear()
                        goodList.addAll(RequestRecharge.getInstance().goods)
                        mVipOpenPriceAdapter.notifyDataSetChanged()
                        LogUtil.d(TAG, "点击开通会员-$goodList")
                        // The default selection is recomputed only after the list holds the new
                        // goods, so mPosition indexes the same list that getOrderId reads.
                        forGoodsListGetPosition(goodList) //获取默认值选中项
                        priceAdapterView() //初始化价格视图,recyclerView 视图跟监听放一起
                        openVipClick() //处理点击开通会员
                        // isInitView is true only on a tab change; on the first load initTabLayout
                        // has already drawn the header.
                        if (isInitView) {
                            initVipMemberCenterView()
                        }
                    } else if (updateCode == 0) {
                        retryRecharge()
                    }
                }
            })
    }

    /**
     * On success, shows the success dialog, then rebinds the selection, price grid and buy button,
     * and redraws the header from CacheData. Failures are ignored, so nothing on screen changes.
     */
    fun requestUserInfo() {
        MenuManager.requestUserInfo(this, "--vipCenterActivity--", object : RequestCallback {
            override fun onSuccess(`object`: Any, msg: String, code: Int, isRefresh: Int) {
                showOpenSuccessDialog()
                forGoodsListGetPosition(goodList) //获取默认值选中项
                priceAdapterView() //初始化价格视图,recyclerView 视图跟监听放一起
                openVipClick() //处理点击开通会员
                //更新会员信息视图
                initVipMemberCenterView()
            }

            override fun onFail(msg: String, code: Int, isRefresh: Int) {
            }
        })

    }

    /**
     * 商品列表适配器
     */
    internal var goodList: MutableList<GoodsInfo> = ArrayList()
    /**
     * Built on first access, which happens in the success path of requestVipRecharge, and bound to
     * goodList for the activity's lifetime.
     */
    private val mVipOpenPriceAdapter by lazy {
        VipOpenPriceAdapter(goodList)
    }

    /**
     * 初始化商品列表布局
     */
    @SuppressLint("WrongConstant")
    private fun priceAdapterView() {
        // Runs after every successful load, so the layout manager and adapter are reassigned each
        // time. That reuses the same adapter instance.
        findViewById<RecyclerView>(R.id.vip_price_rl).apply {
            isNestedScrollingEnabled = true
            // Three columns, vertical: six goods fill two rows.
            layoutManager = GridLayoutManager(context, 3, OrientationHelper.VERTICAL, false)
            adapter = mVipOpenPriceAdapter
            setHasFixedSize(true)
            // The spacing decoration is added only when none exists, so repeated calls don't stack
            // extra gaps. The spacing is 5dp converted to pixels.
            if (this@VipMemberCenterActivity.findViewById<RecyclerView>(R.id.vip_price_rl).itemDecorationCount == 0)
                addItemDecoration(SpaceItemDecoration(AppUtil.dip2px(context, 5f), 0))
        }
        // Item-child clicks are handled by a separate class that receives the adapter and this
        // activity.
        mVipOpenPriceAdapter.setOnItemChildClickListener(
            VipMemberCenterActivityPriceAdapterViewInlinedRunLambda1(mVipOpenPriceAdapter, this)
        )
    }


    /**
     * GoodsList获取status = 1 的选中项下标
     */
    private fun forGoodsListGetPosition(goodsList: MutableList<GoodsInfo>) {
        LogUtil.d(TAG, "遍历获取默认选中值-$goodsList")
        // The last good with status 1 wins. For example, statuses [0, 1, 1] give mPosition 2, and
        // a list with no status 1 keeps the previous mPosition.
        for (i in goodsList.indices) {
            if (goodsList[i].status == 1) {
                mPosition = i
            }
        }
    }

    /**
     * 支付方式-微信-选中点击
     */
    private fun vipPriceRechargeWxClick() {
        // Sets payType 1 for WeChat and swaps both icons, so exactly one method looks checked. The
        // Alipay handler does the reverse with payType 2.
        findViewById<ImageView>(R.id.vip_price_recharge_wx).setOnClickListener {
            payType = 1
            findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.ali_uncheck_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.wx_check_bg)
        }
    }

    /**
     * 支付方式-支付宝-选中点击
     */
    private fun vipPriceRechargeAliClick() {
        findViewById<ImageView>(R.id.vip_price_recharge_ali).setOnClickListener {
            payType = 2
            findViewById<ImageView>(R.id.vip_price_recharge_ali).setBackgroundResource(R.mipmap.ali_check_bg)
            findViewById<ImageView>(R.id.vip_price_recharge_wx).setBackgroundResource(R.mipmap.wx_uncheck_bg)
        }
    }

    /**
     * 微信充值创建订单
     */
    private fun saveWxOrder() {
        LogUtil.d(TAG, "保存微信订单-用户-${CacheData.mUserId}-选中-$mPosition")
        // The gear id comes from the RequestRecharge singleton's last loaded goods, the same
        // source goodList was copied from, at index mPosition.
        val gearId = RequestRecharge.getInstance().getOrderId(mPosition)
        // The third argument differs between the two payment paths: 11 here and 15 in
        // saveAliPayOrder. The result is handled by the named closure class.
        val orderRequest = OrderRequest(CacheData.mUserId, gearId, 11)
        RequestOrder.getInstance().request(
            this,
            orderRequest,
            0,
            VipMemberCenterActivitySaveWxOrderClosure(this)
        )
    }

    /**
     * 支付宝充值创建订单
     */
    private fun saveAliPayOrder() {
        LogUtil.d(TAG, "保存支付宝订单-用户-${CacheData.mUserId}-选中-$mPosition")
        val gearId = RequestRecharge.getInstance().getOrderId(mPosition)
        val orderRequest = OrderRequest(CacheData.mUserId, gearId, 15)
        RequestOrder.getInstance().request(
            this, orderRequest,
            0,
            VipMemberCenterActivitySaveAliPayOrderClosure(this)
        )
    }

    /**
     *设置协议
     */
    private fun vipAgreementClick() {
        //"点击按钮即同意《“VIP会员”服务协议》"
        findViewById<TextView>(R.id.vip_price_agree_txt).text =
            Html.fromHtml("点击按钮即同意<font color='#E1BB7C'>《“VIP会员”服务协议》</font>")
        // Opens the web page with argument 8 and records the agreement-click event.
        findViewById<TextView>(R.id.vip_price_agree_txt).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 8)
            AppUtil.trackEvent(this, "click_VIPServiceAgreement_InVIPBox_InVIPPage")
        }
    }

    /**
     * 开通会员成功
     */
    private fun showOpenSuccessDialog() {
        LogUtil.d(TAG, "展示开通成功弹框-${CacheData.isSVip}-${CacheData.isVip}")
        // The avatar is loaded only if the dialog layout contains that view. SVIP is checked
        // before VIP, so a user with both flags sees the SVIP variant, and a user with neither
        // keeps the layout's default visibility.
        YuJDialog(this, R.layout.dialog_vip_center_open_success_view).apply {
            //  头像设置
            this.getItemView(R.id.vip_member_user_img)?.let {
                GlideUtil.loadRoundIv(
                    this@VipMemberCenterActivity,
                    it as ImageView,
                    CacheData.mAvatar
                )
            }
            when {
                CacheData.isSVip -> { //SVIP-文案不同，提示语文案。背景图不同
                    getItemView(R.id.vip_member_tip).visibility = View.GONE
                    getItemView(R.id.svip_member_tip).visibility = View.VISIBLE
                    getItemView(R.id.vip_member_user_bg).visibility = View.GONE
                    getItemView(R.id.svip_member_user_bg).visibility = View.VISIBLE
                }

                CacheData.isVip -> {  //vip
                    getItemView(R.id.vip_member_tip).visibility = View.VISIBLE
                    getItemView(R.id.svip_member_tip).visibility = View.GONE
                    getItemView(R.id.vip_member_user_bg).visibility = View.VISIBLE
                    getItemView(R.id.svip_member_user_bg).visibility = View.GONE
                }
            }
            setOnClick(
                R.id.vip_member_sure_text,
                VipMemberCenterActivityShowOpenSuccessDialogClosure2(this)
            )
            // The dialog can't be dismissed by back or an outside tap, so the user must press the
            // confirm button.
            setCancelable(false)
            show()
        }
    }

    /**
     * 创建退出弹窗点击事件(导引处理)
     */
    private fun backLastActivity() {
        // The retention dialog appears only when the user is neither VIP nor SVIP and no recharge
        // success is cached; otherwise the screen closes at once.
        if (!CacheData.isVip && !CacheData.isSVip && !CacheData.isRechargeVipSuccess) {
            //用户-非会员需要弹出弹框
            LogUtil.d(TAG, "用户是否开通或续费会员-${CacheData.isRechargeVipSuccess}")
            YuJDialog(this, R.layout.dialog_vip_center_back_view).apply {
                setOnClick(R.id.vip_center_back_text, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                        // super@VipMemberCenterActivity calls the inherited back handling
                        // directly, bypassing this class's override, which would otherwise reopen
                        // the dialog.
                        super@VipMemberCenterActivity.onBackPressed()
                        finish()
                    }
                })
                setOnClick(R.id.vip_center_stay_text, VipMemberCenterActivityBackLastActivityClosure2(this))
                setCancelable(false)
                show()
            }
        } else {
            // super.onBackPressed runs the parent implementation, not the override below, so there
            // is no recursion back into this method.
            super.onBackPressed()
            finish()
        }
    }

    /**
     * Routes the system back key through the same membership check as the toolbar back button.
     */
    override fun onBackPressed() {
        backLastActivity()
    }

    /**
     * 微信-支付宝支付点击事件
     * @param dotType 0-微信支付点击打点，1-支付宝支付点击打点
     */
    private fun vipAliClickOrWxClickDot(dotType: Int) {
        // dotType 0 tracks a WeChat click, 1 tracks an Alipay click, and any other value records
        // nothing.
        when (dotType) {
            0 -> {
                //微信支付 vip/svip(开通/续费/其他值)
                AppUtil.trackEvent(
                    this, "click_Wechat_InVIPBox_InVIPPage"
                )
            }

            1 -> {
                //支付宝支付 vip/svip(开通/续费/其他值)
                AppUtil.trackEvent(
                    this, "click_AliPay_InVIPBox_InVIPPage"
                )
            }
        }
    }

    /**
     * 开通-续费会员按钮点击 vip/svip(开通/续费/其他值)
     */
    private fun vipOpenButtonClickDot() {
        // The event name depends on both the tab and mSex. Combinations outside 0 and 1 send no
        // event.
        when (mTagPosition) {
            0 -> {
                when (CacheData.mSex) {
                    0 -> {
                        AppUtil.trackEvent(
                            this, "click_BecameVIPBT_InVIPPage_MyPage_Female",
                        )
                    }

                    1 -> {
                        AppUtil.trackEvent(
                            this, "click_BecameVIPBT_InVIPPage_MyPage_Male",
                        )
                    }
                }
            }

            1 -> {
                when (CacheData.mSex) {
                    0 -> {
                        //svip男生
                        AppUtil.trackEvent(
                            this, "click_BecameSVIPBT_InSVIPPage_MyPage_Male",
                        )
                    }

                    1 -> {
                        //svip女生
                        AppUtil.trackEvent(
                            this, "click_BecameSVIPBT_InSVIPPage_MyPage_Female",
                        )
                    }
                }
            }
        }
    }

    /**
     * 价格选项点击
     */
    internal fun vipPriceItemClickDot(pos: Int) {
        // pos is the tapped price item's index. Positions 0, 1 and 2 map to three event names per
        // tab, and any higher index records nothing.
        when (pos) {
            0 -> {
                when (mTagPosition) {
                    0 -> {
                        //vip
                        AppUtil.trackEvent(
                            this, "click_30daysOptions_InVIPPage_MyPage_Male",
                        )
                    }

                    1 -> {
                        //svip
                        AppUtil.trackEvent(
                            this, "click_30daysOptions_InSVIPPage_MyPage_Male",
                        )
                    }
                }
            }

            1 -> {
                when (mTagPosition) {
                    0 -> {
                        //vip
                        AppUtil.trackEvent(
                            this, "click_60daysOptions_InVIPPage_MyPage_Male",
                        )
                    }

                    1 -> {
                        //svip
                        AppUtil.trackEvent(
                            this, "click_60daysOptions_InSVIPPage_MyPage_Male",
                        )
                    }
                }
            }

            2 -> {
                when (mTagPosition) {
                    0 -> {
                        //vip
                        AppUtil.trackEvent(
                            this, "click_180daysOptions_InVIPPage_MyPage_Male",
                        )
                    }

                    1 -> {
                        //svip
                        AppUtil.trackEvent(
                            this, "click_180daysOptions_InSVIPPage_MyPage_Male",
                        )
                    }
                }
            }
        }
    }
}
