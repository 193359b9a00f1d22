/*
 * Function object that builds a new MinePresenter on every invocation.
 */
package zyxd.fish.live.ui.fragment

import zyxd.fish.live.mvp.presenter.MinePresenter

internal object MineFragmentMPresenterClosure2 : () -> MinePresenter {
    override fun invoke(): MinePresenter {
        return MinePresenter()
    }
}
