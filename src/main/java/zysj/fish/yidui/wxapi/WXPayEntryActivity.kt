/*
 * Adds no members; every behavior comes from WxPayBaseActivity unchanged.
 */
package zysj.fish.yidui.wxapi

import zyxd.fish.live.ui.activity.WxPayBaseActivity

class WXPayEntryActivity:WxPayBaseActivity()
