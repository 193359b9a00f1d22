/*
 * Factory function that returns a new GiftUtils each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.GiftUtils

object AnswerActivityMGiftUtilsClosure2 : () -> GiftUtils {
    override fun invoke(): GiftUtils = GiftUtils()
}
