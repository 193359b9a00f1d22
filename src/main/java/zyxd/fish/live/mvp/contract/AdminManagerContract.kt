/*
 * Pairs a room-member Presenter with a View. The Presenter has four requests, each with its own
 * bean type: User, LiveAction, BanLiveUser and RemoveLiveRoomManager. The View has one callback
 * per request, and only the two list callbacks carry data.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.Admin
import com.callenia.baselibrary.bean.AdminList
import com.callenia.baselibrary.bean.BanLiveUser
import com.callenia.baselibrary.bean.LiveAction
import com.callenia.baselibrary.bean.RemoveLiveRoomManager

import zyxd.fish.live.mvp.bean.User

/**
 * 房间成员
 */
class AdminManagerContract {

    interface Presenter : IPresenter<View> {
        //获取房间管理
        fun getLiveRoomAdminList(user: User)
        //获取当前封禁的用户
        fun getLiveBanUserList(liveAct: LiveAction)
        //取消封禁的用户
        fun cancelBanLiveUser(liveAct: BanLiveUser)
        //取消管理员的用户
        fun removeRoomManager(removeLiveRoomManager: RemoveLiveRoomManager)
    }

    interface View : IView {
        fun getLiveRoomAdminListSuccess(adminList: AdminList)
        /**
         * Receives a plain List<Admin>, while getLiveRoomAdminListSuccess above takes the
         * AdminList wrapper bean.
         */
        fun getLiveBanUserListSuccess(banUserList: List<Admin>)
        fun cancelBanLiveUserSuccess()
        fun removeRoomManagerSuccess()
    }
}
