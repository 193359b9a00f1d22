/*
 * Loads the visitor list and the live rank list for RankContract.View. Both methods open the
 * shared MyLoadViewManager overlay on the current activity, then request through RankModel with
 * RetryWithDelay and register the disposable. A result with code 0 hands its data to the view's
 * success method; any other code goes to showError.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.RankContract
import zyxd.fish.live.mvp.model.RankModel

class RankPresenter : BasePresenter<RankContract.View>(), RankContract.Presenter {

    //通过lazy关键字声明的成员变量,在首次使用它时才会初始化
    private val model: RankModel by lazy {
        RankModel()
    }
    override fun getvisiterList(userInfoRequest: HomeFollow) {
        // The overlay is a singleton shown on whatever activity ZyBaseAgent returns at this
        // moment, not on the view itself.
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity())
        LogUtil.d("rankper", userInfoRequest.toString())
        val disposable = model.getvisiterList(userInfoRequest)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.run {
                    LogUtil.d("rankper", it.toString())
                    // HomeFollow is the request type here even though the parameter is named
                    // userInfoRequest.
                    if (it.code != 0) {
                        showError(it.code,it.msgCode,it.msg)
                    }else{
                        getvisiterListSuccess(it.data);
                    }
                // close() runs inside mView?.run, so if the view has detached by the time the
                // result arrives, the overlay stays open.
                MyLoadViewManager.getInstance().close()

        }
        }, {
            mView?.run {
                MyLoadViewManager.getInstance().close()
            // Errors are reported with code and msgCode 0 and the throwable's message, after the
            // overlay is closed.
            showError(0,0,"${it.message}") }

        })
        addSubscription(disposable)
    }

    override fun getLiveRankList(userInfoRequest: UserInfoRequest) {
        MyLoadViewManager.getInstance().show(ZyBaseAgent.getActivity())
        LogUtil.d("排行榜", userInfoRequest.toString())
        val disposable = model.getLiveRankList(userInfoRequest)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.run {
                    LogUtil.d("排行榜", it.toString())
                    // Same pattern as the visitor list: only code 0 reaches
                    // getLiveRankListSuccess, and the overlay is closed after either branch.
                    if (it.code != 0) {
                        showError(it.code,it.msgCode,it.msg)
                    }else{
                        getLiveRankListSuccess(it.data);
                    }
                    MyLoadViewManager.getInstance().close()

                }
            }, {
                mView?.run {
                    MyLoadViewManager.getInstance().close()
                    showError(0,0,"${it.message}") }

            })
        addSubscription(disposable)
    }
}
