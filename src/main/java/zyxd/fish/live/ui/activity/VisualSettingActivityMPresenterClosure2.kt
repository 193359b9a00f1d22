/*
 * Singleton factory function that returns a new VisualPresenter on each invoke, for code that
 * expects a () -> VisualPresenter.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.VisualPresenter

// ═══════════════════════════════════════════════════════════════
// 工厂对象
// ═══════════════════════════════════════════════════════════════
internal object VisualSettingActivityMPresenterClosure2 : () -> VisualPresenter {
    override fun invoke(): VisualPresenter = VisualPresenter()
}
