/*
 * Empty class with no members, so only its type carries meaning.
 */
package zyxd.fish.live.event

class  callRoom{

}
