/*
 * Replaces each request body with the Base64 text of its bytes, sent as plain text under the same
 * method. Requests without a body go through unchanged.
 */
package zyxd.fish.live.http.interceptor

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/** 请求体加密（Base64 编码）后发送，由服务器解码 */
class RequestEncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body() ?: return chain.proceed(request)
        val buffer = Buffer()
        // writeTo serializes the original body into the buffer, so its raw bytes can be encoded
        // whatever its original type.
        body.writeTo(buffer)
        // NO_WRAP keeps the encoded text on one line with no newline characters.
        val encoded = Base64.encodeToString(buffer.readByteArray(), Base64.NO_WRAP)
        // The original content type is replaced by text/plain.
        val encrypted = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), encoded)
        return chain.proceed(request.newBuilder().method(request.method(), encrypted).build())
    }
}
