/*
 * Pairs a String uid with a Long list, both assigned by the constructor.
 */
package zyxd.fish.live.event

class accostEve {
    var uid: String = ""
    var userlist: List<Long> = listOf()

    constructor(uid: String, userlist: List<Long>) {
        this.uid = uid
        this.userlist = userlist
    }
}
