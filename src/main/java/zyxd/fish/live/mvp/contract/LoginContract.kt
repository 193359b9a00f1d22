/*
 * Declares two login paths. newlogin sends a LoginRequest and its View counterpart newloginSuccess
 * takes a LoginResponse, while login sends a LoginRegister and loginSuccess takes a User.
 * requestVerifyInfo pairs with verifyInfoSuccess.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.LoginRequest
import com.callenia.baselibrary.bean.LoginResponse
import com.callenia.baselibrary.bean.VerifyInfo
import zyxd.fish.live.mvp.bean.LoginRegister
import zyxd.fish.live.mvp.bean.User

class LoginContract {
    interface View : IView {
        fun loginSuccess(user: User)//登入接口返回
        fun verifyInfoSuccess(info: VerifyInfo) //获取一些认证信息   获取姓名和id和  认证状态
        fun newloginSuccess(info: LoginResponse)
    }


    interface Presenter : IPresenter<View> {
        fun newlogin(json: LoginRequest) //一键登入接口
        fun login(json: LoginRegister)//登入接口
        fun requestVerifyInfo(bean: H5menuResult) //获取一些认证信息   获取姓名和id和  认证状态
    }
}
