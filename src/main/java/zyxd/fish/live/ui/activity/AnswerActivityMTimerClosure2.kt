/*
 * Factory function that returns a new Timer each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import java.util.Timer

object AnswerActivityMTimerClosure2 : () -> Timer {
    override fun invoke(): Timer = Timer()
}
