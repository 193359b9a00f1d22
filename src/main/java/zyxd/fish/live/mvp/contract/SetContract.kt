/*
 * Declares loading settings for a User, with getSettingInfoSuccess receiving a SettingInfo. The
 * View also takes an isOpen Int through updateSettingStatusSuccess.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IPresenter
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.SettingInfo
import zyxd.fish.live.mvp.bean.User

class SetContract {
    interface View : IView {
        fun getSettingInfoSuccess(settingInfo: SettingInfo)
        fun updateSettingStatusSuccess(isOpen: Int)
    }


    interface Presenter : IPresenter<View> {
        fun getSettingInfo(json: User)

    }
}
