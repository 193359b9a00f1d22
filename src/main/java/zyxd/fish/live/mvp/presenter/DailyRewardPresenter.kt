/*
 * Sends four user requests through FindModel: a face-comparison photo for identity verification, a
 * task reward claim, contact details, and an application for next week. Each method shows the
 * shared MyLoadViewManager overlay on the current activity, retries through RetryWithDelay, then
 * closes the overlay inside the attached view's block. Code 0 goes to the matching success
 * callback and other codes go to showError. In the first two methods only, code 2 is routed to
 * SettingUtil.dealWithError with the caller's context. Exceptions are reported as showError(0, 0,
 * message), and every disposable is handed to addSubscription.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity

import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.UploadUserAuthData
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.model.FindModel
import zyxd.fish.live.utils.SettingUtil

/**
 * desc 每日奖励任务点击领取奖励
 */
class DailyRewardPresenter : BasePresenter<DailyRewardContract.View>(), DailyRewardContract.Presenter {

    /**
     * Built on first use, then shared by all four requests of this presenter.
     */
    private val model: FindModel by lazy { FindModel() }
    override fun uploadUserAuthData(context: Activity, uploadUserAuthData: UploadUserAuthData) {
        LogUtil.d("真人认证-提交人脸比对照片请求：$uploadUserAuthData")
        // The overlay uses ZyBaseAgent.getActivity() rather than the context argument, and the
        // cast throws if that call does not return an Activity.
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity() as Activity)
        // retryWhen resubscribes the upstream under RetryWithDelay's policy, so the error consumer
        // below runs only once retrying has stopped.
        val disposable =
            model.uploadUserAuthData(uploadUserAuthData).retryWhen(RetryWithDelay()).subscribe({ result ->
                LogUtil.d("真人认证-提交人脸比对照片请求结果:${result.code} msg:${result.msg}\n数据：${result.data}")
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    if (result.code != 0) {
                        // Code 2 skips the view and is passed as both code arguments, so a result
                        // with code 2 and msg m becomes dealWithError(2, 2, context, m).
                        if (result.code == 2) {
                            LogUtil.d("真人认证-提交人脸比对照片请求重试")
                            SettingUtil.dealWithError(result.code, result.code, context, result.msg)
                        } else {
                            it.showError(result.code, result.msgCode, result.msg)
                        }
                    }else{
                        // On this branch code is always 0, so only msg carries information to the
                        // view.
                        it.uploadUserAuthDataSuccess(result.code, result.msg)
                    }
                }
            }, { e ->
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    // Transport failures also use code 0, so the view tells them apart from
                    // success by which callback fires, not by the number.
                    it.showError(0, 0, e.message.toString())
                }
            })
        // Registering the disposable with BasePresenter's addSubscription is what lets the
        // presenter dispose it later.
        addSubscription(disposable)
    }

    /**
     * Follows uploadUserAuthData step for step, including the code 2 branch, but success delivers
     * result.data instead of code and msg.
     */
    override fun sendTaskReward(context: Activity, request: TaskInfoRequest) {
        LogUtil.d("开始领取任务结果：$request")
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity() as Activity)
        val disposable =
            model.sendTaskResult(request).retryWhen(RetryWithDelay()).subscribe({ result ->
                LogUtil.d("领取任务结果:${result.code}")
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    if (result.code != 0) {
                        if (result.code == 2) {
                            SettingUtil.dealWithError(result.code, result.code, context, result.msg)
                        } else {
                            it.showError(result.code, result.msgCode, result.msg)
                        }
                    }else{
                        it.sendTaskRewardSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    it.showError(0, 0, e.message.toString())
                }
            })
        addSubscription(disposable)
    }

    //设置联系方式
    override fun setContactDetails(context: Activity, changeContactData: ChangeContactData) {
        LogUtil.d("设置联系方式-请求：$changeContactData")
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity() as Activity)
        val disposable =
            model.setContactDetails(changeContactData).retryWhen(RetryWithDelay()).subscribe({ result ->
                LogUtil.d("设置联系方式-请求结果:${result.code} msg:${result.msg}\n数据：${result.data}")
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    // Unlike the two methods above, code 2 has no special branch here and goes to
                    // showError like any other non-zero code.
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    }else{
                        it.setContactDetailsSuccess(result.code, result.msg)
                    }
                }
            }, { e ->
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    it.showError(0, 0, e.message.toString())
                }
            })
        addSubscription(disposable)
    }

    /**
     * Same flow as setContactDetails: non-zero codes, including 2, go to showError and success
     * passes code and msg.
     */
    override fun applyLastWeekSuperUser(context: Activity, userId: UserId) {
        LogUtil.d("申请下周优质女嘉宾-请求：$userId")
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity() as Activity)
        val disposable =
            model.applyLastWeekSuperUser(userId).retryWhen(RetryWithDelay()).subscribe({ result ->
                LogUtil.d("申请下周优质女嘉宾-请求结果:${result.code} msg:${result.msg}\n数据：${result.data}")
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    }else{
                        it.applyLastWeekSuperUserSuccess(result.code, result.msg)
                    }
                }
            }, { e ->
                mView?.let {
                    MyLoadViewManager.getInstance().close()
                    it.showError(0, 0, e.message.toString())
                }
            })
        addSubscription(disposable)
    }

}
