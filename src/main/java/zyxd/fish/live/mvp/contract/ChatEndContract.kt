/*
 * Pairs a Presenter of four VideoCall requests with a View that has a single PriceData callback,
 * so only the call fee gets a success method here.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.VideoCall

class ChatEndContract {

    interface Presenter : IPresenter<View> {
        fun disconnectCall(videoCall: VideoCall)
        fun getCallFee(videoCall: VideoCall)

        fun getrejectCall(videoCall: VideoCall)
        fun getcancelCall(videoCall: VideoCall)
    }

    interface View : IView {
        fun getCallFeeSuccess(priceData: PriceData)
    }
}
