/*
 * Declares LiveRoomActivity as an empty class with no supertype, body or members.
 */
package zyxd.fish.live.ui.activity

class LiveRoomActivity
