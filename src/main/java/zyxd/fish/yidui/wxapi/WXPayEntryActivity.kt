package zyxd.fish.yidui.wxapi

import zyxd.fish.live.ui.activity.WxPayBaseActivity

/**
 * 微信支付回调Activity
 */
class WXPayEntryActivity : WxPayBaseActivity()
