/*
 * Declares a single request, getNoticeList taking a User, and the View callback that receives the
 * resulting SystemMsgList.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.SystemMsgList
import zyxd.fish.live.mvp.bean.User

class NoticeContract {

    interface Presenter : IPresenter<View> {
        fun getNoticeList(user: User)
    }

    interface View : IView {
        fun getNoticeListSuccess(systemMsgList: SystemMsgList)
    }

}
