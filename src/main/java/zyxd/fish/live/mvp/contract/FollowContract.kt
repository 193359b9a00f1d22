/*
 * Pairs a follow Presenter, which takes a HomeFollow for the list and a Follow for one-key follow,
 * with a View whose list callback gets an Int code beside the AnchorList.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.AnchorList
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HomeFollow

/**
 * 关注
 */
class FollowContract {

    interface Presenter : IPresenter<View> {
        //关注列表
        fun getFollowList(homeFollow: HomeFollow)
        //一键关注
        fun oneKeyFollow(follow: Follow)
    }

    interface View : IView {
        fun getFollowListSuccess(code: Int, anchorList: AnchorList)
        fun followSuccess()
    }
}
