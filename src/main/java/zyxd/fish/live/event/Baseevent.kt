/*
 * Wraps one mutable String value and has no other state or behavior.
 */
package zyxd.fish.live.event

class Baseevent(var string: String)
