/*
 * Carries one flag saying whether a network connection was detected when the event was built.
 */
package zyxd.fish.live.event

class NetworkChangeEvent(var isConnected: Boolean) {

}
