/*
 * Declares income queries: getMyincome sends a bannerRequest and getTakeout sends a
 * RecommListRequest. Both View callbacks receive a refreshHello, so the bean type alone does not
 * tell the two results apart.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.RecommListRequest
import com.callenia.baselibrary.bean.bannerRequest
import com.callenia.baselibrary.bean.refreshHello

class MyincomeContract {
    interface View : IView {
        fun MyincomeSuccess(userInfo: refreshHello)
        fun MyincomeTakeoutSuccess(userInfo: refreshHello)
    }

    interface Presenter : IPresenter<View> {
        fun getMyincome(json: bannerRequest)
        fun getTakeout(json: RecommListRequest)
    }
}
