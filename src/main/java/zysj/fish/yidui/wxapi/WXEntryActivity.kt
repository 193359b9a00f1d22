/*
 * Adds no members; every behavior comes from WxLoginBaseActivity unchanged.
 */
package zysj.fish.yidui.wxapi

import zyxd.fish.live.ui.activity.WxLoginBaseActivity

class WXEntryActivity: WxLoginBaseActivity()
