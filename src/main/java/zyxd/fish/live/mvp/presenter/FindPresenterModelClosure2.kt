/*
 * A no-argument function that returns a new FindModel on every call.
 */
package zyxd.fish.live.mvp.presenter

import zyxd.fish.live.mvp.model.FindModel

internal object FindPresenterModelClosure2 : () -> FindModel {
    override fun invoke(): FindModel {
        return FindModel()
    }
}
