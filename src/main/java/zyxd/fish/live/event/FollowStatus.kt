/*
 * Holds the current follow status as one mutable Int.
 */
package zyxd.fish.live.event

class FollowStatus(var currentFollowStatus: Int) {
}
