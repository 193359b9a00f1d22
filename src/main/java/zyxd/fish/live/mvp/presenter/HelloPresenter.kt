/*
 * Handles greeting content and voice signatures: each request method sends one request through
 * HelloModel, leaves retries to RetryWithDelay via retryWhen, logs the raw result, and passes code
 * zero to a matching success callback or any other code to showError2 with the code and message.
 * Stream errors instead reach showError with zero codes. None of these calls shows or hides
 * loading. uploadVoiceSign is a two-step flow: it uploads a recorded file and, on success, calls
 * getuploadVoiceSign with the resulting URL.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.util.Log
import com.callenia.baselibrary.bean.QuickAccostToUserRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.editHelloContentRequest
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest
import zyxd.fish.live.base.BasePresenter2
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.model.HelloModel
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

class HelloPresenter : BasePresenter2<HelloContract.View>(), HelloContract.Presenter {
    /**
     * Created on first use and shared by every request method below.
     */
    private val model: HelloModel by lazy { HelloModel() }



    override fun getmyHelloContentList(json: Test2) {
                        // Sends the Test2 request and passes only result.data to the view on
                        // success; results arriving while mView is null are dropped.
                        val disposable = model.getmyHelloContentList(json).retryWhen(RetryWithDelay()).subscribe({result->
                            mView?.let{view->
                                Log.i("myHelloContentList",""+result)

                                when{
                                    result.code!=0 -> {
                                        view.showError2(result.code,result.msg)
                                    }
                                    else -> {
                                        view.getmyHelloContentListSuccess(result.data)
                                    }
                                }
                            }
                        },{
                            // Reached only after retryWhen stops resubscribing; a throwable with
                            // no message shows as the text "null".
                            mView?.let{view->
                                view.showError(0, 0, "${it.message}")
                            }
                        })
                        addSubscription(disposable)
                            }
    /**
     * Unlike the list calls, the success callback receives the whole response, not just its data.
     */
    override fun getquickAccostToUser(userInfo: QuickAccostToUserRequest) {
        val disposable = model.getquickAccostToUser(userInfo).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{view->
                Log.i("getquickAccostToUser",""+result)

                when{
                    result.code!=0 -> {
                        view.showError2(result.code,result.msg)
                    }
                    else -> {
                        view.getquickAccostToUserSuccess(result)
                    }
                }
            }
        },{
            mView?.let{view->
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }
    /**
     * Same flow as getmyHelloContentList but with a Test request and the V2 success callback.
     */
    override fun getmyHelloContentListV2(json: Test) {
                        val disposable = model.getmyHelloContentListV2(json).retryWhen(RetryWithDelay()).subscribe({result->
                            mView?.let{view->
                                Log.i("myHelloContentList",""+result)

                                when{
                                    result.code!=0 -> {
                                        view.showError2(result.code,result.msg)
                                    }
                                    else -> {
                                        view.getmyHelloContentListV2Success(result.data)
                                    }
                                }
                            }
                        },{
                            mView?.let{view->
                                view.showError(0, 0, "${it.message}")
                            }
                        })
                        addSubscription(disposable)
                            }
    /**
     * Adding content reports the whole response through getaddHelloContentSuccess.
     */
    override fun getaddHelloContent(json: addHelloContentRequest) {
        val disposable = model.getaddHelloContent(json).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{view->
                Log.i("myHelloContentList",""+result)

                when{
                    result.code!=0 -> {
                        view.showError2(result.code,result.msg)
                    }
                    else -> {
                        view.getaddHelloContentSuccess(result)
                    }
                }
            }
        },{
            mView?.let{view->
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }
    override fun geteditHelloContent(json: editHelloContentRequest) {
        // Logs the outgoing request before sending, so both request and response appear under the
        // same tag.
        Log.i("myHelloContentList",""+json)
        val disposable = model.geteditHelloContent(json).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{view->
                Log.i("myHelloContentList",""+result)

                when{
                    result.code!=0 -> {
                        view.showError2(result.code,result.msg)
                    }
                    else -> {
                        // Edit reports through the same getaddHelloContentSuccess callback as add
                        // and delete, passing the whole response.
                        view.getaddHelloContentSuccess(result)
                    }
                }
            }
        },{
            mView?.let{view->
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }
    override fun getdelHelloContent(json: delHelloContentRequest) {
        val disposable = model.getdelHelloContent(json).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{view->
                Log.i("myHelloContentList",""+result)

                when{
                    result.code!=0 -> {
                        view.showError2(result.code,result.msg)
                    }
                    else -> {
                        // Delete also ends in getaddHelloContentSuccess, so the view handles add,
                        // edit and delete results in one place.
                        view.getaddHelloContentSuccess(result)
                    }
                }
            }
        },{
            mView?.let{view->
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }
    /**
     * Fetches suggested greeting content; only result.data reaches the view.
     */
    override fun getHelloContentAdviceList(json: HelloContentAdviceListRequest) {
        val disposable = model.getHelloContentAdviceList(json).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{view->
                Log.i("myHelloContentList",""+result)

                when{
                    result.code!=0 -> {
                        view.showError2(result.code,result.msg)
                    }
                    else -> {
                        view.getHelloContentAdviceListSuccess(result.data)
                    }
                }
            }
        },{
            mView?.let{view->
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }

    /**
     * Second step of uploadVoiceSign: submits the user id, file URL and play time, packed in a
     * delHelloContentRequest, and hands the whole response to getuploadVoiceSignSuccess.
     */
    override fun getuploadVoiceSign(json: delHelloContentRequest) {
        val disposable = model.getuploadVoiceSign(json).retryWhen(RetryWithDelay()).subscribe({result->
            mView?.let{view->
                Log.i("getuploadVoiceSign",""+result)

                when{
                    result.code!=0 -> {
                        view.showError2(result.code,result.msg)
                    }
                    else -> {
                        view.getuploadVoiceSignSuccess(result)
                    }
                }
            }
        },{
            mView?.let{view->
                view.showError(0, 0, "${it.message}")
            }
        })
        addSubscription(disposable)
    }

    // 语音签名：先上传录音文件，再提交文件地址和时长
    override fun uploadVoiceSign(filepath: String, playtime: Int) {
        // The activity is passed to the upload and the domain lookup and is used for UI-thread
        // posting; if the view is not an Activity the call returns without uploading or reporting
        // anything.
        val activity = mView as? Activity ?: return
        // The upload name is the current time in milliseconds plus ".m4a", stored under the
        // "voice/" prefix for the current user.
        UploadUtils.upload("voice/", System.currentTimeMillis().toString() + ".m4a", filepath, 3, object : UploadListener {
            override fun uploadSuccess(fileName: String, fileType: Int) {
                // Builds the URL from the source domain, "voice/", the user id, an underscore and
                // the reported fileName; for user 42 and fileName "<millis>.m4a" it ends in
                // "voice/42_<millis>.m4a".
                val url = DataUtil.getSourceDomain(activity) + "voice/" + CacheData.mUserId + "_" + fileName
                getuploadVoiceSign(delHelloContentRequest(CacheData.mUserId, url, playtime))
            }

            override fun uploadFail(errMsg: String) {
                // Failure is posted to the UI thread before reaching the view, and mView is read
                // again there, so a detached view gets nothing.
                activity.runOnUiThread { mView?.showError(0, 0, errMsg) }
            }

            // Progress updates are ignored, so the view sees only the final outcome.
            override fun uploadProgress(uploadSize: Long, totalSize: Long) {}
        }, activity, CacheData.mUserId)
    }
}
