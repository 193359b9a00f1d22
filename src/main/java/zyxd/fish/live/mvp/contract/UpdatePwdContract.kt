/*
 * Declares a verification code request with a Code bean and a password update with a Password
 * bean. Each is confirmed by a View callback that takes no arguments.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.Password

class UpdatePwdContract {

    interface View : IView {
        fun getTelCodeSuccess()
        fun updatePwdSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getTelCode(json: Code) //获取手机验证码
        fun updatePwd(json: Password)
    }

}
