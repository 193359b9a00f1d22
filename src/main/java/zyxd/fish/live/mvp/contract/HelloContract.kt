/*
 * Declares requests for managing hello content: listing it, adding, editing and deleting it,
 * uploading a voice sign, fetching advice lists and quick accosts. The View has a callback for the
 * result of each. Most callbacks receive refreshHello. The View also extends FollowView and
 * ExitRoomListener, so an implementing screen must supply those members as well, and there are no
 * default bodies.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter2
import com.callenia.baselibrary.base.IView2
import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest
import com.callenia.baselibrary.bean.HelloContentList
import com.callenia.baselibrary.bean.HelloContentListV2
import com.callenia.baselibrary.bean.QuickAccostToUserRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.Test2
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.editHelloContentRequest
import com.callenia.baselibrary.bean.refreshHello

import zyxd.fish.live.utils.ExitRoomListener
import zyxd.fish.live.utils.FollowView

class HelloContract {

    interface Presenter : IPresenter2<View> {
        fun getmyHelloContentList(json: Test2)
        fun getaddHelloContent(json: addHelloContentRequest)
        fun geteditHelloContent(json: editHelloContentRequest)
        fun getdelHelloContent(json: delHelloContentRequest)
        /**
         * Takes the same delHelloContentRequest bean as getdelHelloContent. uploadVoiceSign on the
         * next line sends a file path and an Int playtime instead of a bean.
         */
        fun getuploadVoiceSign(json: delHelloContentRequest)
        fun uploadVoiceSign(filepath: String, playtime: Int)
        /**
         * The V2 list request takes Test while the first version takes Test2, and its callback
         * receives HelloContentListV2.
         */
        fun getmyHelloContentListV2(json: Test)
        fun getHelloContentAdviceList(json: HelloContentAdviceListRequest)
        fun getquickAccostToUser(userInfo: QuickAccostToUserRequest)
    }

    interface View : IView2,FollowView,ExitRoomListener {
        fun getmyHelloContentListSuccess(userInfo: HelloContentList)
        fun getaddHelloContentSuccess(userInfo: refreshHello)
        fun geteditHelloContentSuccess(userInfo: refreshHello)
        fun getdelHelloContentSuccess(userInfo: refreshHello)
        fun getuploadVoiceSignSuccess(userInfo: refreshHello)
        fun getmyHelloContentListV2Success(userInfo: HelloContentListV2)
        fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList)
        fun getquickAccostToUserSuccess(userInfo: refreshHello)
    }
}
