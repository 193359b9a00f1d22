/*
 * Same attach/detach presenter contract, but bound to IView2 instead of IView.
 */
package com.callenia.baselibrary.base

interface IPresenter2<V: IView2> {
    // 绑定View
    fun attachView(mView: V)
    // 解绑View
    fun detachView()
}
