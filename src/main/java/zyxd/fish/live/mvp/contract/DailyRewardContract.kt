/*
 * Declares four requests, each taking the calling Activity with its bean: task reward, contact
 * change, last-week super-user application and user auth data upload. The View has one callback
 * for each request, and three of them receive only an Int code and a String msg.
 */
package zyxd.fish.live.mvp.contract

import android.app.Activity

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.ChangeContactData
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.UploadUserAuthData
import com.callenia.baselibrary.bean.UserId

class DailyRewardContract {

    interface Presenter : IPresenter<View> {
        //任务奖励
        fun sendTaskReward(context: Activity, taskInfoRequest: TaskInfoRequest)

        //更换联系方式
        fun setContactDetails(context: Activity, changeContactData: ChangeContactData)
        //申请上周超级用户
        fun applyLastWeekSuperUser(context: Activity, userId: UserId)
        fun uploadUserAuthData(context: Activity, uploadUserAuthData: UploadUserAuthData)
    }

    interface View : IView {
        /**
         * Only the task reward callback receives a response bean (TaskInfoResponds).
         */
        fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds)
        /**
         * Like the two callbacks after it, gets only a code and a message, so no result bean
         * reaches the View.
         */
        fun setContactDetailsSuccess(code: Int, msg: String)
        fun applyLastWeekSuperUserSuccess(code: Int, msg: String)
        fun uploadUserAuthDataSuccess(code: Int, msg: String)
    }
}
