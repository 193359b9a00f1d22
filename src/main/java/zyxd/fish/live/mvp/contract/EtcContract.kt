package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.GoogleIAPCallBack
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.QuickAccostUserbean
import com.callenia.baselibrary.bean.refreshHello

class EtcContract {

    interface Presenter : IPresenter<View> {
        fun pay2(googleIAPCallBack: GoogleIAPCallBack)
        fun checkRemarkNickname(payData: QuickAccostUserbean)
    }

    interface View : IView {
        fun paySuccess2(payData: HttpResult<PayData>)
        fun checkRemarkNicknameSuccess(payData: refreshHello)
    }
}
