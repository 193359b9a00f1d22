/*
 * Sends follow, unfollow, end-live and closed-room-info requests through a LiveAboutModel and
 * turns each reply into a call on the attached view. Every method takes the same path: show
 * loading, subscribe to the model's stream with retryWhen(RetryWithDelay()), send a zero code to
 * the matching success callback and any other code to showError, hide loading, then pass the
 * disposable to addSubscription. Replies reach the view only while mView is non-null, so a missing
 * view gets no callbacks.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveInfoRequest
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.LiveAboutContract
import zyxd.fish.live.mvp.model.LiveAboutModel

class LiveAboutPresenter : BasePresenter<LiveAboutContract.View>(), LiveAboutContract.Presenter {
    /**
     * Built on first use, so a presenter that never sends a request never creates the model.
     */
    private val model: LiveAboutModel by lazy { LiveAboutModel() }
    override fun follow(follow: Follow) {
        getMView()?.showLoading()
        // retryWhen resubscribes to the request whenever RetryWithDelay allows it, so the error
        // branch below runs only once retrying stops.
        var disposable = model.follow(follow)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.apply {
                    // A non-zero code is passed to showError as it stands; for example, code 2
                    // gives showError(2, msgCode, msg) and followSuccess is not called.
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        //关注成功回调
                        followSuccess()
                    }
                    // Runs after both the success and the error-code branch, so the loading shown
                    // above is cleared on any reply.
                    hideLoading()
                }
            }, {
                mView?.apply {
                    hideLoading()
                    // Stream errors have no server codes, so both are sent as 0 and the exception
                    // message is the text; a null message becomes the string "null" through the
                    // concatenation.
                    showError(0, 0, it.message + "")
                }
            })
        addSubscription(disposable)
    }

    /**
     * Same flow as follow, with a CancelFollow body and cancelFollowSuccess on a zero code.
     */
    override fun cancelFollow(follow: CancelFollow) {
        getMView()?.showLoading()
        var disposable = model.cancelFollow(follow)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.apply {
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        //取消关注成功回调
                        cancelFollowSuccess()
                    }
                    hideLoading()
                }
            }, {
                mView?.apply {
                    hideLoading()
                    showError(0, 0, it.message + "")
                }
            })
        addSubscription(disposable)
    }

    override fun endLive(user: User) {
        // The request here and the reply below use the same tag, so the two can be paired in the
        // log.
        Log.i("主播关播", user.toString())
        getMView()?.showLoading()
        var disposable = model.endLive(user)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.apply {
                    Log.i("主播关播", it.toString())
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        // Only the success branch passes the reply's data payload to the view.
                        endLiveAccountSuccess(it.data)
                    }
                    hideLoading()
                }
            }, {
                mView?.apply {
                    hideLoading()
                    showError(0, 0, it.message + "")
                }
            })
        addSubscription(disposable)
    }

    /**
     * Same flow as endLive, giving the closed room's data to getCloseLiveRoomInfoSuccess.
     */
    override fun getCloseLiveRoomInfo(liveInfoRequest: LiveInfoRequest) {
        Log.i("getCloseLiveRoomInfo", liveInfoRequest.toString())
        getMView()?.showLoading()
        var disposable = model.getCloseLiveRoomInfo(liveInfoRequest)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.apply {
                    Log.i("getCloseLiveRoomInfo", it.toString())
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        getCloseLiveRoomInfoSuccess(it.data)
                    }
                    hideLoading()
                }
            }, {
                mView?.apply {
                    hideLoading()
                    showError(0, 0, it.message + "")
                }
            })
        addSubscription(disposable)
    }
}
