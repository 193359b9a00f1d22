/*
 * Presenter for the call-end screen that sends a VideoCall to ChatEndModel for a fee lookup, a
 * hang-up, a reject or a cancel request. Each request is retried with RetryWithDelay and
 * registered through addSubscription from BasePresenter. Only getCallFee reports back to the view:
 * it shows loading, passes the PriceData on success or the error fields on failure, then hides
 * loading. The other three calls only log their outcome.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.model.ChatEndModel

class ChatEndPresenter : BasePresenter<ChatEndContract.View>(), ChatEndContract.Presenter{

    /**
     * Created on first access, so no model exists until a request is made.
     */
    private val model : ChatEndModel by lazy { ChatEndModel() }

    /**
     * showLoading runs before the request, and each callback path below calls hideLoading only
     * while a view is attached.
     */
    override fun getCallFee(videoCall: VideoCall) {
        mView?.showLoading()
        Log.i("getCallFee",videoCall.toString())
        addSubscription(model.getCallFee(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe (
               Consumer<HttpResult<PriceData>> {
                   // A local copy, so the view checked for null is the same one used in the calls
                   // that follow.
                   var mView = mView
                   if (mView != null) {
                       Log.i("getCallFee",it.toString())
                       // Any code other than 0 goes to showError, and only code 0 passes data to
                       // getCallFeeSuccess.
                       if (it?.code != 0) {
                           mView?.showError(it!!.code, it.msgCode, it.msg)
                       } else {
                           it?.let { it1 -> mView?.getCallFeeSuccess(it1.data) }
                       }
                       mView?.hideLoading()
                   }
               },Consumer{
                   var mView = mView
                   if (mView!= null) {
                       mView?.hideLoading()
                       // Reached when the request still fails after retries; code and msgCode are
                       // both sent as 0, and a null message becomes the text "null".
                       mView?.showError(0, 0, it.message+"")
                   }
               }
            ))
    }

    override fun disconnectCall(videoCall: VideoCall) {
        LogUtil.d("disconnectCall:${videoCall.toString()}")
        // The result is only logged, and the view is not told whether the hang-up succeeded.
        addSubscription(model.disconnectCall(videoCall)//网络请求
            .retryWhen(RetryWithDelay())
            .subscribe (
                Consumer<HttpResult<Any>> {
                    mView?.let { view ->
                        LogUtil.d("挂断成功:${it.msg}")
                    }
                },Consumer{
                    mView?.let { view ->
                        LogUtil.d("挂断失败:${it.message}")
                    }
                }
            ))
        // Runs right after subscribing, before any response arrives.
        Log.e("callchen","222")
    }

    // 拒绝接口调用

    override fun getrejectCall(videoCall: VideoCall) {
        LogUtil.d("disconnectCall:${videoCall.toString()}")
        // Same flow as disconnectCall, but through model.rejectCall.
        addSubscription(model.rejectCall(videoCall)//网络请求
            .retryWhen(RetryWithDelay())
            .subscribe (
                Consumer<HttpResult<Any>> {
                    mView?.let { view ->
                        LogUtil.d("拒绝成功:${it.msg}")
                    }
                },Consumer{
                    mView?.let { view ->
                        LogUtil.d("拒绝失败:${it.message}")
                    }
                }
            ))
        Log.e("callchen","222")
    }


    override fun getcancelCall(videoCall: VideoCall) {
        LogUtil.d("disconnectCall:${videoCall.toString()}")
        // Same flow as disconnectCall, but through model.cancelCall.
        addSubscription(model.cancelCall(videoCall)//网络请求
            .retryWhen(RetryWithDelay())
            .subscribe (
                Consumer<HttpResult<Any>> {
                    mView?.let { view ->
                        LogUtil.d("取消成功:${it.msg}")
                    }
                },Consumer{
                    mView?.let { view ->
                        LogUtil.d("取消失败:${it.message}")
                    }
                }
            ))
        Log.e("callchen","222")
    }

}
