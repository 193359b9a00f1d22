package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 用户金额
 */
data class UserMoney (
    @field:Json(name = "a"      ) val balance: Long,    //余额
    @field:Json(name = "b"      ) val frozen: Long,     //冻结
    @field:Json(name = "c"      ) val rate: Int,        //倍率
    @field:Json(name = "d"      ) val count: Int,
    @field:Json(name = "e"      ) val limit: Int,
    @field:Json(name = "f"      ) val enabled: Boolean,
    @field:Json(name = "g"      ) val updateTime: Long,
    @field:Json(name = "h"      ) val remark: String,
    @field:Json(name = "i"      ) val isPaid: Boolean,
    @field:Json(name = "j"      ) val isLocked: Boolean
)
