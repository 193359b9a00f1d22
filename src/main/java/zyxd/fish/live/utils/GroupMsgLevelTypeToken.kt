/*
 * Supplies Gson with the generic type Msg<GroupMsg>, which type erasure would otherwise drop.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GroupMsg
import com.callenia.baselibrary.bean.Msg
import com.google.gson.reflect.TypeToken

class GroupMsgLevelTypeToken : TypeToken<Msg<GroupMsg>>()
