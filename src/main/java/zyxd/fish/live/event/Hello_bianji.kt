/*
 * Event object carrying one integer position, set through its constructor.
 */
package zyxd.fish.live.event

class Hello_bianji {
    //编辑第 position 条自定义招呼
    var position = 0

    constructor(position: Int) {
        this.position = position
    }
}
