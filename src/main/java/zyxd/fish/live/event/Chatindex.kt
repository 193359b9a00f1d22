/*
 * Empty class with no payload, so the type alone carries the signal.
 */
package zyxd.fish.live.event

class Chatindex {
    //聊天列表页刷新事件
}
