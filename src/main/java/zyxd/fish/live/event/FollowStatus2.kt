/*
 * Holds the current follow status as a mutable Long rather than an Int.
 */
package zyxd.fish.live.event

class FollowStatus2(var currentFollowStatus: Long) {
}
