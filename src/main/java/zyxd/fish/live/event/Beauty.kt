package zyxd.fish.live.event

/**
 * 美颜更改
 */
class Beauty {
}
