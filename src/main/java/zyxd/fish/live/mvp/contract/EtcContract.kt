/*
 * Declares the goods, order and payment requests of a purchase flow and the View callbacks for
 * their results. pay and pay2 both take a GoogleIAPCallBack, but only pay also carries the billing
 * library's Purchase. Every View method except paySuccess2 has an empty default body, so an
 * implementer only has to override the ones it needs.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.android.billingclient.api.Purchase
import com.callenia.baselibrary.bean.GoodList
import com.callenia.baselibrary.bean.GoodRequest
import com.callenia.baselibrary.bean.GoogleIAPCallBack
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.OrderDetail
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.QuickAccostUserbean
import com.callenia.baselibrary.bean.refreshHello

class EtcContract {

    interface Presenter : IPresenter<View> {
        fun pay2(googleIAPCallBack: GoogleIAPCallBack)
        fun checkRemarkNickname(payData: QuickAccostUserbean)
        fun getGoodList(goodRequest: GoodRequest)
        /**
         * The position Int has a counterpart in saveOrderSuccess, so the View can relate a saved
         * order to the position it was requested for.
         */
        fun saveOrder(orderRequest: OrderRequest, position: Int)
        fun pay(googleIAPCallBack: GoogleIAPCallBack, purchase: Purchase)
    }

    interface View : IView {
        fun paySuccess2(payData: HttpResult<PayData>)
        fun checkRemarkNicknameSuccess(payData: refreshHello) {}
        fun getGoodListSuccess(goodList: GoodList) {}
        fun saveOrderSuccess(orderDetail: OrderDetail, position: Int) {}
        fun paySuccess(payData: HttpResult<PayData>, purchase: Purchase) {}
        fun payFail(purchase: Purchase) {}
    }
}
