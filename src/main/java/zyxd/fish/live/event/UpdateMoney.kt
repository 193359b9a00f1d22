package zyxd.fish.live.event

/**
 * 更新金币数
 */
class UpdateMoney(val goldNum: String)
