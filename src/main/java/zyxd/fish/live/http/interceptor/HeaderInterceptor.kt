/*
 * OkHttp interceptor that sets userId and token headers on each request, reading CacheData at call
 * time and replacing any headers with those names.
 */
package zyxd.fish.live.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import zyxd.fish.live.data.CacheData

/** 请求头加上当前用户的 id 和 token */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("userId", CacheData.mUserId.toString())
            .header("token", CacheData.mToken)
            .build()
        return chain.proceed(request)
    }
}
