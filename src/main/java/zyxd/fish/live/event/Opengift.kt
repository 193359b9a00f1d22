/*
 * Empty class with no fields, so only its type is meaningful.
 */
package zyxd.fish.live.event

class Opengift {
    //打开麦位弹窗
}
