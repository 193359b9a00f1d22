/*
 * Adds no members; every behavior comes from WxPayBaseActivity unchanged.
 */
package zyxd.fish.chat.wxapi

import zyxd.fish.live.ui.activity.WxPayBaseActivity

class WXPayEntryActivity:WxPayBaseActivity()
