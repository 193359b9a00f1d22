/*
 * Stateless singleton function that returns a new FindPresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.FindPresenter

internal object ChatActivityMfindPresenterClosure2 : () -> FindPresenter {
    override fun invoke(): FindPresenter = FindPresenter()
}
