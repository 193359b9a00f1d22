/*
 * Forwards live-room actions to LayerModel and hands each result to the attached view: share
 * rewards, following, gifts, user info, room user lists, manager changes, mute or kick notices and
 * quick messages. Every method follows one pattern: call the model, retry through RetryWithDelay,
 * subscribe, and pass the Disposable to addSubscription. A response with a nonzero code goes to
 * showError with its code, msgCode and msg, and a zero code calls the matching success callback. A
 * thrown error calls showError with 0, 0 and the message. Results are dropped if mView is null
 * when they arrive.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveAct
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.LiveRoomListRequest
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.RemoveLiveRoomManager
import com.callenia.baselibrary.bean.SendGift
import com.callenia.baselibrary.bean.ShareRed
import com.callenia.baselibrary.bean.UserInfoRequest

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.LayerContract
import zyxd.fish.live.mvp.model.LayerModel

class LayerPresenter : BasePresenter<LayerContract.View>(), LayerContract.Presenter {

    /**
     * The model is created on first use and then shared by every request this presenter sends.
     */
    private val model: LayerModel by lazy { LayerModel() }


    /**
     * Share-reward data from the response is passed to ShareRewardSuccess. No method in this
     * presenter shows or hides a loading indicator.
     */
    override fun ShareReward(sharered: ShareRed) {
        // retryWhen comes before subscribe, so failed attempts are resubscribed as RetryWithDelay
        // decides, and only an error it stops retrying reaches the error callback.
        val disposable1 = model.getShareReward(sharered)

            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
            mView?.let {
                if (t.code != 0) {
                    it.showError(t.code, t.msgCode, t.msg)
                } else {
                    it.ShareRewardSuccess(t.data)
                }
            }
        }, { t ->
            mView?.let {
                // Kotlin's String?.plus turns a null throwable message into the text "null", so
                // showError always receives a non-null string; code and msgCode are fixed at 0 on
                // this path.
                it.showError(0, 0, t.message + "")
            }
        })
        addSubscription(disposable1)
    }

    override fun followUser(follow: Follow) {
        val disposable1 = model.follow(follow)

            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        // The response body is not read on success; the view is only notified that
                        // the follow call succeeded.
                        it.followSuccess()
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }


    override fun getGiftList(user: User, type: Boolean) {
        val disposable1 = model.getGiftList(user)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("获取礼物接口", "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        // The type flag is never sent to the model; it is passed back unchanged
                        // with the gift data to getGiftListSuccess.
                        it.getGiftListSuccess(t.data, type)
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }

    /**
     * 发送礼物
     */
    override fun sendGift(gift: SendGift) {
        // The request is logged before it is sent, but unlike getUserInfo, the response is not
        // logged.
        Log.i("sendGift", "$gift")
        val disposable1 = model.sendGift(gift)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        it.sendGiftSuccess(t.data)
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }

    /**
     * 获取用户信息
     */
    override fun getUserInfo(user: UserInfoRequest) {

        Log.i("getUserInfo", "$user")
        // Both the request and the raw response are logged under the same tag, which gives a
        // before-and-after pair in the log.
        val disposable1 = model.getUserInfo(user)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("getUserInfo", "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        it.getUserInfoSuccess(t.data)
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }

    /**
     *  获取直播间用户列表
     */
    override fun getUserList(liveRoomListRequest: LiveRoomListRequest) {
        Log.i("获取直播间用户列表1111", "$liveRoomListRequest")
        val disposable1 = model.getUserList(liveRoomListRequest)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("获取直播间用户列表2222", "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        // getUserListSuccess receives only the response data; nothing from the
                        // request is passed along with it.
                        it.getUserListSuccess(t.data)
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }

    /**
     * 设置直播间管理员
     */
    override fun setLiveRoomManager(liveInfoRequest: LiveInfoRequest) {
        Log.i("设置直播间管理员",  "$liveInfoRequest")
        val disposable1 = model.setRoomManager(liveInfoRequest)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("设置直播间管理员",  "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        // Success calls setLiveRoomManagerSuccess without passing t.data.
                        it.setLiveRoomManagerSuccess()
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }

    /**
     * 取消直播间管理员
     */
    override fun removeRoomManager(removeLiveRoomManager: RemoveLiveRoomManager) {
        Log.i("取消直播间管理员",  "$removeLiveRoomManager")
        // Removal uses a RemoveLiveRoomManager request, a different type from the LiveInfoRequest
        // used to set a manager.
        val disposable1 = model.removeManager(removeLiveRoomManager)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("取消直播间管理员",  "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        // As with setting a manager, success carries no response data to the view.
                        it.removeRoomManagerSuccess()
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }

    /**
     * 通知后台用户被禁言或者踢出
     */
    override fun banLiveUser(liveAct: LiveAct) {
        // The notice is logged before sending and again with the response.
        Log.i("通知后台用户被禁言或者踢出", "$liveAct")
        val disposable1 = model.banLiveUser(liveAct)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("通知后台用户被禁言或者踢出",  "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        // A successful ban or kick notice is reported through
                        // setLiveRoomUserPermissionSuccess, with no response data.
                        it.setLiveRoomUserPermissionSuccess()
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        addSubscription(disposable1)
    }


    override fun getQuickTips(quickTipsrequest: QuickTipsRequest) {
        // Only the response is logged for quick tips; the request object is not.
        val disposable1 = model.getQuickTips(quickTipsrequest)
            .retryWhen(RetryWithDelay())
            .subscribe({ t ->
                mView?.let {
                    Log.i("获取直播间快捷消息2222",  "$t")
                    if (t.code != 0) {
                        it.showError(t.code, t.msgCode, t.msg)
                    } else {
                        it.getQuickTipsSuccess(t.data)
                    }
                }
            }, { t ->
                mView?.let {
                    it.showError(0, 0, t.message + "")
                }
            })
        // The Disposable goes to addSubscription, which is the same final step every method here
        // ends with.
        addSubscription(disposable1)
    }

}
