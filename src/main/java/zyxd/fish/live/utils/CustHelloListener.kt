/*
 * Callback offering two SendMessage variants: an id plus a content object, or two string ids.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.UserHelloContentVo

interface CustHelloListener {
    fun SendMessage(id: String, userHelloContentVo: UserHelloContentVo)
    fun SendMessage2(soundid: String, textid: String)
}
