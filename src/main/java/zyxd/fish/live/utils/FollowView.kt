/*
 * Single-method contract whose followOther receives the target user ID as a Long.
 */
package zyxd.fish.live.utils

interface FollowView {
    /**
     * 关注其他用户
     */
    fun followOther(userId: Long)
}
