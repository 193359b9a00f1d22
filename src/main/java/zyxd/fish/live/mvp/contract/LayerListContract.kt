/*
 * Pairs a single request, getNextLiveInfo with a NextLive bean, with a View callback that receives
 * NextLiveInfo, using IPresenter and IView rather than the 2 variants.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.NextLive
import com.callenia.baselibrary.bean.NextLiveInfo

/**
 * 跳转下一直播间
 */
class LayerListContract {

    interface Presenter : IPresenter<View> {
        fun getNextLiveInfo(nextLive: NextLive)
    }

    interface View : IView {
        fun getNextLiveInfoSuccess(nextLiveInfo: NextLiveInfo)
    }
}
