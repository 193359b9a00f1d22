/*
 * Declares two list requests: getLiveRankList loads a rank list from a UserInfoRequest and
 * getvisiterList loads from a HomeFollow bean. Their View callbacks receive a RankList and a
 * visiterList.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.HomeFollow
import com.callenia.baselibrary.bean.RankList
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.visiterList

class RankContract {

    interface Presenter : IPresenter<View> {
        fun getLiveRankList(rankRequest: UserInfoRequest)
        fun getvisiterList(rankRequest: HomeFollow)
    }

    interface View : IView {
        fun getLiveRankListSuccess(rankList: RankList)
        fun getvisiterListSuccess(rankList: visiterList)
    }

}
