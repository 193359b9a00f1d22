/*
 * OkHttp interceptor that keeps one cookie string in a Preference. It attaches that string to each
 * request and merges every Set-Cookie response header back into it.
 */
package zyxd.fish.live.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import zyxd.fish.live.utils.Preference

/** 保存服务器设置的 cookie，之后的请求带上 */
class SaveCookieInterceptor : Interceptor {

    private var cookies: String by Preference("http_cookies", "")

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (cookies.isNotEmpty()) builder.header("Cookie", cookies)
        val response = chain.proceed(builder.build())
        val set = response.headers("Set-Cookie")
        if (set.isNotEmpty()) {
            // The map is keyed by cookie name, and new values are added after stored ones, so a
            // new value replaces the old one in its original slot. Example: stored "a=1; b=2" plus
            // Set-Cookie "b=3; Path=/" gives "a=1; b=3".
            val merged = linkedMapOf<String, String>()
            (cookies.split("; ") + set.map { it.substringBefore(';') })
                .filter { it.isNotBlank() }
                .forEach { merged[it.substringBefore('=').trim()] = it.trim() }
            cookies = merged.values.joinToString("; ")
        }
        return response
    }
}
