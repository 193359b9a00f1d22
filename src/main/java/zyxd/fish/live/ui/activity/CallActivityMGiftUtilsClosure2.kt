/*
 * Factory returning a fresh GiftUtils on each invocation, holding no state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.GiftUtils

//礼物工具
internal object CallActivityMGiftUtilsClosure2 : () -> GiftUtils {

    override fun invoke(): GiftUtils {
        return GiftUtils()
    }
}
