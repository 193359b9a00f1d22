/*
 * Empty marker class whose instances carry no data, only their type.
 */
package zyxd.fish.live.constant

class UpdateNotice {
    //系统通知已读，刷新通知红点事件
}
