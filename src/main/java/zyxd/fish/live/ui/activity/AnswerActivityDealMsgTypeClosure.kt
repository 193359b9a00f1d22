/*
 * Gson type token that keeps the generic type Msg<GroupMsg> so group messages parse with their
 * payload type.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

class AnswerActivityDealMsgTypeClosure : TypeToken<Msg<GroupMsg>>()
