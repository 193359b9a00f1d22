/*
 * Declares one report request taking a Report bean, and a View callback with no arguments that
 * signals success.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.Report

class ReportContract {

    interface Presenter : IPresenter<View> {
        fun report(reportRequest: Report)
    }

    interface View : IView {
        fun reportSuccess()
    }
}
