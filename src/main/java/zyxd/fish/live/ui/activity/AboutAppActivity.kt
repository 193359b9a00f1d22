/*
 * Shows the about screen: the app name and version, three rows that each open the web page
 * activity with a different type number, and an update row whose behaviour comes from the
 * launching Intent. initView wires every click handler and then calls checkUpdateInfo, which reads
 * the Intent extras. The extra "code" decides whether the new-version marker is shown. On click it
 * also decides whether to show a toast, offer an optional update or start a forced one through
 * startUpdate. packageName supplies the version text both at start and after a long press on the
 * icon, and copyStr from CopyListener puts text on the clipboard.
 */
package zyxd.fish.live.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.open.hule.library.entity.AppUpdate
import com.open.hule.library.utils.UpdateManager

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.CopyListener
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.showToast

/**
 * 关于我们
 */
class AboutAppActivity : BaseActivity(), CopyListener {

    /**
     * back() finishes the screen after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        back()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_about_app
    }

    override fun initView() {
        initBackView()
        // The three web rows differ only in the number passed to MFGT.gotoWebAgentActivity: 1
        // here, 0 for user service and 4 for the user manager row.
        findViewById<RelativeLayout>(R.id.layout_privacy_policy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 跳转到隐私协议网页
                MFGT.gotoWebAgentActivity(this@AboutAppActivity, 1)
            }
        })
        findViewById<RelativeLayout>(R.id.layout_user_service).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                MFGT.gotoWebAgentActivity(this@AboutAppActivity, 0)
            }
        })
        findViewById<RelativeLayout>(R.id.layout_app_user_manager).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                MFGT.gotoWebAgentActivity(this@AboutAppActivity, 4)
            }
        })
        findViewById<TextView>(R.id.about_name).text = SystemUtil.getAppName(this)
        // packageName may return null, and Kotlin string concatenation then shows the text "null"
        // after the label.
        findViewById<TextView>(R.id.version_code).text = "版本号:" + packageName(this)
        findViewById<ImageView>(R.id.aboutIcon).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // A long press on the icon replaces the version line with an extended one that
                // adds the app code and package name; returning false leaves the long click
                // unconsumed.
                findViewById<TextView>(R.id.version_code).text =
                        "版本号:" + packageName(this@AboutAppActivity) + "  yidui_vivo code: " +
                        SystemUtil.getAppCode(this@AboutAppActivity) + " \n pkg:" + SystemUtil.getAppPkg(this@AboutAppActivity)

                return false
            }

        })
        checkUpdateInfo() // 检查是否有新版本
    }

    private fun checkUpdateInfo() {
        // A missing extra gives -1, which matches no branch below, so the marker stays hidden and
        // clicking the row does nothing.
        val code = intent.getIntExtra("code", -1)
        val desc = intent.getStringExtra("desc")
        val url = intent.getStringExtra("url")
        LogUtil.d("版本信息：$code" + " desc:" + desc + " url:" + url)
        val updateVersion = findViewById<View>(R.id.aboutUsCheckUpdateVersionBg) // 显示条目信息
        if (code == 1) // 条目信息显示成新版本
        {
            updateVersion.visibility = View.VISIBLE
        }
        // 检测新版本
        findViewById<RelativeLayout>(R.id.layout_app_update).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // For example, code 2 with url "u" calls startUpdate("u", 1, desc) for a forced
                // update, while code 1 passes 0 for an optional one; the "" + prefix turns a null
                // extra into the text "null", so the path from here is never empty.
                when (code) {
                    0 -> AppUtil.showToast(this@AboutAppActivity, "当前版本已是最新版本") // 提示当前版本已经是最新版本了
                    1 -> startUpdate("" + url, 0, "" + desc)
                    2 -> startUpdate("" + url, 1, "" + desc)
                }
            }
        })
    }

    override fun initData() {

    }

    override fun start() {

    }


    /**
     * 启动更新
     */
    private fun startUpdate(path: String, code: Int, desc: String) {
        // An empty path skips the update without any message.
        if (!TextUtils.isEmpty(path)) {
            // forceUpdate receives the 0 or 1 chosen in checkUpdateInfo, and the update dialog is
            // built from the dialog_update layout.
            val appUpdate = AppUpdate.Builder()
                    .newVersionUrl(path)
                    .isSilentMode(false) // 是否静默更新
                    .updateInfo(desc)
                    .updateResourceId(R.layout.dialog_update)
                    .forceUpdate(code)
                    .build()
            val appUpdater = UpdateManager()
            appUpdater.startUpdate(this, appUpdate)
        }


    }


    /**
     * 获取版本信息
     */
    fun packageName(context: Context): String? {
        // Reads the versionName of this app's own package with flags 0; if the lookup throws
        // NameNotFoundException, the stack trace is printed and null is returned.
        val manager: PackageManager = context.getPackageManager()
        var name: String? = null
        try {
            val info: PackageInfo = manager.getPackageInfo(context.getPackageName(), 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }


    /**
     * Entry point from CopyListener, which forwards straight to copyText.
     */
    override fun copyStr(str: String) {
        copyText(str)
    }

    /**
     * 复制文本到剪切板
     */
    private fun copyText(data: String?) {
        // Replaces the current clip with a plain-text clip labelled "simple text", then confirms
        // with the copy_success_clipboard string.
        val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.primaryClip = ClipData.newPlainText("simple text", data)
        val string: String = getString(R.string.copy_success_clipboard)
        showToast(this, string)

    }

    private fun initBackView() {
        // Sets the title to the about label, and the callback finishes the screen whatever event
        // type it receives.
        AppUtil.initBackView(this, "关于我们", 0, false, object : EventCallback {
            override fun callback(type: EventType?) {
                back()
            }

        })
    }

    private fun back() {
        finish()
    }

}
