/*
 * Factory returning a new java.util.Timer on each invocation, nothing shared.
 */
package zyxd.fish.live.ui.activity

import java.util.Timer

//定时器，用于视频聊天计时
internal object CallActivityMTimerClosure2 : () -> Timer {

    override fun invoke(): Timer {
        return Timer()
    }
}
