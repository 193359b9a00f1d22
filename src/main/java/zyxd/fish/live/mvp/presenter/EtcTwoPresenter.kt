/*
 * Presenter for wallet, recharge and verification data. Each method starts one request, through
 * either RetrofitHelper's service or the lazily created EtcTwoModel. It retries network errors
 * through a new RetryWithDelay and routes the result to the attached view. A result code of 0
 * calls the matching success method with result.data, while any other code, or a stream error,
 * goes to showError. Every subscription is passed to addSubscription, and when mView is null the
 * result is dropped silently.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.GoodRequest
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.OrderRequest
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.RetrofitHelper
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.http.rx.SchedulerUtils
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.EtcTwoContract
import zyxd.fish.live.mvp.model.EtcTwoModel

/**
 * 钱包、充值、认证页：余额、商品列表、下单，实名与认证信息
 */
class EtcTwoPresenter : BasePresenter<EtcTwoContract.View>(), EtcTwoContract.Presenter {
    /**
     * Created on first use by certifiInfo or getUserAuthInfo.
     */
    private val model: EtcTwoModel by lazy { EtcTwoModel() }

    //用户余额
    fun userPackage(user: User) {
        // Each call gets its own RetryWithDelay, and so its own budget of three network retries.
        val disposable = RetrofitHelper.service().userPackage(user)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        // A non-zero code is a server-side failure. Its code, msgCode and msg go
                        // to the view unchanged.
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.userPackageSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        // Once retries are used up, a stream error reaches showError with codes 0 and 0 and the
        // exception message; a null message becomes the text "null".
        addSubscription(disposable)
    }

    //商品列表
    fun getGoodList(request: GoodRequest) {
        LogUtil.d("获取商品列表：$request")
        // Same flow as userPackage, with the request logged first.
        val disposable = RetrofitHelper.service().getGoodsList(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.getGoodListSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        addSubscription(disposable)
    }

    //下单
    fun saveOrder(request: OrderRequest) {
        LogUtil.d("下单：$request")
        // Same flow as the calls above, ending in saveOrderSuccess.
        val disposable = RetrofitHelper.service().saveOrder(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.saveOrderSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        addSubscription(disposable)
    }

    //下单（返回 OrderDetail2）
    fun saveOrder2(request: OrderRequest) {
        LogUtil.d("下单2：$request")
        // Same as saveOrder except for the service call and the success method, saveOrderSuccess2.
        val disposable = RetrofitHelper.service().saveOrder2(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.saveOrderSuccess2(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        addSubscription(disposable)
    }

    //认证信息
    override fun certifiInfo(goodRequest: H5menuResult) {
        // No ioToMain compose is applied here, unlike the service calls above, so this method adds
        // no scheduler of its own.
        val disposable = model.certifiInfo(goodRequest)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.certifiInfoSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        addSubscription(disposable)
    }

    //实名与真人认证状态
    override fun getUserAuthInfo(h5menuResult: H5menuResult) {
        // Same flow as certifiInfo, ending in getUserAuthInfoSuccess.
        val disposable = model.getUserAuthInfo(h5menuResult)
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                mView?.let {
                    if (result.code != 0) {
                        it.showError(result.code, result.msgCode, result.msg)
                    } else {
                        it.getUserAuthInfoSuccess(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, e.message.toString())
            })
        addSubscription(disposable)
    }
}
