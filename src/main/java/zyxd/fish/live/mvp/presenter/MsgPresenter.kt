/*
 * Loads the banner list, the system message status and the user's UserMoney package through a
 * MsgModel and reports each result to MsgContract.View. Every request subscribes to an observable
 * wrapped in retryWhen(RetryWithDelay()) and registers its Disposable with addSubscription. Code 0
 * delivers data to a success callback. Other codes and throwables go to showError, and throwables
 * are reported with codes 0 and 0. Only getSystemMsgStatus shows a loading view, using the shared
 * MyLoadViewManager on the activity from ZyBaseAgent instead of the View's own loading methods. It
 * also sends its failures to SensorsDataUtil.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.content.Context
import android.util.Log

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SystemMsgResponse
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.ZyBaseAgent

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.MsgContract
import zyxd.fish.live.mvp.model.MsgModel
import zyxd.fish.live.trakerpoint.SensorsDataUtil

class MsgPresenter : BasePresenter<MsgContract.View>(), MsgContract.Presenter {
    /**
     * Created lazily on the first request and shared by all three request methods.
     */
    private val model: MsgModel by lazy {
        MsgModel()
    }

    /**
     * Shows no loading indicator; results and errors are delivered only if a view is attached when
     * the callback runs.
     */
    override fun getbannerList(banner: bannerRequest) {
        val disposable = model.getBannerlist(banner)
            .retryWhen(RetryWithDelay())
            .subscribe(object : Consumer<HttpResult<bannerList>> {
                override fun accept(it: HttpResult<bannerList>) {
                    val mView = getMView()
                    if (mView != null) {
                        Log.i("getbannerList", it.toString())
                        if (it.code != 0) {
                            mView.showError(it.code, it.msgCode, it.msg)
                        } else {
                            // A fixed 0 is passed as the second argument on every successful
                            // banner load.
                            mView.getbannerListSuccess(it.data, 0)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    val mView = getMView()
                    // The safe call drops the error silently when no view is attached.
                    mView?.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable)
    }

    override fun getSystemMsgStatus(user: User) {

        // Opened before the request starts; the cast on ZyBaseAgent.getActivity() throws if it
        // returns null or a non-Activity, and in that case no request is made.
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity() as Activity)
        Log.i("getSystemMsgStatus", user.toString())
        val disposable = model.getSystemMsgStatus(user)
            .retryWhen(RetryWithDelay())
            .subscribe(object : Consumer<HttpResult<SystemMsgResponse>> {
                override fun accept(it: HttpResult<SystemMsgResponse>) {
                    val mView = getMView()
                    if (mView != null) {
                        Log.i("getSystemMsgStatus", it.toString())
                        if (it.code != 0) {
                            mView.showError(it.code, it.msgCode, it.msg)

                            // Server-reported failures are also sent to analytics, labelled
                            // "core/getMsgStatus", together with the full response text.
                            SensorsDataUtil.setCustomException(ZyBaseAgent.getApplication() as Context,
                                "core/getMsgStatus",it.toString())
                        } else {
                            mView.getSystemMsgStatusSuccess(it.data)
                        }

                        // Closes the shared loading view after either branch, but only inside the
                        // attached-view check.
                        MyLoadViewManager.getInstance().close()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    val mView = getMView()
                    if (mView != null) {
                        MyLoadViewManager.getInstance().close()
                        mView.showError(0, 0, t.message + "")

                        // Reports the throwable to analytics with the same "core/getMsgStatus"
                        // label, a fixed description, the throwable's message and a trailing 0.
                        SensorsDataUtil.setCustomExceptionNoResult(ZyBaseAgent.getApplication() as Context,
                            "core/getMsgStatus","获取系统消息状态失败",t.message.toString(),0)
                    }
                }
            })
        addSubscription(disposable)
    }

    /**
     * Uses the same pattern as getbannerList, without a loading view, and sends the UserMoney data
     * to userPackageSuccess on code 0.
     */
    override fun userPackage(user: User) {
        Log.i("userPackage", user.toString())
        val disposable = model.getUserPackage(user)
            .retryWhen(RetryWithDelay())
            .subscribe(object : Consumer<HttpResult<UserMoney>> {
                override fun accept(it: HttpResult<UserMoney>) {
                    val mView = getMView()
                    if (mView != null) {
                        Log.i("userPackage", it.toString())
                        if (it.code != 0) {
                            mView.showError(it.code, it.msgCode, it.msg)
                        } else {
                            mView.userPackageSuccess(it.data)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    val mView = getMView()
                    mView?.showError(0, 0, t.message + "")
                }
            })
        // Registers the subscription with BasePresenter like the other two requests.
        addSubscription(disposable)
    }
}
