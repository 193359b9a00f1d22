/*
 * Each call to invoke constructs and returns a HelloPresenter with no arguments; the object itself
 * keeps no state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.HelloPresenter

/**
 * `mHelloPresenter` 字段初始化：创建 HelloPresenter 实例。
 */
internal object HomeActivityMHelloPresenterClosure2 : () -> HelloPresenter {
    override fun invoke(): HelloPresenter = HelloPresenter()
}
