/*
 * Stateless singleton function that returns a new ChatPresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.ChatPresenter

internal object ChatActivityMPresenterClosure2 : () -> ChatPresenter {
    override fun invoke(): ChatPresenter = ChatPresenter()
}
