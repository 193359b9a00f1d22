/*
 * Drives the video-call screen: it checks whether a call may start, requests a room, loads and
 * sends gifts, sends call heartbeats, follows users and loads user info. Each of these subscribes
 * to a CallModel call wrapped in RetryWithDelay and registers the subscription with
 * addSubscription. A response with code 0 goes to the matching success method on the view, other
 * codes go to showError or showError2, and stream errors go to showError with a fixed code.
 * Callbacks act only while mView is non-null. The class is Parcelable but holds no parceled state,
 * so a copy rebuilt from a parcel is a fresh presenter with no view.
 */
package zyxd.fish.live.mvp.presenter

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.bean.VideoCall2
import com.callenia.baselibrary.bean.spjc
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.CallContract
import zyxd.fish.live.mvp.model.CallModel
import zyxd.fish.live.trakerpoint.SensorsDataUtil

/**
 * 描述：通话
 */
class CallPresenter() : BasePresenter2<CallContract.View>(), CallContract.Presenter, Parcelable {
    /**
     * Created on first use and kept for the presenter's lifetime.
     */
    private val model: CallModel by lazy { CallModel() }


    /**
     * Reads nothing from the parcel, which matches writeToParcel writing nothing.
     */
    constructor(parcel: Parcel) : this() {
    }
    override fun getcheckVideoCall(videoCall: spjc) {
        Log.i("getRoomId", videoCall.toString())
        addSubscription(
            model.getcheckVideoCall(videoCall).retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.also {
                        Log.i("getRoomId", result.toString())
                        // Server rejections are also reported to SensorsDataUtil under
                        // core/checkVideoCall with the full result text.
                        if (result.code != 0) {
                            it.showError(result.code, result.msgCode, result.msg)
                            SensorsDataUtil.setCustomException(ZyBaseAgent.getApplication(), "core/checkVideoCall",result.toString());

                        } else
                            it.getcheckVideoCallSuccess(result.data)
                    }
                }, { throwable ->
                    mView?.also {
                        // Stream errors use 99 for both codes and report the same 99 as the
                        // exception code; a null message becomes the text "null" through string
                        // concatenation.
                        it.showError(99, 99, throwable.message + "")
                        SensorsDataUtil.setCustomExceptionNoResult(ZyBaseAgent.getApplication(), "core/checkVideoCall","视频通话检测失败",throwable.message.toString(), 99);

                    }
                })
        )
    }

    override fun getRoomId(videoCall: VideoCall2) {
        // Shown before the request and hidden on every path that reaches an attached view.
        mView?.showLoading()
        Log.i("getRoomId", videoCall.toString())
        addSubscription(
            model.getRoomId(videoCall).retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.also {
                        Log.i("getRoomId", result.toString())
                        Log.e("yuebuzu",result.toString())
                        if (result.code != 0) {
                            // A rejected room request goes to showError2 with only the code and
                            // message, and a successful one passes msgCode along with the data.
                            it.showError2(result.code, result.msg)
                            SensorsDataUtil.setCustomException(ZyBaseAgent.getApplication(), "core/callToUser",result.toString());
                        }    else
                            it.getRoomIdSuccess(result.data, result.msgCode)
                        it.hideLoading()
                    }
                }, { throwable ->
                    mView?.also {
                        it.hideLoading()
                        it.showError(0, 0, throwable.message + "")

                        // The failure is reported under core/callToUser with code 0, matching the
                        // code shown to the view.
                        SensorsDataUtil.setCustomExceptionNoResult(ZyBaseAgent.getApplication(), "core/callToUser","请求视频通话配置信息失败",throwable.message.toString(), 0);

                    }
                })
        )
    }

    /**
     * Neither gift call touches the loading indicator, and both turn stream errors into
     * showError(0, 0, message).
     */
    override fun getGiftList(user: User) {
        addSubscription(
            model.getGiftList(user).retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.also {
                        Log.i("获取礼物接口", result.toString())
                        if (result.code != 0)
                            it.showError(result.code, result.msgCode, result.msg)
                        else
                            it.getGiftListSuccess(result.data)
                    }
                }, { throwable ->
                    mView?.also {
                        it.showError(0, 0, throwable.message + "")
                    }
                })
        )
    }

    override fun sendGift(gift: SendGift) {
        Log.i("sendGift", gift.toString())
        addSubscription(
            model.sendGift(gift).retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.also {

                        if (result.code != 0)
                            it.showError(result.code, result.msgCode, result.msg)
                        else
                            it.sendGiftSuccess(result.data)
                    }
                }, { throwable ->
                    mView?.also {
                        it.showError(0, 0, throwable.message + "")
                    }
                })
        )
    }

    override fun uploadHeart(videoCall: VideoCall) {
        Log.e("yuebuzu",videoCall.toString())
        addSubscription(
            model.uploadHeart(videoCall).retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.also {

                        Log.e("yuebuzu","后台返回结果："+result.toString())

                        LogUtil.d("通话心跳触发结果uploadHeart" + result.toString() + "---" + result.code)
                        // Codes 0 and 1 both count as a delivered heartbeat. For example, code 1
                        // with data whose b is 500 caches 500 coins and then calls
                        // uploadHeartSuccess(1, data, msgCode, msg), while code 2 goes to
                        // showError2.
                        if(result.code == 0 || result.code == 1){
                            if(result.data != null){
                                //更新本地缓存金币
                                val data = result.data
                                // The balance is cached only when data is present, but
                                // uploadHeartSuccess is called in both cases and can receive null
                                // data.
                                val b: Long = data.b
                                // The balance is cached against the activity returned by
                                // ZyBaseAgent.getActivity, not the view.
                                AppUtils.cacheMyMoney(ZyBaseAgent.getActivity(), b)
                            }
                            it.uploadHeartSuccess(result.code, result.data, result.msgCode, result.msg)
                        }else{
                            it.showError2(result.code, result.msg)
                        }
                    }
                }, { throwable ->
                    mView?.also {
                        Log.e("yuebuzu","11111111")
                        it.showError(0, 0, throwable.message + "")
                    }
                })
        )
    }

    /**
     * Calls the model's follow method; a successful follow gives the view no data.
     */
    override fun followUser(follow: Follow) {
        addSubscription(
            model.follow(follow).retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.also {
                        if (result.code != 0)
                            it.showError(result.code, result.msgCode, result.msg)
                        else
                            it.followSuccess()
                    }
                }, { throwable ->
                    mView?.also {
                        it.showError(0, 0, throwable.message + "")
                    }
                })
        )
    }

    override fun getUserInfo(json: UserInfoRequest) {
        // Loading is shown here and hidden after either outcome, provided a view is still
        // attached.
        mView?.showLoading()
        addSubscription(
            model.getUserInfo(json).retryWhen(RetryWithDelay())
                .subscribe({ result ->
                    mView?.also {
                        Log.i("getUserInfo", result.toString())
                        if (result.code != 0)
                            it.showError(result.code, result.msgCode, result.msg)
                        else
                            it.getUserInfoSuccess(result.data)
                        it.hideLoading()
                    }
                }, { throwable ->
                    mView?.also {
                        it.hideLoading()
                        it.showError(0, 0, throwable.message + "")
                    }
                })
        )
    }

    /**
     * The parcel carries no file descriptors or special objects, so the contents flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * The Parcelable creator builds each presenter through the parcel constructor, so the result
     * has no view and no subscriptions.
     */
    companion object CREATOR : Parcelable.Creator<CallPresenter> {
        override fun createFromParcel(parcel: Parcel): CallPresenter {
            return CallPresenter(parcel)
        }

        override fun newArray(size: Int): Array<CallPresenter?> {
            // The slots start null for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
