/*
 * Pairs a Presenter that sends an EditPwd bean with a View whose success callback carries nothing.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.EditPwd

/**
 * 修改密码
 */
class EditPwdContract {

    interface Presenter : IPresenter<View> {
        fun editPwd(editPwd: EditPwd)
    }

    interface View : IView {
        fun editPwdSuccess()
    }
}
