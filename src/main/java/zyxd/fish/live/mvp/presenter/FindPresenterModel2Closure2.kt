/*
 * A no-argument function that builds a fresh UserInfoModel on each call.
 */
package zyxd.fish.live.mvp.presenter

import zyxd.fish.live.mvp.model.UserInfoModel

internal object FindPresenterModel2Closure2 : () -> UserInfoModel {

    override fun invoke(): UserInfoModel {
        return UserInfoModel()
    }

}
