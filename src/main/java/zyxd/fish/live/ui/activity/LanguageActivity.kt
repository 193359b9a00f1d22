/*
 * Lets the user pick one of four language options and applies the choice by restarting the app.
 * The order of the checkbox list sets the index used everywhere: 0 system, 1 rtw, 2 default, 3
 * english. initView maps the stored sp_country value to an index and ticks that box, and
 * updateCheckView makes the boxes act as a single-choice group. The save button runs
 * switchCurrentLanguage, which stores or applies the choice and relaunches from the launcher
 * activity.
 */
package zyxd.fish.live.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import com.luck.picture.lib.tools.SPUtils
import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.utils.MultiLanguageUtils

/**
 * 语言切换
 * */
class LanguageActivity : BaseActivity() {
    /**
     * Filled in initData in a fixed order, so a position in this list is the value held by
     * currentLanguage and matched by both when blocks.
     */
    private val checks: MutableList<CheckBox> = ArrayList()

    private var currentLanguage = 1

    override fun attachLayoutRes(): Int {
        return R.layout.activity_language
    }

    override fun initData() {
        checks.add(findViewById<CheckBox>(R.id.check_system_language))
        checks.add(findViewById<CheckBox>(R.id.check_rtw_language))
        checks.add(findViewById(R.id.check_default_language))
        checks.add(findViewById(R.id.check_english_language))
    }

    override fun initView() {
        DefaultNavigationBar.Builder(this)
            .setRightText(resources.getString(R.string.tv_save))
            .setRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    switchCurrentLanguage()
                }

            })
            .setTitle(getString(R.string.tv_change_language))
            .builder()
        // This local hides the field of the same name. "CN" maps to index 2, "US" to 3,
        // "language_system" to 0, and any other stored string to 1.
        var currentLanguage = SPUtils.getInstance().getString("sp_country", "CN")
        if (currentLanguage == "CN") {
            this.currentLanguage = 2
            updateCheckView(2)
        } else if (currentLanguage == "US") {
            this.currentLanguage = 3
            updateCheckView(3)
        } else if (currentLanguage == "language_system") {
            this.currentLanguage = 0
            updateCheckView(0)
        } else {
            this.currentLanguage = 1
            updateCheckView(1)
        }
        initViewClickListener()
    }

    /**
     * Each box ticks itself and unticks the rest, so at most one stays checked.
     */
    private fun initViewClickListener() {
        val size = checks.size
        for (i in 0 until size) {
            checks.get(i).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    updateCheckView(i)
                }

            })
        }
    }

    /**
     * Takes the first checked index, and keeps the index set in initView if no box is checked.
     */
    private fun switchCurrentLanguage() {
        for (i in checks.indices) {
            if (checks[i].isChecked) {
                currentLanguage = i
                break
            }
        }
        // Indexes 1 and 2 both map to "CN". For example, with sp_country "CN" and index 1 chosen,
        // the strings match and the screen just closes without a restart.
        var country: String? = null
        when (this.currentLanguage) {
            0 -> country = "language_system"

            3 -> country = "US"

            1, 2 -> country = "CN"
        }
        val oldCountry = SPUtils.getInstance().getString("sp_country", "CN")
        if (oldCountry == country) {
            finish()
            return
        }

        // Index 0 only stores the marker string, indexes 1 and 2 both switch to zh/CN, and index 3
        // takes no action in this block.
        when (this.currentLanguage) {
            0 -> SPUtils.getInstance().put("sp_country", "language_system")

            2 -> MultiLanguageUtils.changeLanguage(
                this,
                "zh",
                "CN"
            )

            3 ->                 // 英文
                Unit

            else -> {
                MultiLanguageUtils.changeLanguage(
                    this,
                    "zh",
                    "CN"
                )
            }
        }

        App().setLanguage()
        val application: Context = this.applicationContext
        val pm = application.packageManager
        var intent: Intent? = null
        // The launch intent from PackageManager carries FLAG_ACTIVITY_NEW_TASK, which CLEAR_TASK
        // needs in order to wipe the current task so every screen is rebuilt from the launcher.
        intent = pm.getLaunchIntentForPackage(application.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        application.startActivity(intent)
    }

    private fun updateCheckView(position: Int) {
        for (i in checks.indices) {
            checks.get(i).isChecked = position == i
        }
    }

    override fun start() {

    }

    protected override fun onDestroy() {
        super.onDestroy()
        checks.clear()
    }
}
