package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.ImMsgPerson
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

// 解析个人消息用的类型
class ImUtilsSendGroupMsgType3 : TypeToken<Msg<ImMsgPerson>>() {}
