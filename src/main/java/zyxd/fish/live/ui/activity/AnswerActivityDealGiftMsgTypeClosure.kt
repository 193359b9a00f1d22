/*
 * Gson type token that keeps the generic type Msg<GiftMsg> so gift messages parse with their
 * payload type.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

class AnswerActivityDealGiftMsgTypeClosure : TypeToken<Msg<GiftMsg>>()
