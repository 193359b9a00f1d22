/*
 * Pairs a Presenter that takes a Perfect bean with a View whose success callback carries no data.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.Perfect

/**
 * 填写信息
 */
class AddInfoContract {

    interface Presenter : IPresenter<View> {
        fun perfectInfo(perfect: Perfect)
    }

    interface View : IView {
        fun perfectInfoSuccess()
    }
}
