/*
 * Sets up process-wide state when the application starts. It stores the application context in a
 * static holder and hands it to the base-library agents. It then configures logging and screen
 * adaptation, and starts the platform SDKs only when InitConfig reports that no agreement dialog
 * is pending. Static helpers expose a lazily built video cache proxy and a video-call object, and
 * both depend on the context that onCreate sets. The class also pins the font scale to 1 and can
 * switch the app locale from a stored preference.
 */
package zyxd.fish.live

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.danikula.videocache.HttpProxyCacheServer
import com.luck.picture.lib.tools.SPUtils
import com.callenia.baselibrary.utils.DisplayManager
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.util.Locale
import kotlin.properties.Delegates

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.InitSdkPlat
import zyxd.fish.live.ui.video.ITRTCVideoCall
import zyxd.fish.live.utils.MultiLanguageUtils
import zyxd.fish.live.utils.MyFileNameGenerator

class App : MultiDexApplication() {

    companion object {
        /**
         * Assigned once in onCreate; because of Delegates.notNull, reading it earlier throws
         * IllegalStateException, so sCall and newProxy must not run before onCreate.
         */
        var context: Context by Delegates.notNull()
            private set
        /**
         * Holds the cache server built by the first getProxy call so that later calls reuse it.
         */
        private var proxy: HttpProxyCacheServer? = null

        /**
         * Being lateinit, this must be assigned before it is read, or the read throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mWxApi: IWXAPI
        private const val TAG = "APPlog"

        /**
         * Passes the stored application context to InitSdkPlat on every call; whether the result
         * is shared depends on InitSdkPlat.
         */
        fun sCall(): ITRTCVideoCall {
            return InitSdkPlat.initSCall(context)
        }

        /**
         * Runs when the companion object is first loaded, so each SmartRefreshLayout created
         * afterwards defaults to a MaterialHeader and a ClassicsFooter with a white primary color.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.white)
                MaterialHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.white)
                ClassicsFooter(context)
            }
        }

        @SuppressLint("StaticFieldLeak")
        fun getProxy(context: Context): HttpProxyCacheServer? {
            val app = context.applicationContext as App
            return proxy ?: newProxy().also { proxy = it }
        }

        private fun newProxy(): HttpProxyCacheServer? {
            // Caps the disk cache at 1024*1024*1024 = 1,073,741,824 bytes (1 GiB); this product
            // still fits in an Int before toLong. Cached file names come from MyFileNameGenerator.
            return HttpProxyCacheServer.Builder(context)
                .maxCacheSize((1024 * 1024 * 1024).toLong())
                .fileNameGenerator(MyFileNameGenerator())
                .build()
        }
    }

    /**
     * Installs MultiDex as soon as the base context is attached, before onCreate, so classes in
     * secondary dex files can load on platforms without native multidex.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first, since DisplayManager.init below, sCall and getProxy all read this
        // static context.
        context = applicationContext

        KBaseAgent.context = applicationContext
        ZyBaseAgent.cacheApplication(this)
        initConfig()

        DisplayManager.init(context)
        AutoSizeConfig.getInstance().isCustomFragment = true
        AutoSize.initCompatMultiProcess(this)
        MultiDex.install(this)

        // SDKs start from onCreate only when no agreement dialog has to be shown; otherwise
        // InitSdkPlat.init is not called here.
        if (!InitConfig.showAgreeDialog()) {
            InitSdkPlat.init(this)
        }
    }

    private fun initConfig() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .methodCount(0)
            .methodOffset(7)
            .tag(this.classLoader.javaClass.name)
            .build()
        // Because isLoggable always returns false, this adapter prints nothing that is sent
        // through Logger.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    /** 按语言设置页所选（"sp_country"）设置应用语言 */
    fun setLanguage() {
        // The stored choice defaults to "CN". "language_system" picks the first system locale,
        // "CN" picks simplified Chinese, and any other stored value falls back to English.
        val locale = when (SPUtils.getInstance().getString("sp_country", "CN")) {
            "language_system" -> MultiLanguageUtils.getSystemLanguage()[0]
            "CN" -> Locale.SIMPLIFIED_CHINESE
            else -> Locale.ENGLISH
        }
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // Applies the chosen locale to the application context's resources through the deprecated
        // updateConfiguration call.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun getResources(): Resources {
        val resources: Resources? = super.getResources()
        // On every lookup, a non-default font scale such as 1.3 from system settings is reset to
        // 1, so app text ignores the user's font-size setting.
        if (resources != null && resources.configuration.fontScale != 1f) {
            val configuration: Configuration = resources.configuration
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        // If super.getResources returned null, the !! here would throw NullPointerException.
        return resources!!
    }

}
