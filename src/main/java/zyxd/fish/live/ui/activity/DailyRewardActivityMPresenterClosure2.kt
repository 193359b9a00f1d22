/*
 * Function object that returns a new DailyRewardPresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.DailyRewardPresenter

/**
 * Presenter提供者
 */
object DailyRewardActivityMPresenterClosure2 : () -> DailyRewardPresenter {
    override fun invoke(): DailyRewardPresenter = DailyRewardPresenter()
}
