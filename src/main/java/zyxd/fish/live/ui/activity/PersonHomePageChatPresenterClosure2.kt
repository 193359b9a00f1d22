/*
 * Factory function object that returns a new ChatPresenter on each invoke.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.ChatPresenter

internal object PersonHomePageChatPresenterClosure2 : () -> ChatPresenter {
  override fun invoke(): ChatPresenter {
    return ChatPresenter()
  }
}
