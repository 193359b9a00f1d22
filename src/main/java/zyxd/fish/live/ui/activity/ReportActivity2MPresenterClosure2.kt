package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.ReportPresenter

// Lazy initializer that creates the report presenter
internal object ReportActivity2MPresenterClosure2 : () -> ReportPresenter {
    override fun invoke(): ReportPresenter = ReportPresenter()
}
