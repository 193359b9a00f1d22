/*
 * Factory function that returns a new ChatEndPresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.ChatEndPresenter

object AnswerActivityMPresenter2Closure2 : () -> ChatEndPresenter {
    override fun invoke(): ChatEndPresenter = ChatEndPresenter()
}
