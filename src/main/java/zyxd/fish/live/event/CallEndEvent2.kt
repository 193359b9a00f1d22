/*
 * Wraps one mutable String and carries no other data or logic.
 */
package zyxd.fish.live.event

class CallEndEvent2(var string: String) {

}
