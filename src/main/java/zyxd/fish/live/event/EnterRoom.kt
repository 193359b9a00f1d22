package zyxd.fish.live.event

class EnterRoom {//用户点击MSG 进入动画的时候，关闭msg
}
