/*
 * Sends picture and dynamic-post requests through PicModel and routes the results back to the
 * caller. Each request is wrapped in retryWhen(RetryWithDelay()), and its disposable is registered
 * with addSubscription so the base presenter holds the subscription. Most results reach the
 * attached view through the nullable mView, so a detached view receives nothing. The uploadImage
 * overload that takes a RequestBack reports to that callback whether or not a view is attached. In
 * both upload methods, field b of UploadPersonImage chooses the operation: 0 is an upload, and any
 * other value is a delete.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.publishDynamicRequest
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.model.PicModel
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil

class PicPresenter : BasePresenter<PicContract.View>(), PicContract.Presenter {

    //通过lazy关键字声明的成员变量,在首次使用它时才会初始化
    private val model: PicModel by lazy {
        PicModel()
    }

    override fun publishDynamic(publishDynamicRequest: publishDynamicRequest) {
        LogUtil.d("getImageList" +publishDynamicRequest.toString())
        // The response code is not checked here, so every response that reaches onNext goes to
        // publishDynamicSuccess unchanged.
        val disposable = model.getpublishDynamic(publishDynamicRequest)
            .retryWhen(RetryWithDelay())
           .subscribe({
               mView?.run {
                   LogUtil.d("getImageList"+it.toString())
                publishDynamicSuccess(it);
            }
        }, {
            // Stream errors carry no server code, so both codes are sent as 0 with the throwable's
            // message.
            mView?.run { showError(0,0,"${it.message}") }
        })
        addSubscription(disposable)

    }

    override fun uploadImage(uploadPersonImage: UploadPersonImage, positon:Int) {
        // showLoading is matched by hideLoading on both the success path and the error path, but
        // only while mView is still non-null.
        mView?.showLoading()
        LogUtil.d("上传图片到后台" +uploadPersonImage.toString())

        val disposable = model.uploadImage(uploadPersonImage)
            .retryWhen(RetryWithDelay())
            .subscribe({
            mView?.run {
                LogUtil.d("上传图片到后台 成功1"+it.toString())
                // A non-zero code is a server-side failure: it shows a toast on the current
                // activity and also calls the view's showError.
                if (it.code != 0) {
                    AppUtil.showToast(ZyBaseAgent.getActivity(),it.msg)
                    showError(it.code,it.msgCode,it.msg)
                }else{
                    // b == 0 means an upload succeeded; any other value is a delete, and positon
                    // is passed on so the view knows which entry was removed.
                    if (uploadPersonImage.b==0){
                        uploadPicSuccess();
                    }else{
                        //删除的是照片
                        deletePicSuccess(positon);
                    }
                }
                hideLoading()
            }
        }, {
            mView?.run {
                hideLoading()
                LogUtil.d("上传图片到后台 错误")
                showError(0,0,"${it.message}")}
           })
        addSubscription(disposable)
    }

    /**
     * 上传或删除图片，结果通过回调返回
     */
    public fun uploadImage(uploadPersonImage: UploadPersonImage,
                           back: RequestBack
    ) {
        // This overload does not need mView: success and failure both go to back, and each call
        // passes b so one callback can tell an upload from a delete.
        if (uploadPersonImage.b==0){
            LogUtil.d("开始上传图片:$uploadPersonImage")
        }else{
            LogUtil.d("开始删除图片:$uploadPersonImage")
        }

        val disposable = model.uploadImage(uploadPersonImage)
            .retryWhen(RetryWithDelay())
            .subscribe({
                if (uploadPersonImage.b==0){
                    LogUtil.d("上传图片返回结果:$it");
                }else{
                    LogUtil.d("删除图片返回结果:$it");
                }
                // Failures pass the server's msg and code, while successes pass it.data and a
                // fixed message chosen by b.
                if (it.code != 0) {
                    back.onFail(it.msg, it.code,uploadPersonImage.b);
                } else {

                    if (uploadPersonImage.b == 0) {
                        LogUtil.d("上传图片成功");
                        back.onSuccess(it.data, "上传图片成功", it.code,uploadPersonImage.b);
                    } else {
                        LogUtil.d("删除图片成功");
                        back.onSuccess(it.data, "删除图片成功", it.code,uploadPersonImage.b);
                    }
                }
            }, {
                // Throwable errors send code 0, with a prefix chosen by b in front of the
                // exception message.
                if (uploadPersonImage.b==0){
                    back.onFail("上传图片异常:" + it.message, 0,uploadPersonImage.b)
                }else{
                    back.onFail("删除图片异常:" + it.message, 0,uploadPersonImage.b)
                }
            })
        addSubscription(disposable)
    }

    override fun getImageList(picOrVideo: FindPicOrVideo) {
        LogUtil.d("getImageList" +picOrVideo.toString())
        val disposable = model.getImageList(picOrVideo)
            .retryWhen(RetryWithDelay())
            .subscribe({
            mView?.run {
                LogUtil.d("getImageList"+it.toString())
                // Only code 0 passes it.data to getImageListSuccess; any other code goes to
                // showError with the response's code, msgCode and msg.
                if (it.code != 0) {
                        showError(it.code,it.msgCode,it.msg)
                }else{
                    getImageListSuccess(it.data);
                }

            }
        }, {
            mView?.run { LogUtil.d("getImageList 错误")
                        showError(0,0,"${it.message}") }
        })
        addSubscription(disposable)
    }
}
