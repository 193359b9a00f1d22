/*
 * Empty class with no fields or methods, so its type is the signal.
 */
package zyxd.fish.live.event

class UserStatus {
    //通过接口获取的当前用户状态
}
