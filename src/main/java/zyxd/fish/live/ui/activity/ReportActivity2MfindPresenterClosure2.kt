package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.FindPresenter

// Lazy initializer that creates the find presenter
internal object ReportActivity2MfindPresenterClosure2 : () -> FindPresenter {
    override fun invoke(): FindPresenter = FindPresenter()
}
