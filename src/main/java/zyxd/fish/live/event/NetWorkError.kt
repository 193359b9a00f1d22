package zyxd.fish.live.event

/**
 * 断网重连发送取消提示弹窗
 */
class NetWorkError {
    //断网重连发送取消提示弹窗
}
