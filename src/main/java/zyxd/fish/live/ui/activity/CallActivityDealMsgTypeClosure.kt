package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

//———文字消息数据处理相关的类型————//
class CallActivityDealMsgTypeClosure internal constructor() : TypeToken<Msg<GroupMsg>>()
