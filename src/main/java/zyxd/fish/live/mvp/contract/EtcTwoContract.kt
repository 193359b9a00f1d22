/*
 * Pairs a Presenter with two H5menuResult requests, certifiInfo and getUserAuthInfo, with a View.
 * certifiInfoSuccess is the only View method without a default body, so it is the one method an
 * implementer must write.
 */
package zyxd.fish.live.mvp.contract

import com.android.billingclient.api.Purchase
import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.GoodList
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.OrderDetail
import com.callenia.baselibrary.bean.OrderDetail2
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.UserAuthInfoRespond
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.certifiInfo

class EtcTwoContract {

    interface Presenter : IPresenter<View> {
        fun certifiInfo(goodRequest: H5menuResult)
        fun getUserAuthInfo(h5menuResult: H5menuResult)
    }

    interface View : IView {
        fun certifiInfoSuccess(orderDetail: certifiInfo)
        fun getUserAuthInfoSuccess(userAuthInfoRespond: UserAuthInfoRespond) {}
        /**
         * Neither this callback nor the goods, order and pay callbacks below have a request in
         * this Presenter, and they do nothing unless overridden.
         */
        fun userPackageSuccess(userMoney: UserMoney) {}
        fun getGoodListSuccess(goodList: GoodList) {}
        fun saveOrderSuccess(orderDetail: OrderDetail) {}
        fun saveOrderSuccess2(orderDetail: OrderDetail2) {}
        fun paySuccess(payData: PayData, purchase: Purchase) {}
        fun payFail(purchase: Purchase) {}
    }
}
