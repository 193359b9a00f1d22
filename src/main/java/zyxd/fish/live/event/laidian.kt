package zyxd.fish.live.event

/**
 * 来电向前台发送
 */
class laidian {
    //来电向前台发送
}
