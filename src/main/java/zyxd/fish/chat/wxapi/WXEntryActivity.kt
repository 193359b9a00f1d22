/*
 * Adds no members; every behavior comes from WxLoginBaseActivity unchanged.
 */
package zyxd.fish.chat.wxapi

import zyxd.fish.live.ui.activity.WxLoginBaseActivity

class WXEntryActivity: WxLoginBaseActivity()
