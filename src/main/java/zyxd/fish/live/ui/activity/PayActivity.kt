/*
 * Recharge screen that shows the user's coin balance, loads the goods list from the presenter and
 * adds one inflated row per good to weChatPayContainer. Tapping a row asks the presenter to save
 * an order, and the order reply is turned into a WeChat PayReq and sent through App.mWxApi. The
 * presenter is attached in initView before initClickListener requests the goods, because every
 * reply comes back through this view's callbacks. Each onResume asks for the user's package again,
 * and its callback updates both the balance label and mUserBalance. mGoods is shared by the row
 * builder and the adapter's click handler, which flags one good as selected.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.android.billingclient.api.Purchase
import com.callenia.baselibrary.bean.Good
import com.callenia.baselibrary.bean.GoodList
import com.callenia.baselibrary.bean.GoodRequest
import com.callenia.baselibrary.bean.OrderDetail
import com.callenia.baselibrary.bean.OrderDetail2
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.certifiInfo
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.manager.InitConfig
import com.tencent.mm.opensdk.modelpay.PayReq

import kotlinx.android.synthetic.main.activity_wechat_layout.*
import kotlinx.android.synthetic.main.activity_wechat_pay_item.view.*

import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.adapter.PayAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.EtcTwoContract
import zyxd.fish.live.mvp.presenter.EtcTwoPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil

/**
 * 微信支付
 */
class PayActivity : BaseActivity(), EtcTwoContract.View {
    /**
     * Given to PayAdapter when the adapter is first created, so it is cleared and refilled in
     * place, never replaced, and the adapter keeps seeing the same list.
     */
    private var mGoods: MutableList<Good> = mutableListOf()
    private val gashTypes: MutableList<RelativeLayout> = mutableListOf<RelativeLayout>()
    private var mSelectPayType: Int = 0
    /**
     * Set to the first good after loading and to the tapped adapter item; row taps build their
     * order from the view tag instead.
     */
    private var mSelectGoodId: Int = 0
    private val mPresenter: EtcTwoPresenter by lazy {
        EtcTwoPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_wechat_layout
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, for example after the payment app hands control
        // back, so the balance shown is refreshed.
        mPresenter.userPackage(User(mUserId))

    }

    override fun initView() {
        // Must run before initClickListener, because that issues the goods request whose reply
        // calls back into this view.
        mPresenter.attachView(this)
        newWeChatPayBack.setOnClickListener {
            finish()
        }
        // Shows the cached balance until userPackageSuccess replaces it.
        moneyCount.text = mUserBalance.toString()
        initClickListener()
    }

    private fun initClickListener() {
        // Uses the same second argument, 11, as the OrderRequest built when a row is tapped.
        mPresenter.getGoodList(GoodRequest(mUserId, 11))
        mAdapter.setOnItemChildClickListener { _, _, i ->
            mSelectGoodId = mGoods[i].id
            for (bean in mGoods) {
                // Leaves one flag set: tapping i = 2 out of four goods gives false, false, true,
                // false.
                bean.isSelect = mGoods.indexOf(bean) == i
            }
            mAdapter.notifyDataSetChanged()

        }
    }


    override fun start() {

    }

    private val mPayDialog: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_pay)
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .create()
    }

    override fun getGoodListSuccess(goodList: GoodList) {
        // Clearing before addAll stops a repeated reply from doubling the list.
        mGoods.clear()

        mGoods.addAll(goodList.goods)

        for (bean in mGoods) {
            val inflate = View.inflate(this, R.layout.activity_wechat_pay_item, null)
            // The good id is kept on the row, and the click listener reads it back to build the
            // order.
            inflate.tag = bean.id
            inflate.weChatRechargeCoins.text = bean.sort.toString()
            inflate.weChatRechargeMoney.text = bean.icon
            weChatPayContainer.addView(inflate)
            inflate.setOnClickListener({ view ->
                if (view != null) {

                    AppUtil.showToast(this, "正在选中商品：" + (view.tag).toString())
                    // The tag is turned back into an Int id through its string form.
                    val orderRequest = OrderRequest(mUserId, AppUtil.toInt(view.tag.toString()), 11)
                    mPresenter.saveOrder(orderRequest)
                }
            })

            LogUtil.d("集合的数据：" + bean.id)
            LogUtil.d("集合的数据：" + bean.count)
            LogUtil.d("集合的数据：" + bean.sort)
            LogUtil.d("集合的数据：" + bean.name)
            LogUtil.d("集合的数据：" + bean.desc)
            LogUtil.d("集合的数据：" + bean.icon)
            LogUtil.d("集合的数据：" + bean.price)
            LogUtil.d("集合的数据：" + bean.isSelect)
            LogUtil.d("集合的数据：xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx")
        }

        // Makes the first good the default choice; with an empty list, mSelectGoodId keeps its old
        // value.
        if (mGoods.isNotEmpty()) {
            mSelectGoodId = mGoods[0].id
            mGoods[0].isSelect = true
        }
    }


    override fun saveOrderSuccess(orderDetail: OrderDetail) {
        // Copies the server-signed prepay fields into the request for the WeChat app; packageValue
        // is the fixed value that WeChat's app-pay API expects.
        val req = PayReq()
        req.appId = InitConfig.getWxAppId()
        req.partnerId = orderDetail.payInfo.partnerid
        req.prepayId = orderDetail.payInfo.prepayid
        req.nonceStr = orderDetail.payInfo.noncestr
        req.timeStamp = orderDetail.payInfo.timestamp
        req.packageValue = "Sign=WXPay"
        req.sign = orderDetail.payInfo.sign
        // Hands the request to the WeChat app through the shared API object held on App.
        App.mWxApi.sendReq(req)
    }

    override fun saveOrderSuccess2(orderDetail: OrderDetail2) {
        TODO("Not yet implemented")
    }

    override fun certifiInfoSuccess(orderDetail: certifiInfo) {
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // SettingUtil decides how each error code is shown.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun payFail(purchase: Purchase) {
    }

    override fun paySuccess(payData: PayData, purchase: Purchase) {
    }

    override fun userPackageSuccess(userMoney: UserMoney) {
        moneyCount.text = userMoney.balance.toString()
        // Keeps the inherited balance field in step with the label, so initView shows the newer
        // value next time.
        mUserBalance = userMoney.balance
    }

    private fun startPay() {
    }

    private val mAdapter: PayAdapter by lazy {
        PayAdapter(mGoods)
    }
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(this, 3)
    }
}
