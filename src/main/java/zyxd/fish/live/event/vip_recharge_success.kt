package zyxd.fish.live.event

/**
 * 回调用户中心wallet界面，判断取值请査看vipRechargeType字段
 */
class vip_recharge_success(val vipRechargeType: Int)
