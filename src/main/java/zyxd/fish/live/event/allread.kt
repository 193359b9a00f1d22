/*
 * Empty class that carries no data beyond its own type.
 */
package zyxd.fish.live.event

class allread {
}
