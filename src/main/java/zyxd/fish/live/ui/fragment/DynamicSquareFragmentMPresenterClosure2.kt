/*
 * A zero-argument function that returns a new HomePresenter each time it is invoked.
 */
package zyxd.fish.live.ui.fragment

import zyxd.fish.live.mvp.presenter.HomePresenter

internal object DynamicSquareFragmentMPresenterClosure2 : () -> HomePresenter {
    override fun invoke(): HomePresenter = HomePresenter()
}
