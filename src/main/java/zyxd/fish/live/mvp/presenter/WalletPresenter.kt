/*
 * Loads wallet data for a WalletContract view, showing a loader while the WalletModel request runs
 * under retryWhen(RetryWithDelay()), and registers its disposable through addSubscription.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.WalletContract
import zyxd.fish.live.mvp.model.WalletModel

class WalletPresenter : BasePresenter<WalletContract.View>(), WalletContract.Presenter {
    private val model: WalletModel by lazy { WalletModel() }

    override fun getWalletInfo(user: User) {
        mView?.showLoading()
        Log.i("getWalletInfo", user.toString())
        val disposable = model.getWalletInfo(user)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("getWalletInfo", it.toString())
                        // Code 0 hands data to getWalletInfoSuccess; any other code passes the
                        // server's code, msgCode and msg to showError. The loader is hidden in
                        // either case.
                        if (it.code != 0) {
                            showError(it.code, it.msgCode,it.msg)
                        } else {
                            getWalletInfoSuccess(it.data)
                        }
                        hideLoading()
                    }
                },
                {
                    mView?.run {
                        hideLoading()
                        // Stream errors report code 0 and msgCode 0; a throwable with a null
                        // message yields the text "null".
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }
}
