/*
 * Carries one mutable Boolean flag, isChanged, and nothing else.
 */
package zyxd.fish.live.event

class VersionChange(var isChanged: Boolean) {

}
