/*
 * Defines a TimerTask whose run body is empty, so scheduling it on a Timer performs no work.
 */
package zyxd.fish.live.event.service

import java.util.TimerTask

class MTimerTask : TimerTask() {

    override fun run() {}
}
