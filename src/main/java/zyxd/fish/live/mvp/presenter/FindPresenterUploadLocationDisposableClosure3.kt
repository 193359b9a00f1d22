/*
 * Success consumer for a location upload that logs the reply and calls back.onCallback without
 * checking the result code, so the caller resumes whatever the server returned.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.maplocation
import com.callenia.baselibrary.utils.LogUtil

import io.reactivex.functions.Consumer

import zyxd.fish.live.callback.Callback

internal class FindPresenterUploadLocationDisposableClosure3(private val back: Callback?) : Consumer<HttpResult<maplocation?>?> {
    @Throws(Exception::class)
    override fun accept(result: HttpResult<maplocation?>?) {
        LogUtil.d("上传位置信息成功:$result")
        back!!.onCallback()
    }
}
