package zyxd.fish.live.http.log

import com.callenia.baselibrary.utils.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

/** Where OkHttp's logging interceptor writes: the app's own log. */
class MyLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.d(message)
    }
}
