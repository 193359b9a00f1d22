/*
 * Single-method callback that takes a nullable id and a nullable content string.
 */
package zyxd.fish.live.utils

interface CustHelloV2Listener {
    fun SendMessage(id: String?, content:String?)
}
