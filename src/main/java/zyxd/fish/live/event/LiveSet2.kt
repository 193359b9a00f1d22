/*
 * Empty class with no fields, so only its type distinguishes it.
 */
package zyxd.fish.live.event

class LiveSet2 {
    //关闭禁贵賓弹窗
}
