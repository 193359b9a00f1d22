/*
 * Loads the notice list for a User through a lazily created NoticeModel. The call is wrapped in
 * the view's loading state, and errors pass through RetryWithDelay before reaching the handler.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.NoticeContract
import zyxd.fish.live.mvp.model.NoticeModel

/**
 *  des:通知列表
 */
class NoticePresenter : BasePresenter<NoticeContract.View>(), NoticeContract.Presenter {
    private val model: NoticeModel by lazy {
        NoticeModel()
    }

    override fun getNoticeList(user: User) {
        mView?.showLoading()
        Log.i("getNoticeList", user.toString())
        val disposable = model.getNoticeList(user).retryWhen(RetryWithDelay()).subscribe(
                {
                    // Nothing is delivered or hidden if the view has detached.
                    mView?.let{view ->
                        Log.i("getNoticeList", it.toString())
                        // The response's msgCode, not its code, becomes showError's second
                        // argument. Only a zero code passes the data field to
                        // getNoticeListSuccess.
                        if (it.code != 0) {
                            view.showError(it.code, it.msgCode, it.msg)
                        } else {
                            view.getNoticeListSuccess(it.data)
                        }
                        view.hideLoading()
                    }
                },
                {
                    mView?.let { view ->
                        view.hideLoading()
                        // Stream errors carry 0 for both codes plus the throwable's message.
                        view.showError(0, 0, it.message + "")
                    }
                })
        addSubscription(disposable)
    }


}
