/*
 * Each call to invoke constructs and returns an EtcPresenter with no arguments; the object keeps
 * no state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.EtcPresenter

/**
 * `mPresenter_etc` 字段初始化：创建 EtcPresenter 实例。
 */
internal object HomeActivityMPresenterEtcClosure2 : () -> EtcPresenter {
    override fun invoke(): EtcPresenter = EtcPresenter()
}
