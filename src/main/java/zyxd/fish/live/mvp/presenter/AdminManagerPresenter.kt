/*
 * Loads and edits the moderation lists of a live room: its administrators and its removed or muted
 * users, with calls to remove an administrator or lift a ban. Each method shows the loading
 * indicator, logs the request, sends it through AdminManagerModel with RetryWithDelay deciding on
 * resubscription after stream failures, and on the reply hides the indicator and calls either the
 * matching success callback or showError. A response code of 0 is treated as success; any other
 * code passes code, msgCode and msg to the view, and a stream failure passes 0, 0 and the
 * exception message. Nothing here reports to analytics.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.BanLiveUser
import com.callenia.baselibrary.bean.LiveAction
import com.callenia.baselibrary.bean.RemoveLiveRoomManager

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.AdminManagerContract
import zyxd.fish.live.mvp.model.AdminManagerModel

class AdminManagerPresenter : BasePresenter<AdminManagerContract.View>(),
    AdminManagerContract.Presenter {

    /**
     * Created lazily on the first request and shared by all four methods.
     */
    private val model: AdminManagerModel by lazy { AdminManagerModel() }

    override fun getLiveRoomAdminList(user: User) {
        mView?.apply {
            showLoading()
        }

        Log.i("获取场控人员列表", user.toString())
        val disposable = model.getLiveRoomAdminList(user).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("获取场控人员列表", it.toString())
                        // Zero is the only success code; any other value sends the server's code,
                        // msgCode and msg to the view unchanged.
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            v.getLiveRoomAdminListSuccess(it.data)
                        }
                        // Runs after either branch, so the indicator is cleared whether the list
                        // or an error was delivered.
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

    override fun removeRoomManager(removeLiveRoomManager: RemoveLiveRoomManager) {

        mView?.apply {
            showLoading()
        }

        Log.i("取消直播间管理员", removeLiveRoomManager.toString())
        val disposable = model.removeManager(removeLiveRoomManager).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("取消直播间管理员", it.toString())
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            // Removal and unban successes carry no data, so their view callbacks
                            // take no arguments.
                            v.removeRoomManagerSuccess()
                        }
                        // Reached on both the rejected and accepted branches, so loading ends
                        // either way.
                        mView?.hideLoading()
                    }
                },
                {
                    mView?.let { v ->
                        mView?.hideLoading()
                        v.showError(0, 0, "${it.message}")
                    }
                }
            )
        addSubscription(disposable)
    }

    override fun getLiveBanUserList(liveAct: LiveAction) {

        mView?.apply {
            showLoading()
        }

        Log.i("获取直播间被踢出或者禁言列表", liveAct.toString())
        val disposable = model.getLiveBanUserList(liveAct).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("获取直播间被踢出或者禁言列表", it.toString())
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            // Only the a field of the response data reaches the view.
                            v.getLiveBanUserListSuccess(it.data.a)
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

    override fun cancelBanLiveUser(banLiveUser: BanLiveUser) {
        mView?.apply {
            showLoading()
        }

        Log.i("取消直播间被踢出或者禁言", banLiveUser.toString())
        val disposable = model.cancelBanLiveUser(banLiveUser).retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.let { v ->
                        Log.i("取消直播间被踢出或者禁言", it.toString())
                        if (it.code != 0) {
                            v.showError(it.code, it.msgCode, it.msg)
                        } else {
                            // The unban result is reported the same way as a manager removal: a
                            // no-argument callback on code 0, showError otherwise.
                            v.cancelBanLiveUserSuccess()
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
}
