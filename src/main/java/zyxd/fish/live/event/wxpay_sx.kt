package zyxd.fish.live.event

/**
 * 购买市场商品成功
 */
class wxpay_sx {
}
