/*
 * Submits a report through ReportModel and tells the attached view whether it succeeded. The
 * request is retried through RetryWithDelay, and a result code of 0 counts as success.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.Report

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.ReportContract
import zyxd.fish.live.mvp.model.ReportModel

class ReportPresenter : BasePresenter<ReportContract.View>(), ReportContract.Presenter {

    private val model by lazy { ReportModel() }

    override fun report(report: Report) {
        // The request is logged before it is sent, so a failed submission can be matched to its
        // payload.
        Log.i("举报", report.toString())
        var disposable = model.report(report).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<Any>> { t ->
                mView?.run {
                    t.let {
                        // A non-zero code passes the server's code, msgCode and msg to showError,
                        // and reportSuccess is not called.
                        when (it.code) {
                            0 -> {
                                reportSuccess()
                            }
                            else -> {
                                showError(it.code, it.msgCode, it.msg)
                            }
                        }
                        hideLoading()
                    }
                }

            }, Consumer<Throwable> { e ->
                mView?.run {
                    hideLoading()
                    // A transport error that outlasts the retries is shown with both codes set to
                    // 0.
                    showError(0, 0, e.message + "")
                }
            })
        addSubscription(disposable)
    }
}
