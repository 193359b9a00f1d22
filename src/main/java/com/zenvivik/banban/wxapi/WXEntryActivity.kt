/*
 * Adds no members; every behavior comes from WxLoginBaseActivity unchanged.
 */
package com.zenvivik.banban.wxapi

import zyxd.fish.live.ui.activity.WxLoginBaseActivity

class WXEntryActivity: WxLoginBaseActivity()
