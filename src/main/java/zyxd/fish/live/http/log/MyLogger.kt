/*
 * Sends each line produced by OkHttp's logging interceptor to the app's debug log.
 */
package zyxd.fish.live.http.log

import com.callenia.baselibrary.utils.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

/** OkHttp 请求日志输出到应用日志 */
class MyLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.d(message)
    }
}
