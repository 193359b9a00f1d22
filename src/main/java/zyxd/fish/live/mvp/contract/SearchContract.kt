/*
 * Declares a user search: the Presenter takes a HomeSearch query, and the View receives the
 * matching HomeSearchList through its success callback.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.HomeSearch
import com.callenia.baselibrary.bean.HomeSearchList

class SearchContract {

    interface Presenter : IPresenter<View> {
        fun getSearchUserList(homeSearch: HomeSearch)
    }

    interface View : IView {
        fun getSearchUserListSuccess(searchList: HomeSearchList)
    }
}
