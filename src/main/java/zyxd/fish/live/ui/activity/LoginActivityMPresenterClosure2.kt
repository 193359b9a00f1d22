/*
 * Factory function that returns a new HomePresenter on each call.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.HomePresenter

internal object LoginActivityMPresenterClosure2 : () -> HomePresenter {
    override fun invoke(): HomePresenter = HomePresenter()
}
