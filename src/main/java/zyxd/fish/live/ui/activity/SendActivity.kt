/*
 * Lets the user pick several images or one video from the gallery, type a caption and publish it
 * as a dynamic post. Gallery results arrive in onActivityResult and fill one of two shared states:
 * for images, imglist gets file paths and anchors gets display paths plus a trailing "add" cell;
 * for a video, videopath gets the path and saveBitmap stores a thumbnail path in videopath_img.
 * The video pipeline is a chain of callbacks: compressorVideo compresses and uploads the video,
 * uploadSuccess then uploads the thumbnail, and that upload's success calls the presenter to
 * publish with both keys. Success and every failure path re-enable send_btn and hide the
 * send_load_re overlay. A connectivity receiver is registered in initData and must be unregistered
 * in onDestroy.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.publishDynamicRequest
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.presenter.PicPresenter
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

class SendActivity : BaseActivity(), PicContract.View, UploadListener {
    private var firstPressedTime: Long = 0
    /**
     * Returned to the caller in the result intent when publishing succeeds.
     */
    internal var sendtype: Int = 0
    /**
     * Grid data for sendAdapter: display paths of chosen images, always kept with the "add"
     * sentinel as the last entry.
     */
    internal var anchors: MutableList<String> = arrayListOf()
    /**
     * File paths of chosen images, kept apart from the display paths in anchors; a non-empty list
     * switches the send icon to its active state.
     */
    internal var imglist: MutableList<String> = arrayListOf()
    private var realimglist: MutableList<String> = arrayListOf()

    internal val mPresenter: PicPresenter by lazy(SendActivityMPresenterClosure2)

    override fun getImageListSuccess(picOrVideoList: PicOrVideoList) {}
    override fun deletePic(position: Int) {}
    override fun deletePicSuccess(position: Int) {}
    private val mFileSelect: PictureSelector by lazy {
        PictureSelector.create(this)
    }
    /**
     * Empty string means no video is selected; after compression it holds the compressed output
     * path that gets uploaded.
     */
    internal var videopath: String = ""
    /**
     * Thumbnail file path written by saveBitmap and read by uploadSuccess, so the thumbnail must
     * be saved before the video upload finishes.
     */
    private var videopath_img: String = ""
    override fun start() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_send
    }

    /**
     * Bound to the same anchors list, so changes to anchors show up after notifyDataSetChanged.
     */
    internal val madapter2: sendAdapter by lazy {
        sendAdapter(anchors)
    }

    /**
     * The receiver registered here is paired with unregisterReceiver in onDestroy; calling
     * initData twice would register a second receiver that never gets unregistered.
     */
    override fun initData() {
        intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        networkChangeReceiver = NetworkChangeReceiver()
        registerReceiver(networkChangeReceiver, intentFilter)
        mPresenter.attachView(this)
        // Seeds the grid with the add cell so an empty selection still shows a button to pick
        // images.
        anchors.add("add")
        val sendlist = findViewById<RecyclerView>(R.id.send_list)
        sendlist.adapter = madapter2
        sendlist.isNestedScrollingEnabled = true
        // Three columns, so nine images plus the add cell take four rows.
        sendlist.layoutManager = GridLayoutManager(sendlist.context, 3)
        sendlist.setHasFixedSize(true)
    }

    var intentFilter: IntentFilter = IntentFilter()
    var networkChangeReceiver = NetworkChangeReceiver()

    /**
     * Opens the gallery only after both storage permissions are granted, allowing up to nine items
     * of media type 0.
     */
    private fun checkCameraPermission_wz() {
        PermissionXUtil.check(this@SendActivity, object : OnRequestCallback {
            override fun requestSuccess() {
                openAlbum(9, 0)
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The gallery is requested as soon as the view is set up, before the user touches anything.
     */
    override fun initView() {
        checkCameraPermission_wz()
        findViewById<ImageView>(R.id.sendvideo_play).setOnClickListener {
            playVideo()
        }
        findViewById<RelativeLayout>(R.id.send_load_re).setOnClickListener(SendActivityInitViewClosure2)
        findViewById<TextView>(R.id.send_back).setOnClickListener(SendActivityInitViewClosure3(this))

        findViewById<ImageButton>(R.id.send_btn).setOnClickListener(SendActivityInitViewClosure4(this))

        // Removes the selected video and brings the image grid back; because videopath was just
        // cleared, the icon now depends only on imglist.
        findViewById<ImageView>(R.id.send_imgx2).setOnClickListener {
            videopath = ""
            findViewById<RelativeLayout>(R.id.send_re_video).visibility = View.GONE
            findViewById<RecyclerView>(R.id.send_list).visibility = View.VISIBLE

            if (videopath == "" && imglist.size == 0) {
                findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn2)
            } else {
                findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn)
            }

        }
        // The grid position is passed straight through as the start index of the preview over
        // imglist.
        madapter2.setOnItemClickListener { _, _, i ->
            Log.e("sendimg_log", "item点击")
            openPhoto(imglist, i)
        }
    }

    /**
     * When the activity comes back to the foreground and CacheData.iswindow is false, it opens the
     * call screen if iscall is set, otherwise the answer screen if isanswer is set; iscall wins
     * when both are set.
     */
    override fun onRestart() {
        super.onRestart()
        Log.e("sendcccc", "11111111111")
        if (!CacheData.iswindow) {
            if (CacheData.iscall) {
                val intent = Intent(this, CallActivity::class.java)
                startActivity(intent)
            } else {
                if (CacheData.isanswer) {
                    val intent = Intent(this, AnswerActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Multiple selection with at most one video of 5 to 15 seconds; compression is turned off when
     * SettingUtil.isHuaweiQ() returns true; request code 188 is the one onActivityResult handles.
     */
    internal fun openAlbum(selectnum: Int, type: Int) {
        val isHuaweiQ = SettingUtil.isHuaweiQ()
        PictureSelector.create(this).openGallery(type)
            .selectionMode(PictureConfig.MULTIPLE).maxVideoSelectNum(1).maxSelectNum(selectnum)
            .compress(!isHuaweiQ).videoMaxSecond(15).videoMinSecond(5)
            .enableCrop(false).withAspectRatio(876, 1000)
            .loadImageEngine(GlideEngine.createGlideEngine()).loadCacheResourcesCallback(
                GlideCacheEngine.createCacheEngine()
            )
            .forResult(188)
    }

    /**
     * The send icon shows send_btn2 while nothing is selected and send_btn once a video or at
     * least one image is present; the same check runs after selection and after clearing the
     * video.
     */
    override fun onResume() {
        super.onResume()
        if (videopath == "" && imglist.size == 0) {
            findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn2)
        } else {
            findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Only results for the gallery request code are handled, and only when the user
                // confirmed the selection.
                188 -> {
                    try {
                        // 图片、视频、音频选择结果回调
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        Log.e("sendlog", "" + selectList[0].getPath())

                        val showimgpaths = SettingUtil.getPicPath(selectList)

                        // The first item's mime type decides the branch, so a mixed selection is
                        // handled as all-video or all-image depending on which type comes first.
                        if (selectList[0].mimeType.toString()
                                .contains("video")
                        ) {
                            // Path preference is realPath, then path, then androidQToPath; if none
                            // is set the screen closes and processing stops.
                            if (selectList[0].realPath != null) {
                                videopath = selectList[0].realPath
                            } else {
                                if (selectList[0].path != null) {
                                    videopath = selectList[0].path
                                } else {
                                    if (selectList[0].androidQToPath != null) {
                                        videopath = selectList[0].androidQToPath
                                    } else {
                                        showToast(this, "获取不到路径".toString())
                                        finish()
                                        return
                                    }
                                }
                            }
                            findViewById<RelativeLayout>(R.id.send_re_video).visibility =
                                View.VISIBLE
                            findViewById<RecyclerView>(R.id.send_list).visibility = View.GONE

                            ImageLoader.load(
                                this,
                                showimgpaths[0],
                                findViewById<CircleOrCardImageView>(R.id.item_sendvideo)
                            )
                            // Extracts a frame from the chosen file and stores it as the upload
                            // thumbnail; each new video overwrites the same file named "1011".
                            val bitmap: Bitmap? = getVideoThumb(videopath)

                            if (bitmap != null) saveBitmap("1011", bitmap, this)
                        } else {
                            findViewById<RelativeLayout>(R.id.send_re_video).visibility =
                                View.GONE
                            findViewById<RecyclerView>(R.id.send_list).visibility = View.VISIBLE
                            // Drops the trailing "add" cell so new images go before it; e.g.
                            // ["a","add"] plus two picks becomes ["a","x","y","add"].
                            if (anchors.size > 0) {
                                anchors.removeAt(anchors.size - 1)
                            }

                            if (showimgpaths.size != 0) {
                                for (i in selectList) {
                                    if (i.realPath != null) {
                                        imglist.add(i.realPath)
                                    } else {
                                        if (i.path != null) {
                                            imglist.add(i.path)
                                        } else {
                                            if (i.androidQToPath != null) {
                                                imglist.add(i.androidQToPath)
                                            } else {
                                                showToast(this, "获取不到路径".toString())
                                                finish()
                                            }
                                        }
                                    }
                                }
                                // Display paths come from SettingUtil.getPicPath and are appended
                                // in selection order, while imglist gets the file paths.
                                for (i in showimgpaths) {
                                    anchors.add(i)
                                }
                                anchors.add("add")

                                madapter2.notifyDataSetChanged()
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // Updates the icon even after a caught IOException, so it reflects whatever
                    // state was reached.
                    if (videopath == "" && imglist.size == 0) {
                        findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn2)
                    } else {
                        findViewById<ImageButton>(R.id.send_btn).setImageResource(R.mipmap.send_btn)
                    }
                }
            }

        }
    }

    /**
     * Runs when the video upload started in compressorVideo succeeds; it then uploads the
     * thumbnail under "<millis>_thumbnail.jpg" with type 1, so publishing waits for both uploads.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        UploadUtils.upload(
            "dynamic/video/",
            System.currentTimeMillis().toString() + "_thumbnail.jpg",
            videopath_img,
            1,
            object : UploadListener {
                override fun uploadSuccess(fileName2: String, type: Int) {
                    // Builds both keys as the folder, user id, underscore and the returned name;
                    // e.g. user id 42 and file name "123.mp4" give "dynamic/video/42_123.mp4".
                    mPresenter.publishDynamic(
                        publishDynamicRequest(
                            CacheData.mUserId,
                            3,
                            findViewById<EditText>(R.id.send_edtext).text.toString(),
                            "dynamic/video/${CacheData.mUserId}" + "_" + fileName,
                            "dynamic/video/${CacheData.mUserId}" + "_" + fileName2
                        )
                    )
                }

                override fun uploadProgress(uploadSize: Long, totalSize: Long) {

                }

                // A thumbnail failure goes through the same reset as a video failure.
                override fun uploadFail(errMsg: String) {
                    this@SendActivity.uploadFail(errMsg)
                }
            }, this, CacheData.mUserId
        )
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
    }

    /**
     * Posts to the UI thread because the view changes must run there whatever thread the upload
     * callback uses.
     */
    override fun uploadFail(errMsg: String) {
        runOnUiThread {
            findViewById<ImageButton>(R.id.send_btn).isEnabled = true
            showToast(this, "上传失败")
            findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
        }
    }

    override fun uploadPicSuccess() {}
    /**
     * Resets the button and overlay for any response, but sets result 101 and closes only when
     * code is 0; otherwise the user stays on the screen with the server message.
     */
    override fun publishDynamicSuccess(publishDynamicRequest: refreshHello) {
        findViewById<ImageButton>(R.id.send_btn).isEnabled = true
        findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
        showToast(this, publishDynamicRequest.msg)
        if (publishDynamicRequest.code == 0) {
            val intent = Intent()
            intent.putExtra("sendtype", sendtype)
            setResult(101, intent)
            finish()
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    /**
     * Presenter errors get the same reset as upload failures so the user can try sending again.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        showToast(this, msg)
        findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
        findViewById<ImageButton>(R.id.send_btn).isEnabled = true
    }

    private fun compressorImage(filePath: String, fileName: String) {
        // The activity is handed to the coroutine block through an AtomicReference together with
        // the path and name.
        val activityRef = AtomicReference<SendActivity?>()
        activityRef.set(this)
        GlobalScope.launch(block = SendActivityCompressorImageClosure(this, filePath, fileName, activityRef))
    }

    /**
     * Returns null when the source cannot be read instead of throwing, and the retriever is
     * released on every path.
     */
    fun getVideoThumb(path: String): Bitmap? {
        val media = MediaMetadataRetriever()
        return try {
            media.setDataSource(path)
            media.frameAtTime
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        } finally {
            media.release()
        }
    }

    private val REQUEST_EXTERNAL_STORAGE = 1

    private val PERMISSIONS_STORAGE = arrayOf<String>(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    /**
     * Only the write permission is checked; if it is missing, both storage permissions are
     * requested with request code 1.
     */
    fun verifyStoragePermissions(activity: Activity) {

        val permission = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * For each connectivity broadcast, it reports a lost connection and hides the loading overlay
     * when there is no active network or it is unavailable.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {


        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo

            if (networkInfo == null || !networkInfo.isAvailable) {
                showToast(this@SendActivity, "网络开小差了o(╥﹏╥)o请检查您的网络设置~")
                findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
            }

        }
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into filesDir/images; only a successful write
     * updates videopath_img, so a failed write leaves the earlier value in place.
     */
    fun saveBitmap(name: String, bm: Bitmap, mContext: Context) {
        Log.d("Save Bitmap", "Ready to save picture")
        //指定我们想要存储文件的地址
        val targetPath: String = mContext.filesDir
            .toString() + "/" + "images" + "/"
        Log.d("Save Bitmap", "Save Path=$targetPath")
        //判断指定文件夹的路径是否存在

        if (!fileIsExist(targetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
        } else {
            //如果指定文件夹创建成功，那么我们则需要进行图片存储操作
            val saveFile = File(targetPath, name)
            try {
                val saveImgOut = FileOutputStream(saveFile)
                // compress - 压缩的意思
                bm!!.compress(Bitmap.CompressFormat.JPEG, 80, saveImgOut)
                saveImgOut.flush()
                saveImgOut.close()
                // This is the path uploadSuccess later uploads as the thumbnail.
                videopath_img = saveFile.absolutePath
                Log.d(
                    "Save Bitmap", "The picture is save to your phone!" + videopath_img
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Returns true when the path exists, otherwise the result of creating it with all parents.
     */
    fun fileIsExist(fileName: String): Boolean {
        val file = File(fileName)
        return if (!file.exists()) {
            file.mkdirs()
        } else {
            true
        }
    }

    /**
     * Empty entries are skipped, so the preview list can be shorter than dataList and positions
     * after an empty entry shift by one.
     */
    private fun openPhoto(dataList: List<String>, position: Int) {
        val selectList: MutableList<LocalMedia> = ArrayList<LocalMedia>()
        for (url in dataList) {
            if (!TextUtils.isEmpty(url)) {
                val localMedia = LocalMedia()
                localMedia.path = url
                selectList.add(localMedia)
            }
        }

        mFileSelect.themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine.createGlideEngine()).compress(true)
            .openExternalPreview(position, selectList)
    }


    /**
     * Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; the path is
     * sent as both a plain string and a parsed Uri.
     */
    private fun playVideo() {
        val intent = Intent(this, VideoPlayActivity::class.java)
        intent.putExtra("camera_image_path", videopath)
        intent.putExtra(
            "camera_video_path", Uri.parse(videopath)
        )
        val context: Context = TUIKit.getAppContext()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Output goes to the cache video folder as fileName plus ".mp4"; e.g. "abc" becomes
     * "<cache>/video/abc.mp4".
     */
    internal fun compressorVideo(fileName: String, videoPath: String) {
        val outputPath = getPublickDiskCacheDir(this, "video") + File.separator + fileName + ".mp4"
        Log.i("compressVideo", "未压缩前大小 = $videoPath")
        val strfile = FileUtil.getFileOrFilesSize(videoPath, 3)
        Log.i("compressVideo", "未压缩前大小 = $strfile")
        VideoCompress.compressVideoLow(
            videoPath,
            outputPath,
            object : VideoCompress.CompressListener {
                override fun onStart() {
                    findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.VISIBLE
                }

                // The video is uploaded only when the compressed file has a positive size; an
                // empty result is treated as a failed send.
                override fun onSuccess() {
                    videopath = outputPath
                    val strfile = FileUtil.getFileOrFilesSize(outputPath, 3)
                    if (strfile > 0) {
                        UploadUtils.upload(
                            "dynamic/video/",
                            System.currentTimeMillis()
                                .toString() + ".mp4",
                            this@SendActivity.videopath,
                            2,
                            this@SendActivity,
                            this@SendActivity,
                            CacheData.mUserId
                        )
                    } else {
                        findViewById<ImageButton>(R.id.send_btn).isEnabled = true
                        showToast(this@SendActivity, "发布失败,请重新发布")
                        findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
                    }
                    Log.i("压缩进度", "onSuccess()")
                    val str = FileUtil.getFileOrFilesSize(outputPath, 3)
                    Log.i("compressVideo", "压缩后大小 = $str $outputPath")
                }

                // Compression failure re-enables sending and hides the overlay without showing a
                // message.
                override fun onFail() {
                    findViewById<ImageButton>(R.id.send_btn).isEnabled = true
                    findViewById<RelativeLayout>(R.id.send_load_re).visibility = View.GONE
                }

                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }
            }
        )
    }

    /**
     * Uses the external cache when storage is mounted or not removable, otherwise the internal
     * cache; the folder is created when missing and its absolute path is returned.
     */
    fun getPublickDiskCacheDir(context: Context, fileName: String): String? {
        var cachePath: String? = null
        cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            || !Environment.isExternalStorageRemovable()
        ) {
            context.externalCacheDir?.path + "/" + fileName
        } else {
            context.cacheDir.path.toString() + "/" + fileName
        }
        val file = File(cachePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        Log.i("sendactivity", "path=" + file.absolutePath)
        return file.absolutePath
    }


    //发布图片列表，末尾的 "add" 项为添加按钮
    inner class sendAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sendimg, data) {
        /**
         * Click listeners are set again on every bind, so a recycled holder always uses the
         * current holder and activity.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.send_imgx)
                .setOnClickListener(SendActivitySendAdapterConvertClosure(this@SendActivity, holder))
            when (item) {
                "add" -> {
                    // The count includes the sentinel, so nine images plus "add" gives 10 and
                    // hides the add cell, capping the grid at nine images.
                    if (anchors.size > 9) {
                        holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.GONE
                        holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.GONE
                    } else {
                        holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.VISIBLE
                        holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.GONE
                    }
                }
                else -> {
                    holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.GONE
                    holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.VISIBLE
                    // The image is read from anchors by holder position instead of the bound item.
                    ImageLoader.load(
                        context,
                        anchors[holder.position],
                        holder.getView<ImageView>(R.id.item_sendimg)
                    )
                }
            }
            holder.getView<RelativeLayout>(R.id.send_re_add)
                .setOnClickListener(SendActivitySendAdapterConvertClosure2(this@SendActivity))
        }
    }
}
