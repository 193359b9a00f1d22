/*
 * Creates a new matchPresenter each time invoke is called, serving as a no-argument Function0
 * factory.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.matchPresenter

internal object VideoCoverActivityMatchPresenterClosure2 : Function0<matchPresenter> {
    override fun invoke(): matchPresenter {
        return matchPresenter()
    }
}
