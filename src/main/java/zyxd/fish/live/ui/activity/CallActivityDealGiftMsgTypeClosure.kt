package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

//———礼物消息数据处理相关的类型————//
class CallActivityDealGiftMsgTypeClosure internal constructor() : TypeToken<Msg<GiftMsg>>()
