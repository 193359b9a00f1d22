/*
 * Factory function that returns a new LoginPresenter on each call.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.LoginPresenter

internal object LoginActivityMPresenter2Closure2 : () -> LoginPresenter {
    override fun invoke(): LoginPresenter = LoginPresenter()
}
