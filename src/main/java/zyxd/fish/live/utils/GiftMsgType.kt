/*
 * Gson TypeToken subclass that keeps the full generic type Msg<GiftMsg?>? at runtime.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GiftMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

class GiftMsgType :
    TypeToken<Msg<GiftMsg?>?>()
