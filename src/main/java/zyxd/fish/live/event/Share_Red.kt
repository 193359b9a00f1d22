/*
 * Requires an Int argument at construction, but the class exposes no properties.
 */
package zyxd.fish.live.event

class Share_Red(value:Int) {

}
