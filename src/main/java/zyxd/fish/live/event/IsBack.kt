package zyxd.fish.live.event

/**
 * 更新聊天列表
 */
class IsBack {
    //更新聊天列表
}
