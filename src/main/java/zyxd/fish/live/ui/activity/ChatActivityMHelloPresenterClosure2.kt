/*
 * Stateless singleton function that returns a new HelloPresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.HelloPresenter

internal object ChatActivityMHelloPresenterClosure2 : () -> HelloPresenter {
    override fun invoke(): HelloPresenter = HelloPresenter()
}
