package zyxd.fish.live.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A count-down timer on the main thread that, unlike android.os.CountDownTimer, can be
 * started again with another duration ([start] with millis).
 */
abstract class MyCountDownTimer(
    private var millisInFuture: Long,
    private val countDownInterval: Long
) {

    private val handler = Handler(Looper.getMainLooper())

    private var stopTimeInFuture = 0L

    private var cancelled = false

    private val tick: Runnable = object : Runnable {
        override fun run() {
            if (cancelled) {
                return
            }
            val millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime()
            if (millisLeft <= 0) {
                onFinish()
            } else {
                onTick(millisLeft)
                handler.postDelayed(this, minOf(countDownInterval, millisLeft))
            }
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    @Synchronized
    fun start(): MyCountDownTimer {
        handler.removeCallbacks(tick)
        cancelled = false
        if (millisInFuture <= 0) {
            onFinish()
            return this
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(tick)
        return this
    }

    /** Starts again, counting down [millisInFuture] from now. */
    fun start(millisInFuture: Long): MyCountDownTimer {
        this.millisInFuture = millisInFuture
        return start()
    }

    @Synchronized
    fun cancel() {
        cancelled = true
        handler.removeCallbacks(tick)
    }
}
