/*
 * Factory function object that returns a new UserInfoPresenter on each invoke.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.UserInfoPresenter

internal object UserInfoActivityMPresenterClosure2 : () -> UserInfoPresenter {
  override fun invoke(): UserInfoPresenter {
    return UserInfoPresenter()
  }
}
