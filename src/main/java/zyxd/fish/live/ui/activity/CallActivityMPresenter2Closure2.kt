/*
 * Factory that constructs a new ChatEndPresenter every time it is invoked, sharing nothing.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.mvp.presenter.ChatEndPresenter

//通话结束页获取数据mvp
internal object CallActivityMPresenter2Closure2 : () -> ChatEndPresenter {

    override fun invoke(): ChatEndPresenter {
        return ChatEndPresenter()
    }
}
