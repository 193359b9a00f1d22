package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

// 解析群聊消息用的类型
class ImUtilsSendGroupMsgType2 : TypeToken<Msg<GroupMsg>>() {}
