/*
 * Reads the system locale list and switches this Context's resources to a given language and
 * country, storing the country through SPUtils under sp_country.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import com.luck.picture.lib.tools.SPUtils
import java.util.Locale

/** 切换应用语言，保存所选国家（"sp_country"） */
object MultiLanguageUtils {

    private const val SP_COUNTRY = "sp_country"

    /** 系统语言 */
    fun getSystemLanguage(): LocaleList = Resources.getSystem().configuration.locales

    fun changeLanguage(context: Context, language: String, country: String) {
        val locale = Locale(language, country)
        val resources = context.resources
        val configuration: Configuration = resources.configuration
        // Changes the Configuration object these resources hold, and updateConfiguration then
        // applies it to them.
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        // Stores locale.country, which Locale converts to upper case, so "cn" is saved as "CN".
        SPUtils.getInstance().put(SP_COUNTRY, locale.country)
    }
}
