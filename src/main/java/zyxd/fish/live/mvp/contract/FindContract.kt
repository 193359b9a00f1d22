/*
 * Pairs a discovery Presenter with its View. getNextUserList and uploadLocation take no callback
 * argument. The sign-in, guardian and comment requests each take an Activity and a
 * RequestCallback, so their results can be handed to that callback instead of to the View.
 */
package zyxd.fish.live.mvp.contract

import android.app.Activity

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.CheckIn
import com.callenia.baselibrary.bean.CommentInfoRequest
import com.callenia.baselibrary.bean.CommentResult
import com.callenia.baselibrary.bean.GuardianRequest
import com.callenia.baselibrary.bean.H5menuResult
import com.callenia.baselibrary.bean.Location
import com.callenia.baselibrary.bean.NextUserList
import com.callenia.baselibrary.bean.OnlineUserList
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.maplocation

import zyxd.fish.live.callback.RequestCallback

/**
 * 发现
 */
class FindContract {
    /**
     * Of the seven requests, only getNextUserList takes no Activity.
     */
    interface Presenter : IPresenter<View> {
        /**
         * Its View counterpart is getNextUserListSuccess, which receives a NextUserList rather
         * than a Test.
         */
        fun getNextUserList(text: Test)

        fun uploadLocation(context: Activity, location: Location)


        //签到
        fun requestDaySign(context: Activity, request: H5menuResult, callback: RequestCallback)

        //签到
        fun requestCheckIn(context: Activity, request: H5menuResult, callback: RequestCallback)

        //是否本月守护
        fun requestGuardian(context: Activity, request: GuardianRequest, callback: RequestCallback)

        //获取评价信息
        fun requestCommentInfo(
            context: Activity,
            request: CommentInfoRequest,
            callback: RequestCallback
        )

        //提交评价信息
        fun submitCommentInfo(
            context: Activity,
            request: CommentResult,
            callback: RequestCallback
        )

    }

    /**
     * The banner, online-user, check-in and location callbacks have no request in this Presenter,
     * and like the other defaulted methods they do nothing unless overridden.
     */
    interface View : IView {
        fun getNextUserListSuccess(map: NextUserList) {}
        /**
         * startFilter is the only View method without a default body, so every implementer has to
         * provide it.
         */
        fun startFilter(sex: Int, time: Int)
        fun getLocationSuccess(map: maplocation) {}
        fun updateFollowStatus(currentFollowStatus: Int) {}
        fun getbannerListSuccess(list: bannerList, total: Int) {}
        fun getOnlineUserListSuccess(onlineUserList: OnlineUserList) {}
        fun getCheckInSuccess(checkInfo: CheckIn) {}
    }
}
