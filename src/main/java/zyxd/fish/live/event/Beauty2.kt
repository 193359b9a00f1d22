package zyxd.fish.live.event

/**
 * 美颜私聊 title更改
 */
class Beauty2
