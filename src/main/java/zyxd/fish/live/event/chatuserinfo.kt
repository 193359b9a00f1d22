/*
 * Holds a single mutable Long in a property named userinfo.
 */
package zyxd.fish.live.event

class chatuserinfo(var userinfo: Long) {

}
