/*
 * Drives quick matching and video cover handling for a matchContract view: starting, configuring
 * and cancelling a quick match, and uploading, listing, deleting and selecting covers. Each method
 * logs its request under the tag "matchpre", takes the matching matchModel call, wraps it in
 * retryWhen(RetryWithDelay()), subscribes, and hands the disposable to addSubscription on
 * BasePresenter2. Three calls (start, config, cover list) check code and pass only data on
 * success. The upload, delete, use and cancel calls hand the whole response to the view, which
 * must read its code itself. No method shows or hides a loader.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.startmatchRequest
import com.callenia.baselibrary.bean.uploadVideoCoverRequest

import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.matchContract
import zyxd.fish.live.mvp.model.matchModel

class matchPresenter : BasePresenter2<matchContract.View>(),matchContract.Presenter {
    /**
     * Created lazily on the first request; all seven methods share this one instance.
     */
    private val model: matchModel by lazy { matchModel() }

    override fun getstartQuickMatch(videoCall: startmatchRequest) {
        Log.i("matchpre",videoCall.toString())
        val disposable = model.startQuickMatch(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("matchpre",it.toString())
                        // A nonzero code is a server failure and skips getstartQuickMatchSuccess;
                        // with no attached view, mView?.run discards the result.
                        if (it.code != 0) {
                            showError(it.code, it.msgCode,it.msg)
                        } else {
                            getstartQuickMatchSuccess(it.data)
                        }
                    }
                },
                {
                    // Reached only after the retry policy stops resubscribing; the view gets code
                    // 0, msgCode 0 and the throwable's message.
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Takes the same Test request type as the cover list and cancel calls; only the model method
     * differs.
     */
    override fun getQuickMatchCfg(videoCall: Test) {
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getQuickMatchCfg(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("matchpre",it.toString())
                        if (it.code != 0) {
                            showError(it.code, it.msgCode,it.msg)
                        } else {
                            getQuickMatchCfgSuccess(it.data)
                        }
                    }
                },
                {
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * The response is passed through unchecked, so a nonzero code still arrives at
     * getuploadVideoCoverSuccess.
     */
    override fun getuploadVideoCover(videoCall: uploadVideoCoverRequest) {
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getuploadVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("matchpre",it.toString())
                        // Inside run the receiver is the view, so `it` still names the response
                        // from subscribe.
                        getuploadVideoCoverSuccess(it)
                    }
                },
                {
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Uses the same code check as the match start: only the data of a code-0 response reaches
     * getmyVideoCoverListSuccess.
     */
    override fun getmyVideoCoverList(videoCall: Test) {
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getmyVideoCoverList(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("matchpre",it.toString())
                        if (it.code != 0) {
                            showError(it.code, it.msgCode,it.msg)
                        } else {
                            getmyVideoCoverListSuccess(it.data)
                        }
                    }
                },
                {
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Delete and use (the next method) both take a Test2 request and forward the raw response.
     */
    override fun getdelVideoCover(videoCall: Test2) {
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getdelVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("matchpre",it.toString())
                        getdelVideoCoverSuccess(it)
                    }
                },
                {
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

    override fun getuseVideoCover(videoCall: Test2) {
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getuseVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("matchpre",it.toString())
                        getuseVideoCoverSuccess(it)
                    }
                },
                {
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Cancelling hands back the full response without checking code; transport errors still
     * surface through showError with zeros.
     */
    override fun getcancelQuickMatch(videoCall: Test) {
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getcancelQuickMatch(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("matchpre",it.toString())
                        getcancelQuickMatchSuccess(it)
                    }
                },
                {
                    mView?.run {
                        showError(0, 0, it.message.toString() + "")
                    }
                }
            )
        addSubscription(disposable)
    }

}
