/*
 * Builds and shows a full-width, bottom-anchored VIP purchase dialog. It pairs a one-item-per-page
 * carousel of six fixed privilege tags with a three-column grid of goods, and places an order for
 * the selected goods through the chosen payment channel. vipMemberRechargeDialog is the entry
 * point: it closes any earlier dialog, picks a default goods index, wires both RecyclerViews and
 * every click listener, then stores the new dialog in the dialog field. Page changes come back
 * through the PageListener callbacks, which redraw the indicator and six dots. The pay button
 * reads the shared payType and mPosition state when it calls saveWxOrder or saveAliPayOrder.
 */
package zyxd.fish.live.ui.view

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.GoodsInfo
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.VipTag
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.PageIndicatorView
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.m7.imkfsdk.view.SpaceItemDecoration

import java.util.concurrent.atomic.AtomicReference

import zyxd.fish.live.R
import zyxd.fish.live.adapter.VipOpenPriceAdapter
import zyxd.fish.live.adapter.VipOpenTagAdapter
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.request.RequestOrder
import zyxd.fish.live.request.RequestRecharge
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT

/**
 * vip开通价格
 */
class VipMemberOpenDialog : PagerGridLayoutManager.PageListener {
    internal val TAG = "VIP充值弹框"

    /**
     * Replaced on every vipMemberRechargeDialog call, even when the activity check fails and no
     * dialog is shown; the closure classes read it through the owner to report results.
     */
    internal var callback: MsgCallback? = null
    /**
     * A new instance is created for each dialog and set to null by the dismiss listener, so the
     * previous and next buttons do nothing after dismissal.
     */
    private var mLayoutManager: PagerGridLayoutManager? = null
    /**
     * Holds only the most recently built dialog; showDialog sets it to null, and the page and dot
     * callbacks look their views up through it.
     */
    var dialog: AlertDialog? = null
        private set
    internal var mContext: Activity? = null
    private var mUserId: Long = 0
    /**
     * Goods index passed to getOrderId; starts at 2 and is only overwritten when some goods has
     * status 1, so it can carry over from an earlier call.
     */
    internal var mPosition: Int = 2
    /**
     * 1 selects WeChat and 2 selects Alipay; it is not reset when a new dialog is built, so the
     * last choice persists across calls.
     */
    private var payType = 1
    private var VipClickTag = -1

