/*
 * Declares the paired presenter and view interfaces for popular anchors: the presenter takes an
 * AnchorHot request, and the view receives an AnchorList result.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.AnchorHot
import com.callenia.baselibrary.bean.AnchorList

/**
 * 热门主播
 */
class HotContract {

    interface Presenter : IPresenter<View> {
        fun getAnchorList(anchorHot: AnchorHot)
    }

    interface View : IView {
        fun getAnchorListSuccess(anchorList: AnchorList)
    }
}
