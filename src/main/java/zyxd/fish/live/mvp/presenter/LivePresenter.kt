/*
 * Loads live room info and red info, starts a live and reports leaving a room through a LiveModel,
 * then passes each outcome to the LiveContract view. Each call retries with
 * retryWhen(RetryWithDelay()) and hands its disposable to addSubscription. The methods treat the
 * view differently: getLiveInfo and exitLiveRoom never show or hide loading, getLiveInfo treats
 * code 3 as a closed room and not as an error, and exitLiveRoom calls exitCallBack whatever the
 * reply or failure.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRedInfoRequest
import com.callenia.baselibrary.bean.StartLive
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.LiveContract
import zyxd.fish.live.mvp.model.LiveModel

class LivePresenter : BasePresenter<LiveContract.View>(), LiveContract.Presenter {
    private val model: LiveModel by lazy { LiveModel() }

    override fun getLiveInfo(liveInfoRequest: LiveInfoRequest) {
        Log.i("getLiveInfo", liveInfoRequest.toString())
        // No loading indicator here, unlike getLiveRedInfo and startLive; the view gets only the
        // result or an error.
        var disposable = model.getLiveInfo(liveInfoRequest)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.apply {
                    Log.i("getLiveInfo", it.toString())
                    if (it.code != 0) {
                        // Code 3 goes to liveRoomIsClose and not to showError, so a closed room is
                        // never shown as an error; for example, code 3 calls liveRoomIsClose and
                        // code 4 calls showError(4, msgCode, msg).
                        if (it.code == 3) {
                            //表示直播间已被关闭
                            liveRoomIsClose()
                        } else {
                            showError(it.code, it.msgCode, it.msg)
                        }
                    } else {
                        getLiveInfoSuccess(it.data)
                    }
                }
            }, {
                mView?.apply {
                    // Stream failures report codes 0 and 0 with the exception message, or "null"
                    // when there is none.
                    showError(0, 0, it.message + "")
                }
            })
        addSubscription(disposable)
    }


    override fun getLiveRedInfo(redinfo: LiveRedInfoRequest) {
        getMView()?.showLoading()
        var disposable = model.getLiveRedInfo(redinfo)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.apply {
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        getLiveRedInfoSuccess(it.data)
                    }
                    // Hidden after both success and error codes, which pairs it with the
                    // showLoading call above.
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

    override fun startLive(json: StartLive) {
        getMView()?.showLoading()
        var disposable = model.startLive(json)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.apply {
                    if (it.code != 0) {
                        showError(it.code, it.msgCode, it.msg)
                    } else {
                        startLiveSuccess(it.data)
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
     * type is never sent to the model; it is only passed back unchanged to exitCallBack.
     */
    override fun exitLiveRoom(liveRoomInfo: LiveInfoRequest, type: Int) {
        Log.i("用户退出直播间", liveRoomInfo.toString())
        var disposable = model.exitLiveRoom(liveRoomInfo)
            .retryWhen(RetryWithDelay())
            .subscribe({
                // The reply's code is not checked, so any reply counts as a completed exit.
                mView?.apply {
                    Log.i("用户退出直播间", it.toString())
                    exitCallBack(type)
                }
            }, {
                mView?.apply {
                    // exitCallBack runs before showError even on failure, so the view carries on
                    // with the exit and is then told of the error.
                    exitCallBack(type)
                    showError(0, 0, it.message + "")
                }
            })
        addSubscription(disposable)
    }
}
