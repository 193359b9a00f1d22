/*
 * Presenter contract, generic over an IView type, with attach and detach calls.
 */
package com.callenia.baselibrary.base

interface IPresenter<V: IView> {
    // 绑定View
    fun attachView(mView: V)
    // 解绑View
    fun detachView()
}
