package zyxd.fish.live.event

/**
 * 更新个人信息
 */
class UpdateInfo {
    //更新个人信息
}
