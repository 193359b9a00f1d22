/*
 * Single-method callback interface that receives one non-null String through copyStr.
 */
package zyxd.fish.live.utils

abstract interface CopyListener{
    fun copyStr(str:String)
}
