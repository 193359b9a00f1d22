/*
 * Counts down on the main thread by reposting one Runnable on a main-looper Handler, calling
 * onTick with the milliseconds left and onFinish once time runs out. The end is kept as an
 * absolute elapsedRealtime value, so late deliveries shorten the following waits instead of
 * stretching the total. start removes any pending tick before posting again, the overload taking a
 * duration replaces the stored one first, and cancel sets a flag and removes the pending tick.
 */
package zyxd.fish.live.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * 主线程倒计时，与 android.os.CountDownTimer 不同，可换时长重新开始（[start] 传入毫秒）
 */
abstract class MyCountDownTimer(
    private var millisInFuture: Long,
    private val countDownInterval: Long
) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Absolute end time in elapsedRealtime milliseconds, which keeps counting through deep sleep
     * and ignores wall-clock changes.
     */
    private var stopTimeInFuture = 0L

    private var cancelled = false

    private val tick: Runnable = object : Runnable {
        override fun run() {
            // Checked first so that a tick running after cancel does nothing.
            if (cancelled) {
                return
            }
            val millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime()
            if (millisLeft <= 0) {
                onFinish()
            } else {
                onTick(millisLeft)
                // Waits the interval or the time left, whichever is smaller: with 3000 ms left and
                // a 1000 ms interval it waits 1000, and with 400 ms left it waits 400, so the last
                // wait ends near the stop time instead of overshooting by up to a full interval.
                handler.postDelayed(this, minOf(countDownInterval, millisLeft))
            }
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    @Synchronized
    fun start(): MyCountDownTimer {
        // Removing first means calling start twice leaves one chain of ticks, not two.
        handler.removeCallbacks(tick)
        cancelled = false
        // A zero or negative duration calls onFinish at once on the caller's thread, with no
        // onTick.
        if (millisInFuture <= 0) {
            onFinish()
            return this
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture
        // The first tick is posted rather than run inline, so every onTick runs on the main
        // thread.
        handler.post(tick)
        return this
    }

    /** 从现在起重新倒计时 [millisInFuture] */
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
