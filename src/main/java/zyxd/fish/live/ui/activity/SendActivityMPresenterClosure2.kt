/*
 * Factory lambda that builds a new PicPresenter on every call.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.PicPresenter

object SendActivityMPresenterClosure2 : () -> PicPresenter {
    override fun invoke(): PicPresenter = PicPresenter()
}
