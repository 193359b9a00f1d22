package zyxd.fish.live.event

/**
 * 聊天提示文字刷新道主界面
 */
class tipchatmsg {

}
