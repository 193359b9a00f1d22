/*
 * Captures Msg<GroupMsg> for Gson, used by JoinGroupHistoryCallback when parsing group history
 * texts.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

class JoinGroupMsgTypeToken : TypeToken<Msg<GroupMsg>>()
