/*
 * IndexBar fills baseIndexPinyin and baseIndexTag from target, and SuspensionDecoration reads
 * suspensionTag, which defaults to that tag. Overriding isNeedToPinyin to false keeps an item
 * unconverted and ahead of the rest.
 */
package com.callenia.baselibrary.widget.indexbar

import java.io.Serializable

/**
 * 索引栏列表的基类：[target] 转成拼音 [baseIndexPinyin] 排序，首字母存入悬停标题 [baseIndexTag]
 */
abstract class BaseIndexPinyinBean : Serializable {
    var baseIndexTag: String? = null
    var baseIndexPinyin: String? = null

    abstract val target: String?

    open val isNeedToPinyin: Boolean
        get() = true

    open val isShowSuspension: Boolean
        get() = true

    open val suspensionTag: String?
        get() = baseIndexTag
}
