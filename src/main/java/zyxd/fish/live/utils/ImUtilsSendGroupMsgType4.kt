package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

// 解析礼物消息用的类型
class ImUtilsSendGroupMsgType4 : TypeToken<Msg<GiftMsg>>() {}
