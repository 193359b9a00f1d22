package zyxd.fish.live.event

/**
 * 关闭活体认证界面
 */
class Close {
    //关闭活体认证界面
}
