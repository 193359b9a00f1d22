/*
 * Pairs a Presenter with two requests, anchorApprove and realNameVerify, with a View whose one
 * callback takes Any, so the implementer has to cast the payload itself.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.bean.RealNameVerifyRequest

/**
 * 主播审核
 */
class ApproveContract {

    interface Presenter : IPresenter<View> {
        fun anchorApprove(anchorApprove: AnchorApprove)
        //实名认证
        fun realNameVerify(realNameRequest: RealNameVerifyRequest)
    }

    interface View : IView {
        fun approveSuccess(any: Any)
    }
}
