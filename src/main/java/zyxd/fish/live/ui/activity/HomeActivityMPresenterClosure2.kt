/*
 * Each call to invoke constructs and returns a HomePresenter with no arguments; the object keeps
 * no state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.HomePresenter

/**
 * `mPresenter` 字段初始化：创建 HomePresenter 实例。
 */
internal object HomeActivityMPresenterClosure2 : () -> HomePresenter {
    override fun invoke(): HomePresenter = HomePresenter()
}
