/*
 * Builds a new HomeModel on every invoke, as a no-argument factory.
 */
package zyxd.fish.live.mvp.presenter

import zyxd.fish.live.mvp.model.HomeModel

internal object HomePresenterModelClosure2 : Function0<HomeModel> {
    override fun invoke(): HomeModel {
        return HomeModel()
    }

}
