/*
 * OkHttp interceptor that sets each request's cache control from the current connectivity. When
 * the active network reports connected, it forces a network fetch; otherwise it forces the answer
 * to come from the OkHttp cache.
 */
package zyxd.fish.live.http.interceptor

import android.content.Context
import android.net.ConnectivityManager
import com.callenia.baselibrary.utils.KBaseAgent
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/** 无网络时读 OkHttp 缓存，有网络时请求服务器 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = KBaseAgent.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo compares unequal to true, so having no network counts as
        // offline.
        val online = manager.activeNetworkInfo?.isConnected == true
        // With FORCE_CACHE and nothing cached, OkHttp answers with a 504 response instead of going
        // to the network.
        val cacheControl = if (online) CacheControl.FORCE_NETWORK else CacheControl.FORCE_CACHE
        return chain.proceed(chain.request().newBuilder().cacheControl(cacheControl).build())
    }
}
