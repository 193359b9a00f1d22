/*
 * Runs an identity check that takes one gallery photo and one recorded video, uploads both, then
 * submits the two uploaded names through ApprovePresenter. The view's callback codes start photo
 * picking, video recording, submission or closing, and onActivityResult stores the chosen paths.
 * Video compression starts as soon as a recording comes back. Submitting compresses and uploads
 * the photo first. The integer isCompressing coordinates the compression callbacks with
 * uploadSuccess, so the video upload starts exactly when both the photo upload and the compression
 * have ended, in whichever order. Once the video upload succeeds, anchorApprove is called.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.presenter.ApprovePresenter
import zyxd.fish.live.ui.view.BaseView
import zyxd.fish.live.ui.view.VideoIdentificationView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MyCircleProgressView
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

/**
 * Acts as its own presenter view and as the upload listener for both files, which the type code
 * passed to UploadUtils.upload tells apart: 1 for the photo, 2 for the video.
 */
class VideoVerifyActivity : BaseActivity(), ApproveContract.View, UploadListener {
    private val TAG = "VideoVerifyActivity"
    /**
     * Local path of the chosen photo. submitEvent refuses to proceed while it is empty.
     */
    private var mSelectPicPath: String = ""
    /**
     * Holds the recorded video's path until compression succeeds, then the compressed file's path.
     * The video upload sends whichever path it holds at that moment.
     */
    var mSelectVideoPath = ""
    /**
     * 0 means compression is running, 1 that it succeeded, 2 that it failed, and 3 that the photo
     * upload has finished.
     */
    var isCompressing = 0
    private var uploadSuccessNum = 2
    /**
     * Names reported by uploadSuccess. Both are sent together in the AnchorApprove request.
     */
    private var mUploadPicName = ""
    private var mUploadVideoName = ""
    private val mPresenter by lazy { ApprovePresenter() }
    private val mFileSelect by lazy { PictureSelector.create(this) }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_verify
    }

    override fun initView() {
        mPresenter.attachView(this)
        val view = findViewById<VideoIdentificationView>(R.id.contentView)
        // Event codes from the view: 1 closes the page, 2 picks a photo, 3 records a video, 4
        // submits. Any other value is ignored.
        view.setCallback { event ->
            when (event) {
                1 -> { // 关闭页面
                    finish()
                }
                2 -> {// 选择照片
                    picEvent()
                }
                3 -> {// 录制视频
                    videoEven()
                }
                4 -> { // 提交认证
                    submitEvent()
                }
            }
        }
    }

    private fun picEvent() {
        // The gallery opens only after camera and storage permissions are granted. Request code
        // 188 must match the branch in onActivityResult.
        PermissionXUtil.check(this, object : OnRequestCallback {
            override fun requestSuccess() {
                mFileSelect.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine.createGlideEngine()).forResult(188)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun videoEven() {
        PermissionXUtil.check(this, object : OnRequestCallback {
            override fun requestSuccess() {
                // Recording is capped at 15 seconds. Request code 909 routes the result to the
                // video branch, which starts compression.
                mFileSelect.openCamera(PictureMimeType.ofVideo())
                    .recordVideoSecond(15)
                    .videoQuality(1)
                    .forResult(909)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Both files must already be chosen. Otherwise a toast names the missing one and nothing is
     * uploaded.
     */
    private fun submitEvent() {
        if (TextUtils.isEmpty(mSelectPicPath)) {
            showToast(this, getString(R.string.upload_one_image))
            return
        }
        if (TextUtils.isEmpty(mSelectVideoPath)) {
            showToast(this, getString(R.string.upload_one_video))
            return
        }
        uploadSuccessNum = 2
        showLoading()
        // Only the photo pipeline starts here. The video upload is started later by uploadSuccess
        // or by a compression callback.
        compressorImage(mSelectPicPath, "" + System.currentTimeMillis())
    }

    private fun compressorImage(filePath: String?, fileName: String?) {
        // Compression runs inside a GlobalScope coroutine, and the upload starts from the
        // callback.
        GlobalScope.launch {
            AppUtil.compressImage(
                this@VideoVerifyActivity,
                filePath,
                object : CallbackFile {
                    override fun onBack(file: File?) {
                        // If the callback gets a null file, no upload is started and the loading
                        // dialog stays shown.
                        if (null != file) {
                            // For example, fileName "1234" is uploaded as "1234.png" into the
                            // approve_img/ folder.
                            val newName = fileName + ".png"
                            UploadUtils.upload(
                                "approve_img/",
                                newName,
                                file.absolutePath,
                                1,
                                this@VideoVerifyActivity,
                                this@VideoVerifyActivity,
                                CacheData.mUserId
                            )
                        }
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or recording leaves the stored paths unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            188 -> { // 图片
                val list = PictureSelector.obtainMultipleResult(data)
                val path = SettingUtil.getPicPath(list)
                // Only the first returned path is used, since the gallery runs in single-selection
                // mode.
                if (path.isNotEmpty()) {
                    mSelectPicPath = path[0]
                    val view = findViewById<VideoIdentificationView>(R.id.contentView)
                    ImageLoader.load(this, mSelectPicPath, view.pic)
                }
            }
            909 -> { // 视频
                val list = PictureSelector.obtainMultipleResult(data)
                val path = SettingUtil.getPicPath(list)
                if (path.isNotEmpty()) {
                    mSelectVideoPath = path[0]
                    val view = findViewById<VideoIdentificationView>(R.id.contentView)
                    ImageLoader.load(this, mSelectVideoPath, view.video)
                    // Compression starts right after recording, so it can finish while the user is
                    // still picking a photo.
                    compressorVideo(System.currentTimeMillis().toString(), mSelectVideoPath)
                }
            }
        }
    }

    /**
     * 获取缓存目录下指定名称的子目录，不存在时创建。
     * @param context 上下文
     * @param fileName 文件夹名称
     * @return 目录的绝对路径
     */
    fun getPublickDiskCacheDir(context: Context, fileName: String): String? {
        // 判断sd卡是否存在
        val cachePath: String = if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable())
        ) {
            // 获取到这个cache目录 /storage/emulated/0/Android/data/<application package>/cache
            context.externalCacheDir?.path + "/" + fileName
        } else {
            // 获取到private下面的cache目录 /data/data/包名/cache/xxx
            context.cacheDir.path + "/" + fileName
        }
        val file = File(cachePath)
        // 创建目录
        if (!file.exists()) {
            file.mkdirs()
        }
        Log.i(TAG, "path=" + file.absolutePath)
        return file.absolutePath
    }

    //视频压缩
    private fun compressorVideo(fileName: String?, videoPath: String) {
        // With fileName "1234", the target is the video cache subfolder plus "/1234.mp4".
        val destPath =
            (getPublickDiskCacheDir(this, "video") + File.separator + fileName + ".mp4")
        Log.i("compressVideo", "未压缩前大小 = $videoPath")
        Log.i("compressVideo", "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, 3))
        VideoCompress.compressVideoLow(
            videoPath,
            destPath,
            object : VideoCompress.CompressListener {
                override fun onSuccess() {
                    // On success the compressed copy replaces the original, so later uploads send
                    // the smaller file.
                    mSelectVideoPath = destPath
                    // A value of 3 means the photo is already uploaded and is waiting for this
                    // callback. The video upload therefore starts here, and the loading dialog
                    // gives way to the progress layout.
                    if (isCompressing == 3) {
                        hideLoading()
                        runOnUiThread {
                            // The view change is posted to the main thread whichever thread this
                            // callback runs on.
                            findViewById<RelativeLayout>(R.id.layout_progress2)
                                .setVisibility(View.VISIBLE)
                        }
                        val newName = System.currentTimeMillis().toString() + ".mp4"
                        UploadUtils.upload(
                            "approve_video/",
                            newName,
                            mSelectVideoPath,
                            2,
                            this@VideoVerifyActivity,
                            this@VideoVerifyActivity,
                            CacheData.mUserId
                        )
                    } else {
                        // Records success so that uploadSuccess, which sees a nonzero value,
                        // starts the video upload itself.
                        isCompressing = 1
                    }
                    Log.i("压缩进度", "onSuccess()")
                    Log.i("compressVideo", "压缩后大小 = " + FileUtil.getFileOrFilesSize(destPath, 3))
                }

                override fun onFail() {
                    // On failure mSelectVideoPath still holds the original recording, so the
                    // uncompressed file is uploaded.
                    if (isCompressing == 3) {
                        hideLoading()
                        runOnUiThread {
                            findViewById<RelativeLayout>(R.id.layout_progress2)
                                .setVisibility(View.VISIBLE)
                        }
                        UploadUtils.upload(
                            "approve_video/",
                            System.currentTimeMillis().toString() + ".mp4",
                            mSelectVideoPath,
                            2,
                            this@VideoVerifyActivity,
                            this@VideoVerifyActivity,
                            CacheData.mUserId
                        )
                    } else {
                        // Records failure. Because the value is nonzero, uploadSuccess will still
                        // upload the original video.
                        isCompressing = 2
                    }
                }

                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }

                override fun onStart() {
                    // Back to 0 so that a new recording's compression counts as pending.
                    isCompressing = 0
                }
            })
    }

    override fun approveSuccess(any: Any) {
        // The server accepted the submission, so the page closes.
        showToast(this, getString(R.string.approve_success))
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun start() {

    }

    /**
     * The photo upload (type 1) and the compression callbacks each check isCompressing, so the
     * video upload is started by whichever of them finishes last.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        if (fileType == 1) { // 上传图片成功
            mUploadPicName = fileName
            Log.i(TAG, "当前时间：" + System.currentTimeMillis() + mSelectVideoPath)
            // Any nonzero value means compression has already ended, with 1 or 2, so the video can
            // be uploaded now.
            if (isCompressing != 0) {
                val newName = System.currentTimeMillis().toString() + ".mp4"
                UploadUtils.upload(
                    "approve_video/",
                    newName,
                    mSelectVideoPath,
                    2,
                    this@VideoVerifyActivity,
                    this@VideoVerifyActivity,
                    CacheData.mUserId
                )
                hideLoading()
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.layout_progress2)
                        .setVisibility(View.VISIBLE)
                }
            }
            // Marks the photo as done. A compression callback still pending sees 3 and starts the
            // video upload itself.
            isCompressing = 3
        } else if (fileType == 2) { // 上传视频成功
            Log.i(TAG, "消耗时间：" + System.currentTimeMillis())
            mUploadVideoName = fileName
            // Video upload finished: the progress layout is hidden before the approval request is
            // sent.
            runOnUiThread {
                findViewById<RelativeLayout>(R.id.layout_progress2)
                    .setVisibility(View.GONE)
            }
            // Both names are set by this point, because the video upload starts only after the
            // photo upload succeeds.
            mPresenter.anchorApprove(
                AnchorApprove(
                    CacheData.mUserId,
                    mUploadPicName,
                    mUploadVideoName
                )
            )
        }
    }

    override fun uploadFail(errMsg: String) {
        // Handles a failure of either upload: the error is shown and both the dialog and the
        // progress layout are removed.
        showToast(this, errMsg)
        hideLoading()
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.layout_progress2)
                .setVisibility(View.GONE)
        }
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
        runOnUiThread {
            // Percentage in integer arithmetic. For example, 512 of 2048 bytes gives 51200 / 2048
            // = 25.
            val progress =
                (uploadSize * 100 / totalSize).toInt()
            Log.i(TAG, "progress=$progress")
            findViewById<MyCircleProgressView>(R.id.progress_view2)
                .setProgress(progress)
        }
    }

    override fun initData() {

    }
}
