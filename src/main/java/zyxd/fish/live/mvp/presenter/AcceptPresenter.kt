/*
 * Drives the video-call acceptance screen: each public method sends one request through
 * AcceptModel, lets RetryWithDelay decide on resubscribing after stream failures, and reports the
 * outcome to the attached AcceptContract.View. A response code of 0 is treated as success and its
 * data goes to a matching view callback; any other code becomes a showError or showError2 call.
 * Call checks, call info and accept notifications also report rejections and failures through
 * SensorsDataUtil, while gift, follow and user-info calls only inform the view. Each subscription
 * is handed to addSubscription, and results that arrive while mView is null are dropped.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.spjc
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.model.AcceptModel
import zyxd.fish.live.trakerpoint.SensorsDataUtil

/**
 * Implements AcceptContract.Presenter on top of BasePresenter2, which the methods below rely on
 * for mView and addSubscription.
 */
class AcceptPresenter : BasePresenter2<AcceptContract.View>(), AcceptContract.Presenter {

    /**
     * Created on first use, so the model is built only when a request is first made, and every
     * method shares this one instance.
     */
    private val model: AcceptModel by lazy { AcceptModel() }

    /**
     * 视频通话检测
     */
    override fun getcheckVideoCall(videoCall: spjc) {
        Log.i("answerjietu", videoCall.toString())
        // retryWhen resubscribes according to RetryWithDelay, so the error callback below runs
        // only once that policy stops retrying; a response with a non-zero code arrives as a
        // normal value and is not retried.
        val disposable = model.getcheckVideoCall(videoCall).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("answerjietu2", it.toString())
                        // A server-side rejection is shown with its own code and msgCode and is
                        // also logged to analytics with the whole response text under the
                        // "core/checkVideoCall" label.
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                            SensorsDataUtil.setCustomException(
                                ZyBaseAgent.getApplication(),
                                "core/checkVideoCall",
                                it.toString()
                            )
                        } else {
                            v.getcheckVideoCallSuccess(it.data)
                        }
                    }
                },
                {
                    mView?.let { v ->
                        Log.i("answerjietu3", "截图失败")
                        // Stream failures are shown with 99 for both code and msgCode, unlike the
                        // 0 used by the other methods here, and the same 99 goes into the
                        // analytics report.
                        v.showError(99, 99, "${it.message}")
                        SensorsDataUtil.setCustomExceptionNoResult(
                            ZyBaseAgent.getApplication(),
                            "core/checkVideoCall",
                            "视频通话检测失败",
                            it.message.toString(),
                            99
                        )
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * 获取进入视频通话配置信息
     */
    override fun getCallInfo(videoCall: VideoCall) {
        // The loading indicator is shown before subscribing and hidden in every branch below:
        // after the result or error on a delivered response, and before the error on a stream
        // failure.
        mView?.apply {
            showLoading()
        }
        Log.i("getRoomSig", videoCall.toString())
        val disposable = model.getCallInfo(videoCall).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("getRoomSig", it.toString())
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                            SensorsDataUtil.setCustomException(
                                ZyBaseAgent.getApplication(),
                                "core/getCallInfo",
                                it.toString()
                            )
                        } else {
                            v.getCallInfoSuccess(it.data)
                        }
                        // Runs for both zero and non-zero codes, so the indicator is cleared
                        // whether the view received data or an error.
                        v.hideLoading()
                    }
                },
                {
                    mView?.let { v ->
                        v.hideLoading()
                        v.showError(0, 0, "${it.message}")
                        SensorsDataUtil.setCustomExceptionNoResult(
                            ZyBaseAgent.getApplication(),
                            "core/getCallInfo",
                            "获取进入视频通话配置信息失败",
                            it.message.toString(),
                            0
                        )
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Fetches the gift list; unlike the call methods, neither rejected responses nor failures are
     * reported to analytics, and no loading indicator is shown.
     */
    override fun getGiftList(user: User) {
        val disposable = model.getGiftList(user).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("获取礼物接口", it.toString())
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            v.getGiftListSuccess(it.data)
                        }
                    }
                },
                {
                    mView?.let { v ->
                        v.showError(0, 0, "${it.message}")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Sends a gift and forwards the response data to sendGiftSuccess; errors reach the view only.
     */
    override fun sendGift(gift: SendGift) {
        Log.i("sendGift", gift.toString())
        val disposable = model.sendGift(gift).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            v.sendGiftSuccess(it.data)
                        }
                    }
                },
                {
                    mView?.let { v ->
                        v.showError(0, 0, "${it.message}")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Follows a user; success carries no data, so the view is only told that it happened.
     */
    override fun followUser(follow: Follow) {
        val disposable = model.follow(follow).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            v.followSuccess()
                        }
                    }
                },
                {
                    mView?.let { v ->
                        v.showError(0, 0, "${it.message}")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Same loading pattern as getCallInfo: shown first, hidden on every outcome, but without
     * analytics reporting.
     */
    override fun getUserInfo(json: UserInfoRequest) {
        mView?.apply {
            showLoading()
        }
        val disposable = model.getUserInfo(json).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("getUserInfo", it.toString())
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            v.getUserInfoSuccess(it.data)
                        }
                        v.hideLoading()
                    }
                },
                {
                    mView?.let { v ->
                        v.hideLoading()
                        v.showError(0, 0, "${it.message}")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * 通知对方同意视频通话邀请
     */
    override fun notifyAccept(videoCall: VideoCall) {
        val disposable = model.notifyAccept(videoCall).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("notifyAccept", it.toString())
                        // Rejections here go to showError2, which takes a single code, rather than
                        // the three-argument showError.
                        if (it.code != 0) {
                            // msgCode 为 5 时以 msgCode 作为错误码提示
                            if (it.msgCode == 5) {
                                v.showError2(it.msgCode, it.msg)
                                SensorsDataUtil.setCustomException(
                                    ZyBaseAgent.getApplication(),
                                    "core/connectCall",
                                    it.toString()
                                )
                            } else {
                                v.showError2(it.code, it.msg)
                                SensorsDataUtil.setCustomException(
                                    ZyBaseAgent.getApplication(),
                                    "core/connectCall",
                                    it.toString()
                                )
                            }
                        } else {
                            // Only the a field of the response data is passed on.
                            v.connectSuccess(it.data.a)
                        }
                    }
                },
                {
                    // Stream failures still use the three-argument showError with 0 and 0, not
                    // showError2.
                    mView?.let { v ->
                        v.showError(0, 0, "${it.message}")
                        SensorsDataUtil.setCustomExceptionNoResult(
                            ZyBaseAgent.getApplication(),
                            "core/connectCall",
                            "获取同意通话邀请失败",
                            it.message.toString(),
                            0
                        )
                    }
                }
            )
        addSubscription(disposable)
    }

}
