/*
 * Submits a password change through EditPwdModel with RetryWithDelay, calling showLoading before
 * the request. Code 0 leads to editPwdSuccess and any other code to showError with the server's
 * code, msgCode and msg. An exception becomes showError(0, 0, message). Whenever a view is
 * attached, hideLoading runs in every path.
 */
package zyxd.fish.live.mvp.presenter

import android.util.Log

import com.callenia.baselibrary.bean.EditPwd

import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.http.function.RetryWithDelay
import zyxd.fish.live.mvp.contract.EditPwdContract
import zyxd.fish.live.mvp.model.EditPwdModel

class EditPwdPresenter : BasePresenter<EditPwdContract.View>(), EditPwdContract.Presenter {
    private val model: EditPwdModel by lazy { EditPwdModel() }
    override fun editPwd(editPwd: EditPwd) {
        mView?.showLoading()
        // the request holds the password, so only the call itself is logged
        Log.i("editPwd", "editPwd request")
        val disposable =
            model.editPwd(editPwd).retryWhen(RetryWithDelay()).subscribe({ result ->
                mView?.let {
                    // Only the response is logged here; it is printed in full through toString.
                    Log.i("editPwd",result.toString())
                    if (result.code != 0) {
                        it.showError(result.code,result.msgCode,result.msg)
                    } else {
                        it.editPwdSuccess()
                    }
                    // Called after either branch, so loading ends on success and on server-side
                    // failure alike.
                    it.hideLoading()
                }
            }, { e ->
                mView?.let {
                    it.hideLoading()
                    it.showError(0,0,e.message.toString())
                }
            })
        addSubscription(disposable)
    }

}
