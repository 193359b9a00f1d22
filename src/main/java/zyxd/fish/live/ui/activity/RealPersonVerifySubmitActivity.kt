/*
 * Lets the user confirm a real-person verification photo and their current avatar, then submit
 * them for comparison. A verification photo path from the intent, or one taken with the camera,
 * and any avatar picked from the gallery are compressed in a coroutine. The compression callback
 * reads compressPicType to choose the verification-photo upload or the avatar upload, and each
 * upload goes to a listener object that receives this activity. Gallery picks come back with
 * request code 188 and camera shots with 909. Submitting needs both remote paths and calls
 * DailyRewardPresenter.uploadUserAuthData. On success the page navigates according to the
 * fromActivity extra; showError stores the submitted pair in CacheData so the same pair is refused
 * next time.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.callenia.baselibrary.bean.Perfect
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.UploadUserAuthData
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.CallbackIntString
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.verifyHomeEvent
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.contract.DailyRewardContract
import zyxd.fish.live.mvp.presenter.DailyRewardPresenter
import zyxd.fish.live.request.RequestUserBaseInfo
import zyxd.fish.live.ui.view.MyRoundImageView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

/*
 * 真人认证-用户确认照片
 * */
class RealPersonVerifySubmitActivity : BaseActivity(), DailyRewardContract.View {


    private var currentSelectionPicType: Int = 0
    /**
     * Public so the compression callback class can log under the same tag.
     */
    val TAG = "真人认证-确认无误页"

    //本地的认证照片路径，向服务器端传图片的路径
    private var verifyPhotoPathLocal: String = ""

    //本地的当前头像照片路径
    private var nowPhotoPathLocal: String = ""

    var verifyPhotoPath: String = ""//认证照片地址、线上
    /**
     * Checked first by submitVerify and sent in UploadUserAuthData; showError copies it into
     * CacheData.verifyPhotoPathUrl.
     */
    var verifyPhotoPathSubmit: String = ""//待提交的认证照片地址、线上

    /**
     * Starts as the cached avatar URL (CacheData.mAvatar) in initPhotoView; submitVerify refuses
     * to run while it is empty.
     */
    var nowPhotoPath: String = ""//当前照片路径、线上

    /**
     * Filled from the intent in initBackView; backLastActivity switches on it after a successful
     * comparison.
     */
    private var fromActivity: String = ""//哪里跳过来的

    /**
     * Created on first use, which is initData's attachView call.
     */
    private val mPresenter by lazy {
        DailyRewardPresenter()
    }

    override fun start() {
    }

    override fun initData() {
        // Binds this activity as the presenter's view before submitVerify can make any request.
        mPresenter.attachView(this)
    }

    override fun initView() {
        // initBackView runs first, so fromActivity is read before any photo work starts.
        initBackView()
        initPhotoView()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_person_verify_submit
    }

    private fun initBackView() {
        if (intent != null) {
            // The extra names the calling page and picks the destination in backLastActivity.
            fromActivity = intent.getStringExtra("fromActivity")!!
        }
        // The title reads "confirm photo"; the back callback only finishes this page.
        AppUtil.initBackView(
            this,
            "确认照片",
            0,
            false,
            object : EventCallback {
                override fun callback(type: EventType?) {
                    finish()
                }

            })
    }

    /*
    * 初始化图片
    * */
    private fun initPhotoView() {

        ///-----------------------------------更新认证照片视图
        if (intent != null) {
            // A photo passed from the previous page is compressed at once as a verification photo
            // (type 1), so the user does not have to shoot it again.
            verifyPhotoPathLocal = intent.getStringExtra("verifyPhotoPathLocal")!!//上个页面的认证照片
            LogUtil.d("真人认证-确认照片-上个页面认证照片参数：" + verifyPhotoPathLocal)
            if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                //修改压缩状态->准备压缩认证照片文件
                compressPicType = 1
                // compressPicType is set before launching because the callback reads it only when
                // compression finishes.
                compressorImage(verifyPhotoPathLocal)
            }
        }

        ///-----------------------------------更新当前头像视图
        nowPhotoPath = CacheData.mAvatar

