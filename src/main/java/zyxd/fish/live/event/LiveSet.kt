package zyxd.fish.live.event

/**
 * 关闭禁言弹窗
 */
class LiveSet {
    //关闭禁言弹窗
}
