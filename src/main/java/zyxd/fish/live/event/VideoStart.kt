/*
 * Holds an immutable, nullable String user id and an Int isFinish code.
 */
package zyxd.fish.live.event

class  VideoStart(val userId:String?,val isFinish:Int){

}
