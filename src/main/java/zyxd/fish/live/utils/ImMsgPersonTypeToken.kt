/*
 * Supplies Gson with the generic type Msg<ImMsgPerson>, which type erasure would otherwise drop.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.ImMsgPerson
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

class ImMsgPersonTypeToken : TypeToken<Msg<ImMsgPerson>>()
