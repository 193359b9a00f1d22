/*
 * Event object carrying one integer type, set through its constructor.
 */
package zyxd.fish.live.event

class CheckHomeHeart {
    //检查首页心跳/IM 登录状态事件，type 为触发来源
    var type = 0

    constructor(type: Int) {
        this.type = type
    }
}
