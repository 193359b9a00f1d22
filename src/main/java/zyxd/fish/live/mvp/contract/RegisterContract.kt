/*
 * Declares phone-based account requests: a Code bean for a verification code, a LoginRegister bean
 * for registering, and BindAccount for binding. Only registeredSuccess returns data, a User; the
 * other two callbacks take no arguments.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.BindAccount
import zyxd.fish.live.mvp.bean.Code
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.bean.User

class RegisterContract {
    interface View : IView {
        fun getTelCodeSuccess()//获取手机验证码返回
        fun registeredSuccess(user: User)
        fun bindPhoneSuccess()//绑定手机结果
    }

    interface Presenter : IPresenter<View> {
        fun getTelCode(json: Code)//获取手机验证码
        fun registered(json: LoginRegister)//注册登入
        fun bindAccount(json: BindAccount) //绑定手机
    }
}