    /**
     * Closes the dialog only if it is showing, then sets an empty MsgCallback as RequestOrder's
     * pay callback; any exception is printed and swallowed.
     */
    fun dismiss() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
            RequestOrder.getInstance().setPayCallBack(object : MsgCallback {
                override fun onUpdate(type: Int) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dismisses and forgets any previous dialog before checking the activity, so the old dialog is
     * gone even when this returns false and the caller aborts.
     */
    private fun showDialog(context: Activity): Boolean {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (!AppUtil.isActivityRunning(context)) {
            false
        } else true
    }

    /**
     * Each page holds one tag (one row, one column), so pageSize follows the tag count; the
     * indicator is rebuilt only when both the dialog and the view exist.
     */
    override fun onPageSizeChanged(pageSize: Int) {
        LogUtil.d(TAG, "onPageSizeChanged-$pageSize")
        if (dialog != null) {
            val pageIndicatorView = dialog?.getView<PageIndicatorView>(R.id.vip_price_indicator_rcl)
            if (pageIndicatorView != null) {
                pageIndicatorView.initIndicator(pageSize)
            }
        }
    }

    override fun onPageSelect(pageIndex: Int) {
        LogUtil.d(TAG, "onPageSelect-$pageIndex")
        if (dialog != null) {
            val pageIndicatorView = dialog?.getView<PageIndicatorView>(R.id.vip_price_indicator_rcl)
            if (pageIndicatorView != null) {
                pageIndicatorView.setSelectedPage(pageIndex)
            }
        }
        // Maps page 0 to 5 onto dots 1 to 6. For example, page 2 turns dialog_vip_dot_bg3 purple
        // and the other five normal. An index above 5 leaves every dot unchanged.
        when (pageIndex) {
            0 -> selectTagChangeTagColor(
                R.id.dialog_vip_dot_bg1,
                R.id.dialog_vip_dot_bg2,
                R.id.dialog_vip_dot_bg3,
                R.id.dialog_vip_dot_bg4,
                R.id.dialog_vip_dot_bg5,
                R.id.dialog_vip_dot_bg6
            )
            1 -> selectTagChangeTagColor(
                R.id.dialog_vip_dot_bg2,
                R.id.dialog_vip_dot_bg1,
                R.id.dialog_vip_dot_bg3,
                R.id.dialog_vip_dot_bg4,
                R.id.dialog_vip_dot_bg5,
                R.id.dialog_vip_dot_bg6
            )
            2 -> selectTagChangeTagColor(
                R.id.dialog_vip_dot_bg3,
                R.id.dialog_vip_dot_bg1,
                R.id.dialog_vip_dot_bg2,
                R.id.dialog_vip_dot_bg4,
                R.id.dialog_vip_dot_bg5,
                R.id.dialog_vip_dot_bg6
            )
            3 -> selectTagChangeTagColor(
                R.id.dialog_vip_dot_bg4,
                R.id.dialog_vip_dot_bg1,
                R.id.dialog_vip_dot_bg2,
                R.id.dialog_vip_dot_bg3,
                R.id.dialog_vip_dot_bg5,
                R.id.dialog_vip_dot_bg6
            )
            4 -> selectTagChangeTagColor(
                R.id.dialog_vip_dot_bg5,
                R.id.dialog_vip_dot_bg1,
                R.id.dialog_vip_dot_bg2,
                R.id.dialog_vip_dot_bg3,
                R.id.dialog_vip_dot_bg4,
                R.id.dialog_vip_dot_bg6
            )
            5 -> selectTagChangeTagColor(
                R.id.dialog_vip_dot_bg6,
                R.id.dialog_vip_dot_bg1,
                R.id.dialog_vip_dot_bg2,
                R.id.dialog_vip_dot_bg3,
                R.id.dialog_vip_dot_bg4,
                R.id.dialog_vip_dot_bg5
            )
        }
    }

    /**
     * The first id gets the selected drawable and the other five get the normal one, so only the
     * first argument's position matters. Each lookup is skipped when the dialog or the view is
     * missing.
     */
    private fun selectTagChangeTagColor(
        selectDotId: Int,
        selectDotId1: Int,
        selectDotId2: Int,
        selectDotId3: Int,
        selectDotId4: Int,
        selectDotId5: Int
    ) {

        if (dialog != null) {
            val selectView0 = dialog!!.getView<View>(selectDotId)
            if (selectView0 != null) {
                selectView0.setBackgroundResource(R.drawable.vip_price_circle_purple)
            }
        }
        if (dialog != null) {
            val selectView0 = dialog!!.getView<View>(selectDotId1)
            if (selectView0 != null) {
                selectView0.setBackgroundResource(R.drawable.vip_price_circle_purple_normal)
            }
        }
        if (dialog != null) {
            val selectView0 = dialog!!.getView<View>(selectDotId2)
            if (selectView0 != null) {
                selectView0.setBackgroundResource(R.drawable.vip_price_circle_purple_normal)
            }
        }
        if (dialog != null) {
            val selectView0 = dialog!!.getView<View>(selectDotId3)
            if (selectView0 != null) {
                selectView0.setBackgroundResource(R.drawable.vip_price_circle_purple_normal)
            }
        }
        if (dialog != null) {
            val selectView0 = dialog!!.getView<View>(selectDotId4)
            if (selectView0 != null) {
                selectView0.setBackgroundResource(R.drawable.vip_price_circle_purple_normal)
            }
        }
        if (dialog != null) {
            val selectView0 = dialog!!.getView<View>(selectDotId5)
            if (selectView0 != null) {
                selectView0.setBackgroundResource(R.drawable.vip_price_circle_purple_normal)
            }
        }
    }

    /**
     * Returns null when the activity is not running, otherwise the shown dialog. vipClickTag 0 or
     * 1 chooses which set of tracking events every listener sends, and any other value sends none.
     */
    fun vipMemberRechargeDialog(
        context: Activity,
        goodList: List<GoodsInfo>,
        userId: Long,
        vipClickTag: Int,
        msgCallback: MsgCallback
    ): AlertDialog? {
        // Set before the activity check, so a rejected call still replaces the previous callback.
        callback = msgCallback
        if (!showDialog(context)) {
            return null
        }
        //初始化公共对象和商品数据
        mContext = context
        mUserId = userId

        // The same holder is passed to the item click listener, so the listener and the price
        // adapter start from one shared list.
        val goodListRef = AtomicReference<List<GoodsInfo>?>(goodList)
        // Must run before the views are built so mPosition holds the default index before any pay
        // click.
        forPriceGoodsList(goodListRef.get()!!)
        val tagList = getVipTagList()
        if (tagList != null) {
            LogUtil.d(TAG, "VIP 购买轮播弹框数据-$tagList")
            // The dialog is shown first; the adapters, layout managers and listeners below are
            // attached to an already visible dialog.
            val dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_vip_member_price)
                .setText(
                    R.id.vip_price_agree_txt,
                    Html.fromHtml("点击按钮即同意<font color='#7744FF'>《“VIP会员”服务协议》</font>")
                )
                .setCancelable(true)
                .fullWidth() // 设置dialog的宽度为屏幕的宽度
                .location().fromBottom(true)
                .show()
            // A one-row, one-column pager makes each tag its own page; registering this as the
            // listener routes page changes to onPageSelect and onPageSizeChanged.
            mLayoutManager = PagerGridLayoutManager(1, 1, 1)
            if (mLayoutManager != null) {
                mLayoutManager?.setPageListener(this)
            }
            if (mLayoutManager != null) {
                mLayoutManager?.setChangeSelectInScrolling(true)
            }
            // The snap helper is attached only to the privilege list, so that list settles on
            // whole pages and the price grid scrolls freely.
            val pageGridSnapHelper = PagerGridSnapHelper()
            val dialog_vip_privilege = dialog.getView<RecyclerView>(R.id.vip_price_privilege_rl)
            val dialog_vip_price = dialog.getView<RecyclerView>(R.id.vip_price_rl)
            pageGridSnapHelper.attachToRecyclerView(dialog_vip_privilege)
            val vipOpenTagAdapter = VipOpenTagAdapter(tagList.toMutableList())
            val vipOpenPriceAdapter = VipOpenPriceAdapter(goodListRef.get()!!.toMutableList())
            dialog_vip_privilege.isNestedScrollingEnabled = true
            dialog_vip_privilege.layoutManager = mLayoutManager
            dialog_vip_privilege.adapter = vipOpenTagAdapter
            dialog_vip_privilege.setHasFixedSize(true)
            dialog_vip_price.isNestedScrollingEnabled = true
            // Three columns, vertical, so three goods fill one row and a fourth starts a second
            // row.
            dialog_vip_price.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            dialog_vip_price.adapter = vipOpenPriceAdapter
            dialog_vip_price.setHasFixedSize(true)
            // The 5dp spacing decoration is added only when none exists, so it is never stacked on
            // a list that already has one.
            if (dialog_vip_price.itemDecorationCount == 0) {
                dialog_vip_price.addItemDecoration(
                    SpaceItemDecoration(
                        AppUtil.dip2px(context, 5f), 0
                    )
                )
            }
            // Item child clicks are handled by the named listener class, which receives the
            // adapter, this dialog helper, the shared goods holder and vipClickTag.
            vipOpenPriceAdapter.setOnItemChildClickListener(
                VipMemberOpenDialogVipMemberRechargeDialogInlinedRunLambda1(
                    vipOpenPriceAdapter, this, goodListRef, vipClickTag
                )
            )
            //点击关闭
            dialog.setOnClickListener(R.id.vip_price_close, VipMemberOpenDialogVipMemberRechargeDialogClosure4(dialog))
            //点击上一个
            dialog.setOnClickListener(R.id.vip_price_previous_img,
                object : View.OnClickListener {
                    // Goes back one page in the privilege carousel; the page change then reaches
                    // onPageSelect, which updates the dots.
                    override fun onClick(v: View?) {
                        LogUtil.d(TAG, "点击上一个")
                        if (mLayoutManager != null) {
                            mLayoutManager?.prePage()
                        }
                    }
                })
            //点击下一个
            dialog.setOnClickListener(R.id.vip_price_next_img,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        LogUtil.d(TAG, "点击下一个")
                        if (mLayoutManager != null) {
                            mLayoutManager?.nextPage()
                        }
                        // Tracking happens only for vipClickTag 0 or 1 and runs even when the
                        // layout manager is already null.
                        when (vipClickTag) {
                            0 -> AppUtil.trackEvent(context, "click_MoreBT_InHP")
                            1 -> AppUtil.trackEvent(context, "click_MoreBT_InVIPPage")
                        }
                    }
                })
            //点击vip协议

            dialog.setOnClickListener(R.id.vip_price_agree_txt, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    LogUtil.d(TAG, "点击vip协议")
                    jumpToVipRechargeAgreementPage(context)
                    when (vipClickTag) {
                        0 -> AppUtil.trackEvent(context, "click_VIPServiceAgreement_InVIPBox_InHP")
                        1 -> AppUtil.trackEvent(context, "click_VIPServiceAgreement_InVIPBox_InVIPPage")
                    }
                }
            })
            //点击选择微信充值
            dialog.setOnClickListener(R.id.vip_price_recharge_wx,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Sets WeChat for the pay button, then swaps the two icons so WeChat shows
                        // checked and Alipay unchecked.
                        payType = 1
                        val ali_pay_img = dialog?.getView<ImageView>(R.id.vip_price_recharge_ali)
                        if (ali_pay_img != null) {
                            ali_pay_img.setBackgroundResource(R.mipmap.ali_uncheck_bg)
                        }
                        val wx_pay_img = dialog?.getView<ImageView>(R.id.vip_price_recharge_wx)
                        if (wx_pay_img != null) {
                            wx_pay_img.setBackgroundResource(R.mipmap.wx_check_bg)
                        }
                        when (vipClickTag) {
                            0 -> AppUtil.trackEvent(context, "click_Wechat_InVIPBox_InHP")
                            1 -> AppUtil.trackEvent(context, "click_Wechat_InVIPBox_InVIPPage")
                        }
                    }
                })
            //点击选择支付宝充值
            dialog.setOnClickListener(R.id.vip_price_recharge_ali,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Sets Alipay for the pay button, mirroring the WeChat handler with the
                        // icons reversed.
                        payType = 2
                        val ali_pay_img = dialog?.getView<ImageView>(R.id.vip_price_recharge_ali)
                        if (ali_pay_img != null) {
                            ali_pay_img.setBackgroundResource(R.mipmap.ali_check_bg)
                        }
                        val wx_pay_img = dialog?.getView<ImageView>(R.id.vip_price_recharge_wx)
                        if (wx_pay_img != null) {
                            wx_pay_img.setBackgroundResource(R.mipmap.wx_uncheck_bg)
                        }
                        when (vipClickTag) {
                            0 -> AppUtil.trackEvent(context, "click_AliPay_InVIPBox_InHP")
                            1 -> AppUtil.trackEvent(context, "click_AliPay_InVIPBox_InVIPPage")
                        }
                    }
                })
            //点击支付
            dialog.setOnClickListener(R.id.vip_price_open_button,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A payType other than 1 or 2 places no order, yet the tracking below
                        // still runs because it does not depend on the order branch.
                        when (payType) {
                            1 ->
                                //微信支付

                                saveWxOrder()
                            2 ->
                                //阿里支付
                                saveAliPayOrder()
                        }
                        when (vipClickTag) {
                            0 ->
                                AppUtil.trackEvent(context, "click_BecomeVIPBT_InVIPBox_InHP")
                            1 ->
                                AppUtil.trackEvent(context, "click_BecomeVIPBT_InVIPBox_InVIPPage")
                        }
                    }
                })
            // Only the layout manager is cleared here; the dialog field keeps pointing at the
            // dismissed dialog until showDialog runs again.
            dialog.setOnDismissListener {
                mLayoutManager = null
            }
            // Stored last, so during setup the field still holds null, which showDialog assigned.
            this.dialog = dialog
            return dialog
        }
        return null
    }


    /**
     * The last index whose status is 1 wins. For example, statuses [0, 1, 1] give 2 and [1, 0, 0]
     * give 0; with no status 1, mPosition keeps its earlier value.
     */
    private fun forPriceGoodsList(goodsList: List<GoodsInfo>) {
        for (i in goodsList.indices) {
            val goodsInfo = goodsList[i]
            if (goodsInfo.status == 1) {
                mPosition = i
            }
        }
    }

    /**
     * The list always has six entries in tagIconId order 0 to 5, which matches the six dots
     * handled in onPageSelect.
     */
    private fun getVipTagList(): List<VipTag> {
        val vipTagList: MutableList<VipTag> = ArrayList()
        vipTagList.clear()
        val vipTag6 = VipTag(tagIconId = 0, tagTitle = "交换联系方式", tagSubtitle = "和优质女嘉宾交换联系方式")
        val vipTag1 = VipTag(
            tagIconId = 1,
            tagTitle = "VIP身份标识",
            tagSubtitle = "在人群中更出众"
        )
        val vipTag2 = VipTag(tagIconId = 2, tagTitle = "炫彩昵称", tagSubtitle = "更引人注目")
        val vipTag3 = VipTag(tagIconId = 3, tagTitle = "赠送金币", tagSubtitle = "开会员就送金币")
        val vipTag4 = VipTag(tagIconId = 4, tagTitle = "头像挂件", tagSubtitle = "个性头像挂件")
        val vipTag5 = VipTag(tagIconId = 5, tagTitle = "聊天气泡", tagSubtitle = "个性聊天气泡")
        vipTagList.add(vipTag6)
        vipTagList.add(vipTag1)
        vipTagList.add(vipTag2)
        vipTagList.add(vipTag3)
        vipTagList.add(vipTag4)
        vipTagList.add(vipTag5)
        LogUtil.d(TAG, "VIP 购买轮播弹框数据-$vipTagList")
        return vipTagList
    }

    private fun jumpToVipRechargeAgreementPage(context: Activity) {
        MFGT.gotoWebAgentActivity(context, 8)
    }

    /**
     * Does nothing until vipMemberRechargeDialog has set mContext. The order id comes from
     * getOrderId with the current mPosition, and the result is routed to
     * VipMemberOpenDialogSaveWxOrderClosure with this instance.
     */
    private fun saveWxOrder() {
        if (mContext != null) {
            LogUtil.d(TAG, "保存微信订单-用户-" + mUserId + "-选中-" + mPosition)
            val orderId = RequestRecharge.getInstance().getOrderId(mPosition)
            RequestOrder.getInstance()
                .request(
                    mContext, OrderRequest(mUserId, orderId, 11) /* 支付跳转微信 */, 0,
                    VipMemberOpenDialogSaveWxOrderClosure(this)
                )
        }
    }

    /**
     * Same flow as saveWxOrder, but with channel code 15, and the result goes to
     * VipMemberOpenDialogSaveAliPayOrderClosure.
     */
    private fun saveAliPayOrder() {
        if (mContext != null) {
            LogUtil.d(TAG, "保存支付宝订单-用户-" + mUserId + "-选中-" + mPosition)
            val orderId = RequestRecharge.getInstance().getOrderId(mPosition)
            RequestOrder.getInstance()
                .request(
                    mContext,
                    OrderRequest(mUserId, orderId, 15) /* 支付跳转支付宝 */, 0,
                    VipMemberOpenDialogSaveAliPayOrderClosure(this)
                )
        }
    }

    /**
     * Sends one tracking event per price position 0, 1 or 2, chosen by vipClickTag 0 or 1; any
     * other position or tag sends nothing.
     */
    internal fun VipPriceItemClickDot(pos: Int, vipClickTag: Int) {
        when (pos) {
            0 ->
                when (vipClickTag) {
                    0 -> AppUtil.trackEvent(mContext, "click_30daysOptions_InVIPBox_InHP")
                    1 -> AppUtil.trackEvent(mContext, "click_30daysOptions_InVIPBox_InVIPPage")
                }
            1 ->
                when (vipClickTag) {
                    0 -> AppUtil.trackEvent(mContext, "click_60daysOptions_InVIPBox_InHP")
                    1 -> AppUtil.trackEvent(mContext, "click_60daysOptions_InVIPBox_InVIPPage")
                }
            2 ->
                when (vipClickTag) {
                    0 ->
                        AppUtil.trackEvent(mContext, "click_180daysOptions_InVIPBox_InHP")
                    1 ->
                        AppUtil.trackEvent(mContext, "click_180daysOptions_InVIPBox_InVIPPage")
                }
        }
    }
}
