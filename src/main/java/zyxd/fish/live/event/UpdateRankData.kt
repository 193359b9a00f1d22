/*
 * Pairs a diamond count with a rank, both mutable Long values.
 */
package zyxd.fish.live.event

class  UpdateRankData(var diamond: Long,var rank: Long){}
