/*
 * Declares the user profile contract: the Presenter loads user info, edit details, live info and
 * level info, and changes black-list and follow status. The View receives the results, and because
 * it also extends VideoChatListener, any class that implements it must provide that interface's
 * members too.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.AddBlack
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.EditUserDetailRequest
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.LiveInfoRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserInfoRequest
import com.callenia.baselibrary.bean.UserLevInfo
import zyxd.fish.live.utils.VideoChatListener

class UserInfoContract {

    interface Presenter : IPresenter<View> {
        //获取用户信息
        fun getUserInfo(json: UserInfoRequest)

        fun getEditDetailInfo(editUserDetailRequest: EditUserDetailRequest)

        fun getLiveInfo(liveInfoRequest: LiveInfoRequest)
        //设置拉黑
        fun addBlackList(addBlack: AddBlack)
        //关注
        fun follow(follow: Follow)
        //取消关注
        fun cancelFollow(cancelFollow: CancelFollow)

        fun getUserLevInfo(test: Test)
    }

    interface View : IView, VideoChatListener {
        //获取用户信息回调
        fun getUserInfoSuccess(userInfo: UserInfo)

        fun getUserLevInfoSuccess(userInfo: UserLevInfo)

        fun getEditDetailInfoSuccess(editUserDetailInfo: EditUserDetailInfo)
        //拉黑回调
        fun addBlackList(position: Long)

        /**
         * addBlackSuccess takes no arguments. The View's addBlackList shares its name with the
         * Presenter request but takes a Long position instead of an AddBlack bean.
         */
        fun addBlackSuccess()

        fun selectChat(type: Int)

        fun getLiveInfoSuccess(liveInfo: LiveInfo)

        /**
         * updateFollowStatus is the View's only follow-related callback, and it receives a
         * followStatus Int.
         */
        fun updateFollowStatus(followStatus: Int)
    }
}
