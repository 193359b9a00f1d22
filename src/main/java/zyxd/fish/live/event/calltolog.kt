/*
 * Declares an empty class whose instances carry no state at all.
 */
package zyxd.fish.live.event

class  calltolog{

}
