/*
 * Declares reading and writing the visual config: setVisualConfigInfo sends a VideoConfig and
 * getVisualConfigInfo sends a User. The View receives the result as a VideoConfigInfo.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.VideoConfig
import com.callenia.baselibrary.bean.VideoConfigInfo
import zyxd.fish.live.mvp.bean.User

class VisualContract {
    interface View : IView {
        fun setVisualConfigSuccess() //设置权限成功
        fun getVisualConfigSuccess(visualConfig: VideoConfigInfo) //获取权限成功
        /**
         * The PriceData parameter is nullable, so implementations must handle a null price.
         */
        fun changePrice(type: Int, price: PriceData?)
    }

    interface Presenter : IPresenter<View> {
        fun setVisualConfigInfo(videoConfig: VideoConfig) //设置可视权限
        fun getVisualConfigInfo(json: User) //获取可视权限
    }

}
