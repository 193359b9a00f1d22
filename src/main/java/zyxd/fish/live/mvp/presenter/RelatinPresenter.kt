/*
 * Loads the user's relation list and removes entries from the block list through RelationModel,
 * and reports each outcome to the attached view. Both methods follow the same path: show loading,
 * subscribe to the model's stream with RetryWithDelay applied through retryWhen, treat result code
 * 0 as success and any other code as a server-side error, then hide loading. Each subscription is
 * handed to the base presenter's addSubscription. Only the relation-list request also reports
 * failures through SensorsDataUtil.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RelationList
import com.callenia.baselibrary.bean.RelationRequest
import com.callenia.baselibrary.utils.ZyBaseAgent

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.RelationContract
import zyxd.fish.live.mvp.model.RelationModel
import zyxd.fish.live.trakerpoint.SensorsDataUtil

class RelatinPresenter : BasePresenter<RelationContract.View>(), RelationContract.Presenter {

    /**
     * The model is built on first use, so a presenter that never issues a request never creates
     * one.
     */
    private val model by lazy { RelationModel() }

    override fun getRelationList(relationRequest: RelationRequest) {
        mView?.showLoading()
        Log.i("getRelationList", relationRequest.toString())
        // Because of retryWhen, an upstream error goes to RetryWithDelay first, and the Throwable
        // consumer below runs only once that handler stops resubscribing.
        val disposable = model.getRelationList(relationRequest).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<RelationList>> { t ->
                mView?.run {
                    t.let {
                        Log.i("getRelationList", it.toString())
                        // A code of 0 means success and delivers data to the view; any other code
                        // passes the server's code, msgCode and msg to showError.
                        when (it.code) {
                            0 -> {
                                getRelationListSuccess(it.data)
                            }
                            else -> {
                                showError(it.code, it.msgCode, it.msg)

                                // A non-zero result is also recorded as a custom exception, with
                                // the whole result's text as the detail.
                                SensorsDataUtil.setCustomException(
                                    ZyBaseAgent.getApplication(),
                                    "core/myFollowList",
                                    t.toString()
                                )
                            }
                        }
                        // The loading indicator is hidden after either branch, so it closes for
                        // both success and server errors.
                        hideLoading()
                    }
                }

            }, Consumer<Throwable> { e ->
                mView?.run {
                    hideLoading()
                    // Transport errors have no server code, so 0 is passed for both codes; if the
                    // message is null, appending "" turns it into the text "null".
                    showError(0, 0, e.message + "")

                    SensorsDataUtil.setCustomExceptionNoResult(
                        ZyBaseAgent.getApplication(),
                        "core/myFollowList",
                        "请求关系列表失败",
                        e.message.toString(),
                        0
                    )
                }
            })
        addSubscription(disposable)
    }

    /**
     * The position is not sent to the server; it is only handed back to removeBlackListSuccess
     * when the call succeeds.
     */
    override fun removeBlackList(addBlack: AddBlack, position: Int) {
        mView?.showLoading()
        Log.i("removeBlackList", addBlack.toString())
        val disposable = model.removeBlackList(addBlack).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<Any>> { t ->
                mView?.run {
                    t.let {
                        Log.i("removeBlackList", it.toString())
                        when (it.code) {
                            0 -> {
                                removeBlackListSuccess(position)
                            }
                            else -> {
                                // Unlike getRelationList, a failed removal is shown to the view
                                // but not recorded through SensorsDataUtil.
                                showError(it.code, it.msgCode, it.msg)
                            }
                        }
                        hideLoading()
                    }
                }
            }, Consumer<Throwable> { e ->
                mView?.run {
                    hideLoading()
                    showError(0, 0, e.message + "")
                }
            })
        addSubscription(disposable)
    }
}
