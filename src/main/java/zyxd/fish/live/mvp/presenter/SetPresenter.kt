/*
 * Fetches the settings data for a user through SetModel and passes it to the settings view. Unlike
 * the other presenters, it shows a global loading dialog through MyLoadViewManager on the current
 * activity instead of the view's showLoading. The dialog is closed on success, on a server error
 * and on a transport error.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.ZyBaseAgent

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.SetContract
import zyxd.fish.live.mvp.model.SetModel

/**
 * 设置界面 presenter
 */
class SetPresenter : BasePresenter<SetContract.View>(), SetContract.Presenter {

    private val model by lazy { SetModel() }

    override fun getSettingInfo(user: User
    ) {
        // The dialog is attached to the activity that ZyBaseAgent reports as current, not to the
        // view held by this presenter.
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity())
        Log.i("getSettingInfo", user.toString())
        val disposable = model.getSettingInfo(user).retryWhen(RetryWithDelay())
            .subscribe(Consumer<HttpResult<SettingInfo>> { t ->
                mView?.run {
                    t.let {
                        Log.i("getSettingInfo", it.toString())
                        when (it.code) {
                            0 -> {
                                // Code 0 delivers the settings data to the view; any other code is
                                // shown as an error.
                                getSettingInfoSuccess(it.data)
                            }
                            else -> {
                                showError(it.code, it.msgCode, it.msg)
                            }
                        }
                        // The close call sits inside mView?.run, so it runs only while a view is
                        // attached.
                        MyLoadViewManager.getInstance().close()
                    }
                }
            }, Consumer<Throwable> { e ->
                mView?.run {
                    MyLoadViewManager.getInstance().close()
                    // Errors that outlast the retries are shown with 0 for both codes.
                    showError(0, 0, e.message + "")
                }
            })
        addSubscription(disposable)
    }
}
