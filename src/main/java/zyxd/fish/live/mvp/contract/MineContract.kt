/*
 * Declares the requests for user info and H5 menu config, and the View callbacks that receive
 * UserInfo and H5MenuCfg. The menu request takes an H5menuResult bean, while its result arrives as
 * H5MenuCfg.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.H5MenuCfg
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest

class MineContract {

    interface Presenter : IPresenter<View> {
        //获取个人中心信息
        fun getUserInfo(json: UserInfoRequest)

        fun geth5menucfg(json: H5menuResult)
    }

    interface View : IView {
        //获取个人中心信息回调
        fun getUserInfoSuccess(userInfo: UserInfo)
        fun geth5menuSuccess(userInfo: H5MenuCfg)
    }
}
