/*
 * Handler for RxJava retryWhen that turns each upstream error into one of two outcomes.
 * Connection, timeout and unknown-host errors become a 3-second timer, and the timer's emission
 * makes retryWhen subscribe again. Any other error, or any error after the retry limit, is
 * re-emitted and ends the stream.
 */
package zyxd.fish.live.http.function

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * 用于 `retryWhen`：网络错误（无连接、超时）时延时重试几次，其他错误直接抛出
 */
class RetryWithDelay : Function<Observable<out Throwable>, Observable<*>> {

    private val maxRetryCount = 3

    private val retryDelayMillis = 3000L

    private var retryCount = 0

    override fun apply(observable: Observable<out Throwable>): Observable<*> {
        // The count is incremented before the comparison, so errors 1 to 3 are retried and the
        // fourth network error passes through as a failure.
        return observable.flatMap { throwable ->
            if (++retryCount <= maxRetryCount && (throwable is ConnectException
                        || throwable is SocketTimeoutException
                        || throwable is UnknownHostException)
            ) {
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
    }
}
