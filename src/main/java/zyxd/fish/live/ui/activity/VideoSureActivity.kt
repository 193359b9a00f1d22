/*
 * Runs a verification screen where the user picks one image and one video, uploads both, and then
 * submits an approval request. Picker results fill mSelectPicPath and mSelectVideoPath, and the
 * commit button checks that both are set. The image is compressed and uploaded first, as file type
 * 1. Its success stores mUploadPicName, then compresses and uploads the video as file type 2. The
 * second success passes both uploaded names to mPresenter.anchorApprove. The image must therefore
 * finish uploading before the video starts.
 */
package zyxd.fish.live.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.CallBackObj
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.callback.EventCallback
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.presenter.ApprovePresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MyCircleProgressView
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.VideoUtil
import zyxd.fish.live.utils.showToast

/**
 * 视频认证
 */
class VideoSureActivity : BaseActivity(), ApproveContract.View, UploadListener {
    private val TAG = "VideoSureActivity"
    /**
     * Filled with the first path from a request 188 result; while it stays empty, commit shows a
     * toast and stops.
     */
    internal var mSelectPicPath: String = ""
    /**
     * Filled with the first path from a request 909 result; while it stays empty, commit refuses
     * to start uploading.
     */
    internal var mSelectVideoPath: String = ""
    /**
     * Set by the file type 1 branch of uploadSuccess and read by the type 2 branch, so it holds
     * the image name by the time the approval is sent.
     */
    private var mUploadPicName = ""

