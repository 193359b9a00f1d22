package com.callenia.baselibrary.widget.indexbar

import java.io.Serializable

/**
 * Base bean of an index bar list: the bar turns [target] into [baseIndexPinyin],
 * sorts by it and puts its first letter in [baseIndexTag], the suspension header.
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
