/*
 * Shows the user's level in a WebView that loads a bundled HTML page with JavaScript enabled.
 * initData loads the page and asks the presenter for level data for CacheData.mUserId. The result
 * arrives in getUserLevInfoSuccess, which passes the fields to the page's loadModel function as
 * one escaped string. The other view callbacks do nothing here.
 */
package zyxd.fish.live.ui.activity

import android.webkit.WebSettings
import android.webkit.WebView
import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.LiveInfo
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.bean.UserLevInfo
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.UserInfoContract
import zyxd.fish.live.mvp.presenter.UserInfoPresenter

class UserLvActivity : BaseActivity(), UserInfoContract.View {

    override fun start() {

    }

    var webSettings: WebSettings? = null;
    /**
     * Created lazily on first access, then reused for both attachView and the level request.
     */
    private val mPresenter by lazy {
        UserInfoPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_user_lv
    }


    override fun initData() {
        webSettings = findViewById<WebView>(R.id.userlv_web).getSettings()
        // JavaScript must be on for the later javascript: URL to run loadModel on the page.
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.userlv_web).loadUrl("file:///android_asset/index.html")
        mPresenter.getUserLevInfo(Test(CacheData.mUserId))
    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
    }

    override fun getUserLevInfoSuccess(userInfo: UserLevInfo) {
        // The keys do not match the field names: glod carries exp and percentage carries icon.
        // Backslashes are doubled before quotes are escaped, so a name a'b becomes a\'b; the
        // reverse order would give a\\'b and close the literal early.
        var str = "userLog=" + userInfo.desc + "&userName=" + userInfo.name + "&glod=" + userInfo.exp + "&lv=" + userInfo.level + "&percentage=" + userInfo.icon
        // escape so the values cannot break out of the JS string literal
        str = str.replace("\\", "\\\\").replace("'", "\\'")
        // Runs loadModel in the same WebView that initData pointed at the bundled page.
        findViewById<WebView>(R.id.userlv_web).loadUrl("javascript:loadModel('" + str + "')")
    }

    override fun videolook() {
    }

    override fun getLiveInfoSuccess(liveInfo: LiveInfo) {
    }

    override fun updateFollowStatus(currentFollowStatus: Int) {
    }

    override fun getEditDetailInfoSuccess(detailInfo: EditUserDetailInfo) {
    }

    override fun selectChat(type: Int) {
    }

    override fun sureStartChat(type: Int) {
    }

    override fun addBlackList(objectId: Long) {
    }

    override fun addBlackSuccess() {
    }


}
