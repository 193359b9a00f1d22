/*
 * Factory function that builds a new ApprovePresenter each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.ApprovePresenter

internal object VideoSureActivityMPresenterClosure2 : () -> ApprovePresenter {
    override fun invoke(): ApprovePresenter = ApprovePresenter()
}
