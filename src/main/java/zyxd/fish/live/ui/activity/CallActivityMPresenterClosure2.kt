/*
 * Factory whose every invocation constructs a new CallPresenter, holding no state.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.CallPresenter

//视频通话mvp
internal object CallActivityMPresenterClosure2 : () -> CallPresenter {

    override fun invoke(): CallPresenter {
        return CallPresenter()
    }
}
