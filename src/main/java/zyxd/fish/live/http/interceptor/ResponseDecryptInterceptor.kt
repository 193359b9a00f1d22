/*
 * Treats a successful response body as Base64 text, decodes it, and rebuilds the response with the
 * decoded bytes labeled as JSON. Unsuccessful or bodyless responses pass through untouched.
 */
package zyxd.fish.live.http.interceptor

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

/** 返回数据解密（JSON 的 Base64 编码） */
class ResponseDecryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return response
        if (!response.isSuccessful) return response
        // string() reads and closes the original body, which is why a new body is built.
        // Base64.decode throws IllegalArgumentException on malformed input.
        val json = Base64.decode(body.string(), Base64.DEFAULT)
        return response.newBuilder()
            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .build()
    }
}
