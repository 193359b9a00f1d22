/*
 * Fetches the current user's profile and the H5 menu configuration through a MineModel and sends
 * each outcome to the attached MineContract.View. Both methods follow the same sequence: show
 * loading, subscribe to the model's observable wrapped in retryWhen(RetryWithDelay()), then hand
 * the Disposable to addSubscription. A result with code 0 goes to the view's success callback. Any
 * other code, or a thrown error, goes to showError, and hideLoading is called afterwards. The
 * callbacks look up getMView() again when they run, so if no view is attached by then, nothing is
 * delivered.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.H5MenuCfg
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.MineContract
import zyxd.fish.live.mvp.model.MineModel

class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {

    /**
     * Created on the first request and then reused by both getUserInfo and geth5menucfg.
     */
    private val model: MineModel by lazy {
        MineModel()
    }

    override fun getUserInfo(json: UserInfoRequest) {
        getMView()?.showLoading()
        val disposable = model.getUserInfo(json)
            .retryWhen(RetryWithDelay())
            .subscribe(object : Consumer<HttpResult<UserInfo>> {
                override fun accept(it: HttpResult<UserInfo>) {
                    val mView = getMView()
                    if (mView != null) {
                        Log.i("getUserInfo", it.toString())
                        // A nonzero code is a failure reported by the server and is passed through
                        // unchanged; for example, code 1001 becomes showError(1001, msgCode, msg),
                        // and getUserInfoSuccess is not called.
                        if (it.code != 0) {
                            mView.showError(it.code, it.msgCode, it.msg)
                        } else {
                            mView.getUserInfoSuccess(it.data)
                        }
                        // Runs after either branch, so both a success and a server-reported error
                        // clear the loading indicator, but only while a view is attached.
                        mView.hideLoading()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    val mView = getMView()
                    if (mView != null) {
                        mView.hideLoading()
                        // Stream or transport errors carry no server code, so both codes are sent
                        // as 0; t.message + "" always yields a String, and a null message becomes
                        // the text "null".
                        mView.showError(0, 0, t.message + "")
                    }
                }
            })
        // The presenter keeps no reference to the subscription except through this addSubscription
        // call from BasePresenter.
        addSubscription(disposable)
    }

    /**
     * Follows the same flow as getUserInfo for the H5 menu request, ending in geth5menuSuccess on
     * code 0.
     */
    override fun geth5menucfg(json: H5menuResult) {
        getMView()?.showLoading()
        val disposable = model.getH5MenuCfg(json)
            .retryWhen(RetryWithDelay())
            .subscribe(object : Consumer<HttpResult<H5MenuCfg>> {
                override fun accept(it: HttpResult<H5MenuCfg>) {
                    val mView = getMView()
                    if (mView != null) {
                        Log.i("getUserInfo", it.toString())
                        if (it.code != 0) {
                            mView.showError(it.code, it.msgCode, it.msg)
                        } else {
                            mView.geth5menuSuccess(it.data)
                        }
                        mView.hideLoading()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    val mView = getMView()
                    if (mView != null) {
                        mView.hideLoading()
                        mView.showError(0, 0, t.message + "")
                    }
                }
            })
        addSubscription(disposable)
    }
}
