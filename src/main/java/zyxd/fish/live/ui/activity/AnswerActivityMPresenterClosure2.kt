/*
 * Factory function that returns a new AcceptPresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.AcceptPresenter

object AnswerActivityMPresenterClosure2 : () -> AcceptPresenter {
    override fun invoke(): AcceptPresenter = AcceptPresenter()
}
