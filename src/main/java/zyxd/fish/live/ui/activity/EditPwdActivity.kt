/*
 * Lets the user change their password. The screen checks the old and new password fields locally,
 * then passes them with mUserId to EditPwdPresenter, which reports back through the
 * EditPwdContract.View callbacks below. The presenter is attached in initView before the finish
 * button can be pressed. Success shows a toast and closes the screen, and errors are handed to
 * SettingUtil.dealWithError.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.EditPwd
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import kotlinx.android.synthetic.main.activity_edit_pwd.*
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.mvp.contract.EditPwdContract
import zyxd.fish.live.mvp.presenter.EditPwdPresenter
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

class EditPwdActivity : BaseActivity(), EditPwdContract.View {

    /**
     * Created on first access, which is the attachView call in initView.
     */
    private val mPresenter: EditPwdPresenter by lazy { EditPwdPresenter() }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_edit_pwd
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)

        DefaultNavigationBar.Builder(this@EditPwdActivity)
                .setTitle(resources.getString(R.string.tv_update_pwd))
                .builder()
        btn_finish.setOnClickListener {
            if (checkAll()) {
                mPresenter.editPwd(EditPwd(mUserId, et_old_pwd.text.toString(), et_new_pwd.text.toString()))
            }
        }
    }

    override fun start() {

    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. For example,
     * old "12345" with new "abcdef" passes both empty checks but fails the length check.
     */
    private fun checkAll(): Boolean {
        if (TextUtils.isEmpty(et_old_pwd.text)) {
            showToast(this@EditPwdActivity, resources.getString(R.string.tv_plase_input_old_pwd))
            return false
        }
        if (TextUtils.isEmpty(et_new_pwd.text)) {
            showToast(this@EditPwdActivity, resources.getString(R.string.tv_plase_input_new_pwd))
            return false
        }
        // Only a minimum of six characters is enforced here, and no upper length is checked.
        if (et_old_pwd.text.length < 6 || et_new_pwd.text.length < 6) {
            showToast(this@EditPwdActivity, resources.getString(R.string.pwd_need_six_or_sixten))
            return false
        }

        return true
    }

    override fun editPwdSuccess() {
        showToast(this@EditPwdActivity, resources.getString(R.string.tv_edit_pwd_success))
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this@EditPwdActivity, msg)
    }

}
