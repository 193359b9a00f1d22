/*
 * Pairs an integer type code with a list of Long ids, both set by the constructor.
 */
package zyxd.fish.live.event

class AdminUpdate {
    var type = 0
    var adminList: List<Long> = listOf()

    constructor(type: Int, adminList: List<Long>) {
        this.type = type
        this.adminList = adminList
    }
}
