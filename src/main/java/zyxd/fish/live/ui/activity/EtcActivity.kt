/*
 * Sells gold goods through Google Play Billing and shows them in a three-column grid. initData
 * builds and connects a BillingClient. Once setup succeeds, payListener asks the presenter for the
 * good list and consumes purchases still held from earlier sessions. The good names are queried
 * from Play as SKUs and their prices are copied into the goods. A tap saves an order, and
 * saveOrderSuccess then launches the billing flow for the SKU at the same position. Each completed
 * purchase goes to the server through the presenter, and is consumed on either paySuccess or
 * payFail.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.Good
import com.callenia.baselibrary.bean.GoodList
import com.callenia.baselibrary.bean.GoodRequest
import com.callenia.baselibrary.bean.GoogleIAPCallBack
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.Order
import com.callenia.baselibrary.bean.OrderDetail
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import com.google.gson.Gson

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_etc.*

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R
import zyxd.fish.live.adapter.EtcAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.UpdateMoney
import zyxd.fish.live.mvp.contract.EtcContract
import zyxd.fish.live.mvp.presenter.EtcPresenter
import zyxd.fish.live.utils.Flyer
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class EtcActivity : BaseActivity(), EtcContract.View, PurchasesUpdatedListener {
    /**
     * Set by googlePay from the saved order's createTime and sent with every purchase that
     * notifyService reports; only the latest order id is kept.
     */
    private var mOrderId: Long = 0L
    /**
     * Each purchase reported in this activity's life is appended, and the whole list is serialized
     * into CacheData.myOrderJson; paySuccess blanks that cache again.
     */
    private var myOrderList = mutableListOf<Order>()
    override fun attachLayoutRes() = R.layout.activity_etc

    private var mGoods: MutableList<Good> = ArrayList()
    private var userBalance: String = ""

    private val mPresenter by lazy { EtcPresenter() }
    /**
     * The adapter is built over the mGoods list itself, so refilling mGoods in place and calling
     * notifyDataSetChanged redraws the grid.
     */
    private val mAdapter by lazy { EtcAdapter(mGoods) }
    private val mLayoutManager by lazy { GridLayoutManager(this@EtcActivity, 3) }
    override fun initData() {
        Log.i("PayDiamondActivity", "initData")
        // setListener(this) routes purchase results to onPurchasesUpdated. The connection is
        // asynchronous, so goods are only requested once payListener reports a successful setup.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        billingClient?.startConnection(payListener)
    }

    override fun initView() {
        Log.i("PayDiamondActivity", "initView")
        DefaultNavigationBar.Builder(this)
            .setTitle(getString(R.string.tv_gold_exchange))
            .builder()
        // paySuccess later parses this text back with toInt, so it must stay a plain integer
        // string.
        tv_gold_balance.text = "${getMUserBalance()}"

        mPresenter.attachView(this)

        rcl_good.isNestedScrollingEnabled = false
        rcl_good.layoutManager = mLayoutManager
        rcl_good.adapter = mAdapter
        rcl_good.setHasFixedSize(true)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>, view: View, i: Int
            ) {
                // The position i indexes mGoods here and googlePayList in saveOrderSuccess, so
                // both lists must keep the same order. Each tap orders a quantity of 1.
                val orderRequest = OrderRequest(getMUserId(), mGoods[i].id, 1)
                mPresenter.saveOrder(orderRequest,i)
            }
        })
    }

    override fun start() {
    }

    /**
     * googlePayList is cleared before the new SKU query so its positions line up with the refilled
     * mGoods. The grid is not redrawn here but in getSkuList's callback.
     */
    override fun getGoodListSuccess(goodList: GoodList) {
        mGoods.clear()
        mGoods.addAll(goodList.goods)
        googlePayList.clear()
        getSkuList(goodList.goods)
        Log.i("goodlist", "===" + goodList.goods.size)
    }

    override fun paySuccess(payData: HttpResult<PayData>, purchase: Purchase) {
        CacheData.myOrderJson = ""
        Log.i("myOrderJson", CacheData.myOrderJson.toString())

        Log.i("pay", "paySuccess===》" + "${payData.data.payload}" + "," + purchase)

        // Example: payload "a:50" with balance text "120" shows 170. A payload without exactly one
        // colon leaves the balance as it was.
        if (payData.data.payload.split(":").size == 2) {
            val goldNum = tv_gold_balance.text.toString().toInt() + payData.data.payload.split(":")[1].toInt()
            tv_gold_balance.text = goldNum.toString()
            Log.i("pay", "goldNum=" + goldNum)
        }
        // Other screens get the new balance text through EventBus. The purchase is then consumed,
        // which lets the same product be bought again.
        EventBus.getDefault().post(UpdateMoney(tv_gold_balance.text.toString()))
        consume(purchase)
        val map = HashMap<Any, Any>()
    }

    override fun paySuccess2(payData: HttpResult<PayData>) {

    }

    override fun payFail(purchase: Purchase) {
        // The purchase is consumed even when the server rejects it, so the item does not stay
        // owned.
        consume(purchase)
    }

    private var price_code = ""
    private var price = ""


    fun getPrice_code(): String {
        return price_code
    }

    fun setPrice_code(price_code: String) {
        this.price_code = price_code
    }

    fun getPrice(): String {
        return price
    }

    fun setPrice(price: String) {
        this.price = price
    }

    /**
     * googlePayList[position] only exists after getSkuList's query has returned. The chosen SKU's
     * display price and currency code are kept and can be read through getPrice and getPrice_code.
     */
    override fun saveOrderSuccess(orderDetail: OrderDetail,position: Int) {
        Flyer.Statistics(4, null)
        googlePay(orderDetail.createTime, googlePayList[position])
        Log.i("pri_", googlePayList[position].price.toString()+"")
        price_code = googlePayList[position].priceCurrencyCode
        price = googlePayList[position].price
    }

    private var isConnect: Boolean = false
    private val googlePayList = mutableListOf<SkuDetails>()
    private var billingClient: BillingClient? = null


    /**
     * Each good's name is used as its Play product id. The query is asynchronous, and its results
     * are appended to googlePayList.
     */
    private fun getSkuList(goods: List<Good>) {

        val goodsIds = ArrayList<String>()
        for (good in goods) {
            goodsIds.add(good.name)
        }

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(goodsIds).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                if (skuDetailsList.size > 0) {
                    googlePayList.addAll(skuDetailsList!!)
                    // Copies each returned price into the good at the same index. This takes
                    // Play's result order to match the order of mGoods.
                    for (index in 0 until googlePayList.size) {
                        mGoods[index].price = googlePayList[index].price

                    }
                    // The grid is redrawn only when every good got a SKU back.
                    if (googlePayList.size == mGoods.size) {
                        mAdapter.notifyDataSetChanged()
                    }
                } else {
                    Log.i("PayDiamondActivity", "goodsId == $goods")
                }
            } else {
                Log.i(
                    "PayDiamondActivity",
                    "billingResult.responseCode == ${billingResult.responseCode}"
                )
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    /**
     * On disconnect this listener only logs. isConnect stays as it was, and there is no reconnect
     * here.
     */
    private val payListener = object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            Log.i("PayDiamondActivity", "谷歌支付链接失败")
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // isConnect gates googlePay. Goods are fetched only after this point, because
                // getSkuList needs a connected client.
                isConnect = true
                mPresenter.getGoodList(GoodRequest(getMUserId(), 1))
                // consume purchases left unconsumed from earlier sessions
                var result = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
                // Each returned purchase goes to consume, which acts only on PURCHASED ones. A
                // consume that failed earlier is therefore retried on every successful setup.
                if (result?.purchasesList!!.size > 0) {
                    result.purchasesList?.forEach { purchase ->
                        consume(purchase)
                    }
                }
                Log.e("PayDiamondActivity", "未消耗订单数量 == ${result.purchasesList?.size}")
                Log.e("PayDiamondActivity", "谷歌支付链接成功")
            } else {
                Log.e("PayDiamondActivity", billingResult.responseCode.toString())
                isConnect = false
            }
        }
    }


    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.i("PayDiamondActivity", "onPurchasesUpdated billingResult?.responseCode == ${billingResult.responseCode}")
        // A response code of 0 is BillingResponseCode.OK, and each purchase is then reported to
        // the server. A cancel shows a toast, and other codes are only logged.
        if (billingResult.responseCode == 0 && purchases != null) {
            purchases.forEach {
                notifyService(it)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            showToast("取消支付")
        }
    }


    private fun notifyService(purchase: Purchase) {
        val originalJson = purchase.originalJson
        // The signature is URL-encoded as UTF-8 both for the cached Order and for the
        // GoogleIAPCallBack sent to the presenter. The callback's result arrives in paySuccess or
        // payFail.
        myOrderList.add(Order(mOrderId, originalJson, URLEncoder.encode(purchase.signature, "utf-8")))
        var myOrderJson = Gson().toJson(myOrderList)
        CacheData.myOrderJson = myOrderJson
        Log.i("PayDiamondActivity", "purchase == ${Gson().toJson(purchase)}")
        mPresenter.pay(
            GoogleIAPCallBack(
                getMUserId(),
                mOrderId,
                originalJson,
                URLEncoder.encode(purchase.signature, "utf-8")
            ),purchase
        )
    }

    private fun consume(purchase: Purchase) {
        Log.i("PayDiamondActivity", "purchase.isAcknowledged == ${purchase.isAcknowledged}")
        // Only the PURCHASED state is consumed. Pending and other states are left untouched.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient?.consumeAsync(consumeParams, acknowledgePurchaseResponseListener)
            }
        }
    }


    /**
     * The outcome is only logged. A purchase that failed to consume is picked up again by
     * payListener's queryPurchases on the next setup.
     */
    private val acknowledgePurchaseResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            //消耗成功
            Log.i("PayDiamondActivity", "消耗成功")
        } else {
            //消费失败
            Log.i("PayDiamondActivity", "消费失败 code = ${billingResult.responseCode}")
        }
    }


    fun googlePay(orderId: Long, skuDetail: SkuDetails) {
        // The order id is stored before the flow starts, because notifyService reads it when
        // onPurchasesUpdated fires later.
        this.mOrderId = orderId
        Log.i("PayDiamondActivity", " googlePay  skuDetail == $skuDetail")
        if (isConnect) {
            val params =
                BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build()
            // The launch result is only logged. The real purchase outcome arrives asynchronously
            // in onPurchasesUpdated.
            val responseCode = billingClient!!.launchBillingFlow(this, params)

            when (responseCode.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.i(
                    "PayDiamondActivity",
                    "${responseCode.responseCode}:Current region does not support Google payments"
                )

            }

            else -> {
                Log.i(
                    "PayDiamondActivity",
                    "${responseCode.responseCode}:Current region does not support Google payments"
                )
            }
        }
        } else {
            Log.i("PayDiamondActivity", "Current region does not support Google payments")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calling the listener here only writes its log line. endConnection then releases the
        // service, and nulling the client turns later billingClient?. calls into no-ops.
        payListener.onBillingServiceDisconnected()
        billingClient?.let {
            it.endConnection()
            billingClient = null
        }
    }

}
