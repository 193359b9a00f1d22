/*
 * Adds no members; every behavior comes from WxPayBaseActivity unchanged.
 */
package com.syvadex.xdjy.wxapi

import zyxd.fish.live.ui.activity.WxPayBaseActivity

class WXPayEntryActivity:WxPayBaseActivity()
