/*
 * Subscribes to TrackerModel's upload, retries it through RetryWithDelay, and reports the outcome
 * to the given NetCallback.
 */
package zyxd.fish.live.trakerpoint.trackerhttp

import com.callenia.baselibrary.bean.PointUpload
import com.callenia.baselibrary.utils.LogUtil

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.http.function.RetryWithDelay

class TrackerPresenter : BasePresenter<TrackerContract.View?>() {
    /**
     * 实现接口部分的数据
     */
    private val model: TrackerModel by lazy {
        TrackerModel()
    }

    /**
     * 上传点位
     *
     * @param pointUpload
     */
    fun uploadPoint(pointUpload: PointUpload, netCallback: NetCallback) {
        LogUtil.d("上传服务器点位:", pointUpload.toString())
        // onFail runs only once retryWhen stops retrying. The real error message is only logged,
        // and the callback always gets code -1 with a fixed message.
        val disposable = model.uploadPoint(pointUpload).retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d("上传服务器点位成功: $it")
                // Any delivered HttpResult counts as success; its code and msg are passed on
                // without being checked.
                netCallback.onSuccess(it.code, it.msg)
            }, {
                LogUtil.d("上传服务器点位失败: " + it.message)
                netCallback.onFail(-1, "上传失败")
            })
        // The disposable is handed to the base presenter's addSubscription.
        addSubscription(disposable)
    }
}
