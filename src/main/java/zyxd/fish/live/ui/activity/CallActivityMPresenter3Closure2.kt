/*
 * Factory returning a new ChatPresenter on each invocation; it keeps no state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.ChatPresenter

internal object CallActivityMPresenter3Closure2 : () -> ChatPresenter {

    override fun invoke(): ChatPresenter {
        return ChatPresenter()
    }
}
