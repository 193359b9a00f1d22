package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 用户金额
 */
data class UserMoney (
    @Json(name = "a"      ) val balance: Long,    //余额
    @Json(name = "b"      ) val frozen: Long,     //冻结
    @Json(name = "c"      ) val rate: Int,        //倍率
    @Json(name = "d"      ) val count: Int,
    @Json(name = "e"      ) val limit: Int,
    @Json(name = "f"      ) val enabled: Boolean,
    @Json(name = "g"      ) val updateTime: Long,
    @Json(name = "h"      ) val remark: String,
    @Json(name = "i"      ) val isPaid: Boolean,
    @Json(name = "j"      ) val isLocked: Boolean
)
