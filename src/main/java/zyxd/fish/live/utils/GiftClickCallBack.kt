/*
 * Callback for a gift tap, carrying its position, the gift item and a count.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GiftItem

interface GiftClickCallBack {
    fun clickGift(position: Int, giftItem: GiftItem, count: Int)
}
