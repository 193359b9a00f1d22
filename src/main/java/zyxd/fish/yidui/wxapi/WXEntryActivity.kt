package zyxd.fish.yidui.wxapi

import zyxd.fish.live.ui.activity.WxLoginBaseActivity

/**
 * 微信登陆回调Activity
 */
class WXEntryActivity : WxLoginBaseActivity()
