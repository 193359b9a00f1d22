/*
 * Shows a real-person verification prompt: a tip whose HTML embeds a local drawable, and a rounded
 * example picture loaded from the OSS path. Tapping the start button requests camera and storage
 * permissions, then opens the camera through PictureSelector. The photo comes back in
 * onActivityResult under request code 909. Its first local path is passed to
 * RealPersonVerifySubmitActivity along with the origin page name. The fromActivity extra, read
 * during initView, decides where leaving this page goes.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.ui.view.MyRoundImageView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.SettingUtil

/**
 * 真人认证提示页
 */
class RealPersonVerifyActivity : BaseActivity() {
    var mActivity: Activity? = null
    /**
     * Stays empty unless the launching intent carries a "fromActivity" extra; both
     * backLastActivity and the submit-page map read it.
     */
    private var fromActivity = ""
    /**
     * initBackView runs first so fromActivity is set before the start button can forward it.
     */
    override fun initView() {
        mActivity = this
        initBackView()
        initExamplePictureView()
        startVerifyClick()
    }

    /**
     * 初始化头部
     */
    private fun initBackView() {
        val intent = intent
        if (intent.getStringExtra("fromActivity") != null) fromActivity =
            intent.getStringExtra("fromActivity")!!
        AppUtil.initBackView(this, "真人认证", 0, false) { backLastActivity() }
    }

    /**
     * 初始化图文文字
     */
    private fun initExamplePictureView() {
        // 图文中的 img src 为本地资源 id
        val imageGetter: Html.ImageGetter = object : Html.ImageGetter {
            override fun getDrawable(source: String): Drawable {
                // The img src in descString is a numeric resource id, so a non-numeric src would
                // throw NumberFormatException here.
                val id = source.toInt()
                val d = resources.getDrawable(id)
                // A drawable returned without bounds would draw with zero size, so bounds are set
                // to its intrinsic width and height.
                d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                return d
            }
        }
        val spanned: Spanned =
            Html.fromHtml(descString(), imageGetter, null)
        val mTvContent = findViewById<TextView>(R.id.txt_verify_tip)
        mTvContent.text = spanned
        // 拼接 oos 域名的示例图地址
        val picUrl = CacheData.mOssPath + "res/userAuth/example.png"
        LogUtil.d("真人认证-拼接 oos 域名的示例图地址：$picUrl")
        GlideUtil.loadRoundRectangle(
            this,
            findViewById<MyRoundImageView>(R.id.img_verify_gesture),
            picUrl,
            8
        )
    }

    private fun descString(): String {
        return "获取官方认证标识<img src='2131624443'/>，回复率提升100%"
    }

    /**
     * 开始认证点击
     */
    private fun startVerifyClick() {
        LogUtil.d("真人认证-点击开始认证")
        val btnStartVerify = findViewById<LinearLayout>(R.id.start_verify_button)
        btnStartVerify.setOnClickListener {
            PermissionXUtil.check(this,
                object : OnRequestCallback {
                    override fun requestSuccess() {
                        try {
                            // Compression is turned off only when SettingUtil.isHuaweiQ is true,
                            // via compress(!isHuawei).
                            val isHuawei = SettingUtil.isHuaweiQ
                            LogUtil.d("真人认证-是否是华为Q：$isHuawei")
                            // The 909 passed to forResult must match the requestCode checked in
                            // onActivityResult, or the photo is ignored.
                            PictureSelector.create(this@RealPersonVerifyActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .compress(!isHuawei)
                                .enableCrop(false)
                                .withAspectRatio(876, 1000)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                                .forResult(909)
                        } catch (e: Exception) {
                            // Any exception while building or launching the camera is caught, so
                            // the tap ends with a toast instead of a crash.
                            e.printStackTrace()
                            AppUtil.showToast(this@RealPersonVerifyActivity, "打开相机异常")
                        }
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.d("真人认证-拍照结果 ok")
            if (requestCode == 909) {
                // Reached only for RESULT_OK with code 909; if getPicPath yields no paths, nothing
                // happens and the user stays on this page.
                val list = PictureSelector.obtainMultipleResult(data)
                val localPaths = SettingUtil.getPicPath(list)
                if (localPaths.size != 0) {
                    LogUtil.d("真人认证-拍照结果回调$list $localPaths")
                    val map = HashMap<String, Any?>()
                    // Only the first path is forwarded, even if the result list holds several.
                    map["verifyPhotoPathLocal"] = localPaths[0]
                    map["fromActivity"] = fromActivity
                    jumpToRealPersonVerifySubmitPage(map)
                }
            }
        }
    }

    /**
     * 跳转到真人认证的确认照片页面
     */
    private fun jumpToRealPersonVerifySubmitPage(map: HashMap<String, Any?>) {
        LogUtil.d("立即认证-跳转确认照片比对页面")
        AppUtils.startActivity(
            this, RealPersonVerifySubmitActivity::class.java, map, false
        )
    }

    /**
     * 返回上一页
     */
    private fun backLastActivity() {
        LogUtil.d("回到：$fromActivity")
        // "HomeActivity" and "VerifyInAppPage" route through LoginManger with 6 and 12
        // respectively; any other value, including the empty default, simply finishes this
        // activity.
        when (fromActivity) {
            "HomeActivity" // 首页
            -> LoginManger.startActivity(this, 6, true)
            "VerifyInAppPage" // 应用内认证页
            -> LoginManger.startActivity(this, 12, true)
            else -> finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backLastActivity()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_person_verify
    }

    override fun initData() {}
    override fun onResume() {
        super.onResume()
    }

    override fun start() {}
    override fun onDestroy() {
        super.onDestroy()
        // Logs the teardown under the "real111" tag at error level.
        Log.e("real111", "onDestroy")
    }
}