        // nowPhotoPathLocal is still empty here; it is filled only by a gallery pick.
        LogUtil.d("真人认证-确认照片-当前头像本地地址：" + nowPhotoPathLocal + " \n当前头像远程地址：" + nowPhotoPath)
        if (!TextUtils.isEmpty(nowPhotoPath)) {
            // Shows the cached avatar with corner radius 8, and only when a URL is cached.
            GlideUtil.loadRoundRectangle(
                this,
                findViewById<MyRoundImageView>(R.id.img_now),
                nowPhotoPath,
                8
            )
        }

        //当前头像事件
        findViewById<FrameLayout>(R.id.fl_now_header).setOnClickListener(View.OnClickListener {
            // Type 0 opens the gallery to replace the current avatar.
            openPhotoEvent(0)
        })
        //认证照片事件
        findViewById<FrameLayout>(R.id.fl_verify_header).setOnClickListener(View.OnClickListener {
            // Type 1 opens the camera to take a new verification photo.
            openPhotoEvent(1)
        })

        //确认完成事件
        findViewById<LinearLayout>(R.id.sure_verify_button).setOnClickListener(View.OnClickListener {
            submitVerify()
        })
    }

    /*
    * 打开照片选择
    * */
    private fun openPhotoEvent(type: Int) {
        LogUtil.d("-打开相册-类型：" + type)
        // On these devices the picker's own compression is turned off through
        // compress(!isHuaweiQ); picked files still go through compressorImage afterwards.
        val isHuaweiQ = SettingUtil.isHuaweiQ()
        // Only types 0 and 1 are handled; any other value does nothing.
        when (type) {
            0 -> {
                //当前头像事件
                PermissionXUtil.check(
                    this,
                    object : OnRequestCallback {
                        override fun requestSuccess() {

                            try {
                                // Single-image gallery pick without cropping; its result arrives
                                // in onActivityResult under code 188.
                                PictureSelector.create(this@RealPersonVerifySubmitActivity)

                                    .openGallery(PictureMimeType.ofImage())

                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .compress(!isHuaweiQ)
                                    .enableCrop(false)
                                    .withAspectRatio(876, 1000)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                                    .forResult(188)

                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A failure to open the gallery shows a toast instead of ending
                                // the page.
                                showToast(this@RealPersonVerifySubmitActivity, "打开相册异常")
                            }

                        }
                    },
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            1 -> {
                //---- 认证照片事件
                PermissionXUtil.check(
                    this,
                    object : OnRequestCallback {
                        override fun requestSuccess() {

                            try {
                                // Camera capture; its result arrives in onActivityResult under
                                // code 909.
                                PictureSelector.create(this@RealPersonVerifySubmitActivity)

                                    .openCamera(PictureMimeType.ofImage())

                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .compress(!isHuaweiQ)
                                    .enableCrop(false)
                                    .withAspectRatio(876, 1000)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                                    .forResult(909)

                            } catch (e: Exception) {
                                e.printStackTrace()
                                showToast(this@RealPersonVerifySubmitActivity, "打开相机异常")
                            }

                        }
                    },
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /*
    * 提交认证-请求对接口
    * */
    private fun submitVerify() {
        LogUtil.d("-提交认证：请求比对接口")
        // Checks run in order: verification photo, then avatar, then the repeat-pair check, and
        // each failure stops with its own toast.
        if (TextUtils.isEmpty(verifyPhotoPathSubmit)) {
            showToast(this, "请上传认证照片")
            return
        }

        if (TextUtils.isEmpty(nowPhotoPath)) {
            showToast(this, "请上传当前头像")
            return
        }
        // Example: after a failed comparison, showError stored URLs A and B; submitting A and B
        // again is stopped here with the no-face toast until either photo changes.
        if (CacheData.verifyPhotoPathUrl == verifyPhotoPathSubmit && CacheData.nowPhotoPathUrl == nowPhotoPath) {
            showToast(this, "当前头像未检测到人脸，请更换头像")
            return

        }
        //请求后台对头像的比较接口
        mPresenter.uploadUserAuthData(
            this,
            UploadUserAuthData(CacheData.mUserId, verifyPhotoPathSubmit)
        )
    }


    ///----------------------------------  上传图片到 OSS 区域
    fun uploadNowPhotoToOos(compressPath: String) {
        // The object name is the "img/" folder plus the current millisecond time and ".png", so
        // repeated uploads get different names.
        UploadUtils.upload(
            "img/", System.currentTimeMillis().toString() + ".png", compressPath, 1,
            RealPersonVerifySubmitActivityUploadNowPhotoToOosListenerClosure(this@RealPersonVerifySubmitActivity), this, CacheData.mUserId
        )
    }

    /*
    * 当前头像图片上传-通知我方服务器图片地址
    * */
    fun uploadNowPhotoToInfo() {


        // Rebuilds the profile from cached values plus the new avatar URL, deriving the birthday
        // from the cached age.
        val perfect = Perfect(
            CacheData.mUserId,
            "" + nowPhotoPath,
            CacheData.mNick,
            CacheData.mSex,
            AppUtils.getBirthDay(CacheData.mAge),
            CacheData.mInviteUserId
        )
        RequestUserBaseInfo.getInstance().request(perfect, object : CallbackIntString {
            override fun onCallback(type: Int, msg: String?) {
                // Type 0 is success; any other type logs a failure, and a server message is
                // toasted for every type except 2.
                when (type) {
                    0 -> {
                        LogUtil.d("-头像上传我方后台成功:$nowPhotoPath")
                        showToast(this@RealPersonVerifySubmitActivity, "头像上传成功")
                    }
                    else -> {
                        LogUtil.d("-头像上传我方后台失败:$nowPhotoPath")
                        if (type != 2) {
                            showToast(this@RealPersonVerifySubmitActivity, msg!!)
                        }
                    }
                }
            }
        })
    }

    /*
* 压缩图片
* */
    private fun compressorImage(filePath: String) {
        // Compression runs off the calling code in a coroutine; the closure gets this activity and
        // the original path and starts the upload when done.
        GlobalScope.launch {
            AppUtil.compressImage(
                this@RealPersonVerifySubmitActivity,
                filePath,
                RealPersonVerifySubmitActivityCompressorImageClosure1x1(this@RealPersonVerifySubmitActivity, filePath)
            )
        }
    }

    /*
    * 上传认证照片到 OSS--获得地址
    * */
    fun uploadVerifyPhotoToOos(compressPath: String) {
        // The start time is logged here and also passed to the upload listener.
        val startUpTime = System.currentTimeMillis()
        LogUtil.e(TAG, "开始上传时间：$startUpTime")
        UploadUtils.upload(
            "img/",
            System.currentTimeMillis().toString() + ".png",
            compressPath,
            1,
            RealPersonVerifySubmitActivityUploadVerifyPhotoToOosListenerClosure(this@RealPersonVerifySubmitActivity, startUpTime),
            this@RealPersonVerifySubmitActivity,
            CacheData.mUserId
        )
    }

    //压缩类型：0-当前头像
    //压缩类型：1-认证照片
    internal var compressPicType = 0

    /*
    * 更新选择的图片视图
    * */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only RESULT_OK is handled; a cancelled pick or shot leaves every field unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            LogUtil.d("-选择照片回调结果")
            when (requestCode) {
                188 -> {

                    //本地选择相册返回
                    val localMedia = PictureSelector.obtainMultipleResult(data)
                    // Converts the picker result into file paths; only the first path is used.
                    val picPath = SettingUtil.getPicPath(localMedia)
                    LogUtil.d(TAG, "-选择照片回调结果 localMedia: $localMedia picPath: $picPath")
                    // An empty result list is ignored, and so is an empty first path.
                    if (picPath.size != 0) {
                        //当前头像
                        nowPhotoPathLocal = picPath[0]
                        if (!TextUtils.isEmpty(nowPhotoPathLocal)) {
                            //提交压缩状态->准备压缩当前提交头像文件
                            compressPicType = 0
                            compressorImage(nowPhotoPathLocal)
                        }
                    }
                }

                // A camera shot replaces verifyPhotoPathLocal and is compressed as type 1.
                909 -> {

                    //拍照返回
                    val picLocal = PictureSelector.obtainMultipleResult(data)
                    val picPath = SettingUtil.getPicPath(picLocal)
                    LogUtil.d(
                        TAG,
                        "-拍照回调结果 picLocal: $picLocal picPath: $picPath"
                    )
                    if (picPath.size != 0) {
                        //认证照片
                        verifyPhotoPathLocal = picPath[0]
                        if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                            //提交压缩状态->准备压缩认证头像文件
                            compressPicType = 1
                            compressorImage(verifyPhotoPathLocal)
                        }
                    }
                }

            }
        }
    }

    /*
    * 返回页面
    * */
    private fun backLastActivity() {
        LogUtil.d("-回到原来："+fromActivity)
        // An unknown or empty fromActivity falls back to the home page.
        when (fromActivity) {
            "MyInComeActivity" -> {
                jumpToMinePage()
            }
            "HomeActivity" -> {
                jumpToHomePage()
            }
            "VerifyInAppPage" -> {
                jumpToVerifyInAppPage()
            }
            else -> {
                jumpToHomePage()
            }
        }
    }

    /*
    * 跳转真人认证——内邀页
    * */
    private fun jumpToVerifyInAppPage() {
        RealPersonVerifyActivity().mActivity?.finish()
        LoginManger.startActivity(this, 12, true)
    }

    /*
    * 跳转首页
    * */
    private fun jumpToHomePage() {

        //关闭认证页
        RealPersonVerifyActivity().mActivity?.finish()
        LogUtil.d("跳转首页 ${CacheData.showVerifyGirlDialog}")
        // After a 1000 ms delay, posts verifyHomeEvent and then starts the home page through
        // LoginManger.
        ZyBaseAgent.HANDLER.postDelayed(Runnable {
            EventBus.getDefault().post(verifyHomeEvent())
            LoginManger.startActivity(this@RealPersonVerifySubmitActivity, 6, true)
        }, 1000)
    }

    /*
   * 跳转我的页面
   * */
    private fun jumpToMinePage() {
        RealPersonVerifyActivity().mActivity?.finish()
        //---- 跳转我的页面
        LogUtil.d("开始跳转我的页面")
        // The mine tab is shown only when the held home activity is a HomeActivity; either way
        // this page finishes and the held reference is cleared.
        val homeActivity = ZyBaseAgent.getHomeActivity()
        if (homeActivity != null && homeActivity is HomeActivity) {
            LogUtil.d("跳转我的页面")
            homeActivity.updateByMine()
            homeActivity.doMineLogic()
        }
        finish()
        ZyBaseAgent.clearHomeActivity()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // The code and msg arguments are ignored; any failure shows the same no-face warning.
        findViewById<TextView>(R.id.txt_verify_warning).text = "当前头像未检测到人脸，请更换头像"
        val drawable: Drawable =
            resources.getDrawable(R.mipmap.real_person_verify_warn)
        // setCompoundDrawables does not size the drawable itself, so bounds are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        //显示警告msg
        findViewById<TextView>(R.id.txt_verify_warning).setCompoundDrawables(drawable, null, null, null)
        //设置认证链接
        CacheData.verifyPhotoPathUrl = verifyPhotoPathSubmit
        CacheData.nowPhotoPathUrl = nowPhotoPath
    }

    /*
   * 图片比较返回
   * */
    override fun uploadUserAuthDataSuccess(code: Int, msg: String) {
        // Set before navigating; jumpToHomePage logs this flag.
        CacheData.showVerifyGirlDialog = true
        showToast(
            this,
            "认证成功"
        )
        backLastActivity()
    }

    /**
     * Required by DailyRewardContract.View; this page takes no action here or in the two callbacks
     * below.
     */
    override fun setContactDetailsSuccess(code: Int, msg: String) {
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
    }

    override fun applyLastWeekSuperUserSuccess(code: Int, msg: String) {
    }

    override fun onResume() {
        super.onResume()
    }
}
