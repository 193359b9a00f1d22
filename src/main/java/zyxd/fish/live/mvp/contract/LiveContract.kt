/*
 * Declares the live broadcasting requests: starting a live, loading live info and red info, and
 * exiting a room. The View, bound to them through IPresenter<View>, receives those results and
 * also takes hints, a closed-room notice and beauty adjustments.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.AnchorRoomInfo
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRedInfoRequest
import com.callenia.baselibrary.bean.OpenRedInfo
import com.callenia.baselibrary.bean.StartLive

class LiveContract {

    interface Presenter : IPresenter<View> {
        //开启视频
        fun startLive(json: StartLive)
        fun getLiveInfo(liveInfoRequest: LiveInfoRequest)
        /**
         * The View's exitCallBack takes a type Int of the same name, which lets an implementation
         * report back which exit kind completed.
         */
        fun exitLiveRoom(liveRoomInfo: LiveInfoRequest, type: Int)
        fun getLiveRedInfo(redInfo: LiveRedInfoRequest)
    }

    interface View : IView {
        //开启视频回调
        fun startLiveSuccess(anchorRoomInfo: AnchorRoomInfo)
        fun getLiveInfoSuccess(liveInfo: LiveInfo)
        fun liveRoomIsClose()
        fun exitCallBack(type: Int)
        fun showHint(msg: String)

        fun beauty(type: Int, process: Int)

        fun getLiveRedInfoSuccess(openRedInfo: OpenRedInfo)
    }

}
