/*
 * Handles the product list, order creation, a nickname check and two ways of reporting a Google
 * Play purchase to the server. getGoodList and saveOrder call the RetrofitHelper service directly
 * and move work with SchedulerUtils.ioToMain. The other calls go through EtcModel. pay checks the
 * result code and hands the Purchase back to the view on every outcome, while pay2 and
 * checkRemarkNickname pass the result on without looking at its code.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.android.billingclient.api.Purchase
import com.callenia.baselibrary.bean.GoodRequest
import com.callenia.baselibrary.bean.GoogleIAPCallBack
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.QuickAccostUserbean
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.contract.EtcContract
import zyxd.fish.live.mvp.model.EtcModel

class EtcPresenter : BasePresenter<EtcContract.View>(), EtcContract.Presenter {
    private val model: EtcModel by lazy { EtcModel() }
    /**
     * No code check here: any response reaches paySuccess2, and only an exception leads to
     * showError.
     */
    override fun pay2(googleIAPCallBack: GoogleIAPCallBack) {
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity() as Activity)
        LogUtil.d("pay",googleIAPCallBack.toString())
        val disposable =
            model.pay(googleIAPCallBack).retryWhen(RetryWithDelay()).subscribe({ result ->
                mView?.let {
                    LogUtil.d("pay","成功")
                    it.paySuccess2(result)
                    // The overlay closes after paySuccess2 has returned.
                    MyLoadViewManager.getInstance().close()
                }
            }, { e ->
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    it.showError(0,0,e.message.toString())
                }
            })
        addSubscription(disposable)
    }


    /**
     * Runs without a loading overlay, and the view gets the raw result whatever its code.
     */
    override fun checkRemarkNickname(payData: QuickAccostUserbean) {
        LogUtil.d("checkRemarkNickname",payData.toString())
        val disposable =
            model.checkRemarkNickname(payData).retryWhen(RetryWithDelay()).subscribe({ result ->
                mView?.let {
                    LogUtil.d("checkRemarkNickname","成功")
                    it.checkRemarkNicknameSuccess(result)
                }
            }, { e ->
                mView?.let {
                    it.showError(0,0,e.message.toString())
                }
            })
        addSubscription(disposable)
    }

    //商品列表
    override fun getGoodList(goodRequest: GoodRequest) {
        // retryWhen comes after ioToMain, so each retry resubscribes the service call together
        // with its thread switching.
        val disposable = RetrofitHelper.service().getGoodsList(goodRequest)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.getGoodListSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        addSubscription(disposable)
    }

    //下单
    override fun saveOrder(orderRequest: OrderRequest, position: Int) {
        // position is not part of the request; it is echoed back through saveOrderSuccess so the
        // view can match the order to its item.
        val disposable = RetrofitHelper.service().saveOrder(orderRequest)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.saveOrderSuccess(result.data, position)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        addSubscription(disposable)
    }

    //谷歌支付回调服务端
    override fun pay(googleIAPCallBack: GoogleIAPCallBack, purchase: Purchase) {
        LogUtil.d("pay", googleIAPCallBack.toString())
        val disposable =
            model.pay(googleIAPCallBack).retryWhen(RetryWithDelay()).subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                        // A non-zero code fires two callbacks in order, so code 3 gives
                        // showError(3, msgCode, msg) followed by payFail(purchase).
                        it.payFail(purchase)
                    } else {
                        it.paySuccess(result, purchase)
                    }
                }
            }, { e ->
                mView?.let {
                    it.showError(0, 0, e.message.toString())
                    // Exceptions end the same way as server failures, with payFail called for the
                    // purchase after the error is shown.
                    it.payFail(purchase)
                }
            })
        addSubscription(disposable)
    }
}
