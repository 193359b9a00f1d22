/*
 * Empty class with no properties or methods, so only its type carries meaning.
 */
package zyxd.fish.live.event

class matcheve {
}
