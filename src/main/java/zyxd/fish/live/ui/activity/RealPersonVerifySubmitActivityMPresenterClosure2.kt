/*
 * Factory lambda that builds a new DailyRewardPresenter on every call and keeps no instance.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.DailyRewardPresenter

object RealPersonVerifySubmitActivityMPresenterClosure2 : () -> DailyRewardPresenter {
    override fun invoke(): DailyRewardPresenter {
        val mPresenter = DailyRewardPresenter()
        return mPresenter
    }
}
