/*
 * Declares message-page requests for system message status, banner lists and user package data.
 * The View callbacks receive a SystemMsgResponse, a bannerList with a type Int, and a UserMoney.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.SystemMsgResponse
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import zyxd.fish.live.mvp.bean.User

class MsgContract {
    interface View : IView {
        fun getSystemMsgStatusSuccess(systemMsgStatus: SystemMsgResponse)
        fun getbannerListSuccess(bannerList: bannerList,type: Int)
        fun userPackageSuccess(user: UserMoney)
        /**
         * The empty default body lets implementers skip this callback. Unlike userPackageSuccess,
         * its UserMoney parameter is nullable.
         */
        fun getUserMoneySuccess(userMoney: UserMoney?) {}

    }

    interface Presenter : IPresenter<View> {
        fun getSystemMsgStatus(user: User)
        fun getbannerList(user: bannerRequest)
        fun userPackage(user: User)
    }
}
