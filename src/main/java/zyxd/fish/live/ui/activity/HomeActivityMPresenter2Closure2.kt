/*
 * Each call to invoke constructs and returns a HotPresenter with no arguments; the object keeps no
 * state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.HotPresenter

/**
 * `mPresenter2` 字段初始化：创建 HotPresenter 实例。
 */
internal object HomeActivityMPresenter2Closure2 : () -> HotPresenter {
    override fun invoke(): HotPresenter = HotPresenter()
}