    internal var uploadSuccessNum = 2
    /**
     * Built lazily on first access, which is attachView in initView, so the view is attached
     * before any presenter callback.
     */
    private val mPresenter: ApprovePresenter by lazy(VideoSureActivityMPresenterClosure2)
    /**
     * Created on first use and bound to this activity.
     */
    internal val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_sure
    }

    override fun initData() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        initClickListener()
        // A missing extra defaults to 0, which shows the input form and commit button; 1 shows
        // only the approved panel; 2 shows only the approving panel; any other value keeps the
        // inflated layout as is.
        when (intent.getIntExtra("user_status", 0)) {
            0 -> {
                findViewById<LinearLayout>(R.id.layout_add_data).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_commit).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_approved).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_approving).visibility = View.GONE
            }

            1 -> {
                findViewById<LinearLayout>(R.id.layout_add_data).visibility = View.GONE
                findViewById<Button>(R.id.btn_commit).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_approved).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_approving).visibility = View.GONE
            }

            2 -> {
                findViewById<LinearLayout>(R.id.layout_add_data).visibility = View.GONE
                findViewById<Button>(R.id.btn_commit).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_approved).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_approving).visibility = View.VISIBLE
            }

            else -> {

            }
        }
        initBackView()
    }

    override fun start() {

    }

    private fun initClickListener() {
        findViewById<RelativeLayout>(R.id.btn_upload_pic).setOnClickListener(
            VideoSureActivityInitClickListenerClosure(this)
        )

        findViewById<RelativeLayout>(R.id.btn_upload_video).setOnClickListener(
            VideoSureActivityInitClickListenerClosure2(this)
        )

        // Checks the image before the video, so when both are missing only the image toast
        // appears.
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            if (TextUtils.isEmpty(mSelectPicPath)) {
                showToast(getString(R.string.upload_one_image))
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(mSelectVideoPath)) {
                showToast(getString(R.string.upload_one_video))
                return@setOnClickListener
            }

            uploadSuccessNum = 2
            showLoading()
            showToast("视频认证信息已提交")
            // Set as soon as the submission starts, before any upload has succeeded.
            CacheData.videoVerifyState = 2
            // The current millisecond count becomes the upload name, so a count t is uploaded as
            // "t.png" under approve_img/.
            compressorImage(
                mSelectPicPath,
                System.currentTimeMillis().toString()
            )
            // Blocks repeat taps while uploads run; only uploadFail makes the button clickable
            // again.
            findViewById<Button>(R.id.btn_commit).isClickable = false
        }

        initBackView()
    }

    private fun initBackView() {
        val showSkip = intent.getBooleanExtra("showSkip", true)
        // Back navigation goes through backLastActivity, so it follows the same fromActivity
        // routing as success and error.
        AppUtil.initBackView(
            this,
            "视频认证",
            0,
            false,
            object : EventCallback {
                override fun callback(type: EventType) {
                    backLastActivity()
                }
            })
    }

    //压缩图片
    private fun compressorImage(filePath: String, fileName: String) {
        // Launched in GlobalScope on Dispatchers.Default, so the work is not tied to this
        // activity's lifecycle and runs off the main thread.
        GlobalScope.launch {
            AppUtil.compressImage(this@VideoSureActivity, filePath, object : CallbackFile {
                override fun onBack(f: File?) {
                    // A null result uploads nothing, so the chain stops here and the video step
                    // never starts.
                    if (f != null) {
                        // Type 1 is what uploadSuccess and the listener callbacks use to tell this
                        // image upload apart from the later video upload.
                        UploadUtils.upload(
                            "approve_img/",
                            "$fileName.png",
                            f.absolutePath,
                            1,
                            this@VideoSureActivity,
                            this@VideoSureActivity,
                            CacheData.mUserId
                        )
                    }
                }
            })
        }
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks are ignored, so the previous selection stays.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val pathList = SettingUtil.getPicPath(PictureSelector.obtainMultipleResult(data))
                    if (pathList.isNotEmpty()) {
                        mSelectPicPath = pathList[0]
                        ImageLoader.load(this, mSelectPicPath, findViewById<ImageView>(R.id.iv_pic))

                    }
                }

                // Loads the selected video path into iv_video the same way the image is shown.
                909 -> {
                    val pathList = SettingUtil.getPicPath(PictureSelector.obtainMultipleResult(data))
                    if (pathList.isNotEmpty()) {
                        mSelectVideoPath = pathList[0]
                        ImageLoader.load(this, mSelectVideoPath, findViewById<ImageView>(R.id.iv_video))
                    }

                }
            }
        }

    }

    // 获取缓存路径
    fun getPublickDiskCacheDir(context: Context, fileName: String): String {
        var cachePath: String
        cachePath =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                context.externalCacheDir?.path + "/"
            } else {
                context.cacheDir.path + "/"
            }
        val file = File(cachePath + fileName)
        if (!file.exists()) {
            file.mkdirs()
        }
        Log.i(TAG, "path=" + file.absolutePath)
        return file.absolutePath
    }

    //压缩视频
    private fun compressorVideo(videoName: String, videoPath: String) {
        // The output goes to "<cache>/video/<videoName>.mp4", and the folder is created by
        // getPublickDiskCacheDir.
        val path = getPublickDiskCacheDir(this, "video") + "${File.separator}${videoName}.mp4"
        Log.i("compressVideo", "未压缩前大小 = $videoPath")
        Log.i(
            "compressVideo",
            "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, 3)
        )
        VideoCompress.compressVideoLow(videoPath, path, VideoSureActivityCompressorVideoClosure(this, path))
    }

    /**
     * Shows the success toast, routes onward, then closes this screen.
     */
    override fun approveSuccess(any: Any) {
        showToast(getString(R.string.approve_success))
        backLastActivity()
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        LogUtil.d("视频认证结果:")
        // Navigates away before SettingUtil handles the error code and message.
        backLastActivity()
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    internal fun backLastActivity() {
        val from = intent.getStringExtra("fromActivity")
        LogUtil.d("回到：$from")
        // Any fromActivity other than "VerifyInAppPage", including a missing one, passes 4 instead
        // of 12.
        if ("VerifyInAppPage" == from) {
            LoginManger.startActivity(this, 12, true)
        } else {
            LoginManger.startActivity(this, 4, true)
        }
    }

    internal var isCompressing = 0

    /**
     * Dispatches on the fileType given to UploadUtils.upload: 1 for the image, 2 for the video,
     * and anything else is ignored.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        when (fileType) {
            1 -> {
                //成功一项上传一项
                mUploadPicName = fileName
                Log.i(TAG, "当前时间：${System.currentTimeMillis()}" + mSelectVideoPath)
                // The callback receives the compressed file; a null result skips the video upload,
                // and a non-null one is uploaded under its current millisecond count as
                // "<millis>.mp4".
                VideoUtil.compressVideo(this, "compressVideo", mSelectVideoPath, object : CallBackObj {
                    override fun back(obj: Any?) {
                        if (obj != null) {
                            UploadUtils.upload("approve_video/",
                                "${System.currentTimeMillis()}.mp4",
                                obj.toString(),
                                2,
                                this@VideoSureActivity,
                                this@VideoSureActivity,
                                CacheData.mUserId
                            )
                        }
                    }
                })
                // The loading dialog gives way to the circular progress layout, which
                // uploadProgress updates during the video upload.
                hideLoading()

                // The upload callback thread is not guaranteed to be the main thread, so view
                // changes are posted to it.
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.VISIBLE
                }
                isCompressing = 3
            }

            2 -> {
                Log.i(TAG,"消耗时间：${System.currentTimeMillis()}")
                LogUtil.d("视频认证上传成功")
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.GONE
                }
                // Sends the image name stored by the type 1 branch together with the video name
                // just returned.
                mPresenter.anchorApprove(AnchorApprove(CacheData.mUserId, mUploadPicName, fileName))
            }

            else -> {

            }
        }
    }

    /**
     * Either upload failing clears the dialog and progress layout and makes the button clickable
     * again, so the user can submit again.
     */
    override fun uploadFail(errMsg: String) {
        showToast(errMsg)
        hideLoading()

        runOnUiThread {
            findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.GONE
            findViewById<Button>(R.id.btn_commit).isClickable = true
        }
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
        runOnUiThread {
            // Multiplies before dividing to keep integer precision; for example, 512 of 2048 bytes
            // gives 25.
            val size = (uploadSize * 100 / totalSize).toInt()
            Log.i(TAG, "progress=$size")
            findViewById<MyCircleProgressView>(R.id.progress_view).setProgress(size)
        }
    }
}
