/*
 * Pairs a Presenter that sends a ModifyUserInfo bean with a View whose success callback carries no
 * data.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.ModifyUserInfo

/**
 * 编辑资料
 */
class EditInfoContract {

    interface Presenter : IPresenter<View> {
        fun modifyUserInfo(modifyUserInfo: ModifyUserInfo)
    }

    interface View : IView {
        fun modifyUserInfoSuccess()
    }
}
