/*
 * Bundles a user id, name, anchorava string, time, gold and three integer type codes.
 */
package zyxd.fish.live.event

class CallEndEvent(
    var userid: Long,
    var name: String,
    var anchorava: String,
    var type: Int,//1发起呼叫，2接受呼叫
    var time: String,
    var gold: Long,
    var type2: Int,
    var calltype: Int
) {

}
