/*
 * Provides a reusable Rx transformer, applied with compose, so observables subscribe on the io
 * scheduler and deliver results on the Android main thread.
 */
package zyxd.fish.live.http.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerUtils {

    /** io 线程订阅，主线程回调 */
    fun <T> ioToMain(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
