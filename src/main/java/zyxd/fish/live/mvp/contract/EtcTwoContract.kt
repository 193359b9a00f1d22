package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.UserAuthInfoRespond
import com.callenia.baselibrary.bean.certifiInfo

class EtcTwoContract {

    interface Presenter : IPresenter<View> {
        fun certifiInfo(goodRequest: H5menuResult)
        fun getUserAuthInfo(h5menuResult: H5menuResult)
    }

    interface View : IView {
        fun certifiInfoSuccess(orderDetail: certifiInfo)
        fun getUserAuthInfoSuccess(userAuthInfoRespond: UserAuthInfoRespond)
    }
}
