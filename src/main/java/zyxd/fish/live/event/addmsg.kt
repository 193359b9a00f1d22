/*
 * Wraps one mutable String user id and has no behavior.
 */
package zyxd.fish.live.event

class addmsg(var userid: String) {

}
