/*
 * Declares an empty class whose only information is its type.
 */
package zyxd.fish.live.event

class BindPhone {
}
