/*
 * Stateless singleton function that returns a new MsgPresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.MsgPresenter

internal object ChatActivityMMsgPresenterClosure2 : () -> MsgPresenter {
    override fun invoke(): MsgPresenter = MsgPresenter()
}
