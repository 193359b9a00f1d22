/*
 * Lets a user pick a short video, turns it into a compressed clip plus a JPEG thumbnail, uploads
 * both and registers them as a video cover, and shows the user's covers in a two-column grid. The
 * grid list is fetched through matchPresenter from start and onRestart, and again after each
 * successful registration. getmyVideoCoverListSuccess rebuilds that list with an "add" placeholder
 * in the first cell. Picking runs through openAlbum and onActivityResult, which saves the
 * thumbnail and hands the video to compressorVideo. Compression success uploads the video,
 * uploadSuccess then uploads the thumbnail, and only after that does the presenter get the
 * registration request. The fields videopath and videopath_img carry file paths between these
 * steps, and send_load_re stays visible while the chain runs and is hidden on its failure paths
 * and on final success.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.QuickMatchCfg
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.myVideoCoverListdate
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch
import com.callenia.baselibrary.bean.uploadVideoCoverRequest
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_video_cover.*

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.matchContract
import zyxd.fish.live.mvp.presenter.matchPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

class VideoCoverActivity : BaseActivity(), matchContract.View, UploadListener {
    /**
     * Rows shown by the grid; after each refresh index 0 holds the "add" placeholder and the rest
     * come from the server response.
     */
    internal var myVideoCover_List: MutableList<myVideoCoverListdate> = ArrayList()
    private val anchors: MutableList<String> = ArrayList()
    private val realpath: MutableList<String> = ArrayList()
    /**
     * Created on first access in initView over myVideoCover_List, so refilling that list and
     * calling notifyDataSetChanged is how the grid updates.
     */
    private val madapter by lazy {
        coverAdapter(myVideoCover_List)
    }
    /**
     * Absolute path of the saved JPEG thumbnail, set by saveBitmap and read when uploadSuccess
     * sends the thumbnail.
     */
    private var videopath_img: String = ""
    /**
     * Holds the picked video's path, then the compressed copy's path once compression succeeds;
     * empty after a pick means no thumbnail could be made.
     */
    private var videopath: String = ""
    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_cover
    }

    /**
     * initData attaches the activity as this presenter's view, so the list, upload and error
     * callbacks below arrive here.
     */
    private val matchPresenter: matchPresenter by lazy(VideoCoverActivityMatchPresenterClosure2)

    override fun initData() {
        matchPresenter.attachView(this)
        topViewTitle.text = "上传视频封面"
        // The right-hand text becomes the entry to the help page wired up in initView.
        topViewBackRightText.visibility = View.VISIBLE
        topViewRight.visibility = View.VISIBLE
        topViewBackRightText.text = "说明"
        topViewBackRightText.setTextColor(Color.parseColor("#333333"))
    }

    override fun initView() {
        anchors.add("add")
        cover_list.adapter = madapter
        cover_list.isNestedScrollingEnabled = true
        // Two columns per row, so the placeholder takes the top-left cell.
        val manager = GridLayoutManager(cover_list.context, 2)
        //设置布局管理器
        cover_list.layoutManager = manager
        cover_list.setHasFixedSize(true)
        topViewBack.setOnClickListener {
            finish()
        }
        topViewBackRightText.setOnClickListener {
            val intent = Intent(this, BannerActivity::class.java)
            // The help page URL is forwarded only when the caller supplied a coverurl extra.
            if (this.intent.getStringExtra("coverurl") != null)
                intent.putExtra("url", this.intent.getStringExtra("coverurl"))
            intent.putExtra("title", "视频封面说明")
            startActivity(intent)
            AppUtil.trackEvent(this, "click_VideoCoverPageDescription")
        }
    }

    /**
     * Requests the current user's covers; the reply lands in getmyVideoCoverListSuccess.
     */
    override fun start() {
        matchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))
    }


    /**
     * Binds each row either as the add button, when b is the "add" marker, or as a cover thumbnail
     * with a status label, and sets click listeners on the add and play views of every row.
     */
    inner class coverAdapter(data: MutableList<myVideoCoverListdate>) :
        BaseQuickAdapter<myVideoCoverListdate, BaseViewHolder>(
            R.layout.item_cover_video,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: myVideoCoverListdate) {
            if (item.b == "add") {
                helper.getView<ImageView>(R.id.cover_add).visibility = View.VISIBLE
                helper.getView<RelativeLayout>(R.id.cover_re).visibility = View.GONE
            } else {
                // d is the review status: 0 shows a red under-review label, 2 shows a dark in-use
                // label, and any other value hides the label.
                if (item.d == 0) {
                    helper.getView<TextView>(R.id.match_text).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.match_text).text = "审核中"
                    helper.getView<TextView>(R.id.match_text).setTextColor(Color.parseColor("#FF0000"))
                } else if (item.d == 2) {
                    helper.getView<TextView>(R.id.match_text).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.match_text).text = "使用中"
                    helper.getView<TextView>(R.id.match_text).setTextColor(Color.parseColor("#333333"))

                } else {
                    helper.getView<TextView>(R.id.match_text).visibility = View.GONE
                }
                helper.getView<ImageView>(R.id.cover_add).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.cover_re).visibility = View.VISIBLE
                // The image URL is the source domain plus the stored path b, taken from the list
                // entry at the holder's position rather than from item.
                ImageLoader.load(
                    this@VideoCoverActivity,
                    DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + myVideoCover_List.get(
                        helper.position
                    ).b,
                    helper.getView(R.id.item_coverimg)
                )
            }
            helper.getView<ImageView>(R.id.cover_add).setOnClickListener(
                VideoCoverActivityCoverAdapterConvertClosure(this)
            )
            helper.getView<ImageView>(R.id.cover_play).setOnClickListener(
                VideoCoverActivityCoverAdapterConvertClosure2(this, helper)
            )
        }

    }

    /**
     * Opens the player with url passed both as a string and as a parsed Uri, together with the
     * video id and type.
     */
    internal fun playVideo(url: String?, videoid: Long, videotype: Int) {
        val intent = Intent(this, VideoPlayActivity2::class.java)
        intent.putExtra("camera_image_path", url)
        intent.putExtra("videoid", videoid)
        intent.putExtra("videotype", videotype)
        intent.putExtra(
            "camera_video_path", Uri.parse(
                url
            )
        )
        // NEW_TASK is needed because the start goes through the TUIKit application context rather
        // than this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TUIKit.getAppContext().startActivity(intent)
    }

    internal fun openAlbum() {
        // Runs only after PermissionXUtil reports that the camera and storage permissions were
        // granted.
        var permissionSuccess = object : OnRequestCallback {
            override fun requestSuccess() {
                val isHuaweiQ: Boolean = SettingUtil.isHuaweiQ()
                // Opens the gallery for a single video of 5 to 15 seconds, compressing unless
                // SettingUtil.isHuaweiQ() is true; the pick comes back through onActivityResult
                // with CHOOSE_REQUEST.
                PictureSelector.create(this@VideoCoverActivity)
                    .openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.MULTIPLE)
                    .maxVideoSelectNum(1)
                    .maxSelectNum(1)
                    .compress(!isHuaweiQ)
                    .videoMaxSecond(15)
                    .videoMinSecond(5)
                    .enableCrop(false) // 是否裁剪 true or false
                    .withAspectRatio(
                        876,
                        1000
                    )
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .forResult(
                        PictureConfig.CHOOSE_REQUEST
                    )
            }
        }
        PermissionXUtil.check(
            this,
            permissionSuccess,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code is handled, and an empty selection leaves the screen
        // unchanged.
        if (requestCode == com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            try {
                if (selectList.size > 0) {
                    send_load_re.visibility = View.VISIBLE
                    // Cleared so the check below can tell whether this pick produced a thumbnail.
                    videopath = ""
                    //缓存本地视频图片
                    if (selectList[0].realPath != null) {
                        var bmp: Bitmap? = getVideoThumb(selectList[0].realPath)
                        if (bmp != null) {
                            saveBitmap("1010", bmp, this)
                            videopath = selectList[0].realPath
                        }
                    } else {
                        var bmp: Bitmap? = getVideoThumb(selectList[0].path)
                        if (bmp != null) {
                            saveBitmap("1010", bmp, this)
                            videopath = selectList[0].path
                        }
                    }
                    // Without a thumbnail the flow stops here and the overlay is hidden, since the
                    // later thumbnail upload needs videopath_img.
                    if (videopath.isEmpty()) {
                        send_load_re.visibility = View.GONE
                        return
                    }
                    // Hands off to compressorVideo, whose listener continues the upload chain.
                    compressorVideo("yidui_userVideoCover", videopath)
                    val path: List<String> = SettingUtil.getPicPath(selectList)
                    Log.e("sendlog", "" + path)
                    anchors.add(path[0])
                    if (selectList[0].realPath != null) {
                        realpath.add(selectList[0].realPath)
                    } else {
                        realpath.add(selectList[0].path)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Last step of the upload chain: hides the overlay, shows the server message and reloads the
     * list so the new cover appears.
     */
    override fun getuploadVideoCoverSuccess(userInfo: refreshHello) {
        send_load_re.visibility = View.GONE
        showToast(this, userInfo.msg)
        matchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))
    }

    override fun getstartQuickMatchSuccess(userInfo: startmatch) {

    }

    override fun getcancelQuickMatchSuccess(userInfo: refreshHello) {

    }

    override fun followOther(userId: Long) {

    }

    override fun sureExitRoom() {

    }

    override fun getuseVideoCoverSuccess(userInfo: refreshHello) {

    }

    override fun getdelVideoCoverSuccess(userInfo: refreshHello) {

    }

    override fun getQuickMatchCfgSuccess(userInfo: QuickMatchCfg) {

    }

    /**
     * Reloads the list each time the activity returns after being stopped, for example coming back
     * from the help page or the player.
     */
    override fun onRestart() {
        super.onRestart()
        matchPresenter.getmyVideoCoverList(Test(CacheData.mUserId))
    }

    /**
     * Rebuilds the rows from field a and inserts the placeholder myVideoCoverListdate(0, "add",
     * "", 0) at index 0; three covers from the server give four rows, the first being the add
     * button.
     */
    override fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList) {
        myVideoCover_List.clear()
        myVideoCover_List.addAll(userInfo.a)
        myVideoCover_List.add(0, myVideoCoverListdate(0, "add", "", 0))
        madapter.notifyDataSetChanged()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Both error callbacks end any upload display and show the message.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        send_load_re.visibility = View.GONE
        showToast(this, msg)
    }

    override fun showError2(code: Int, msg: String) {
        send_load_re.visibility = View.GONE
        showToast(this, msg)
    }

    /**
     * 获取视频缩略图
     * @param videoPath 视频路径
     * @return 视频缩略图
     */
    fun getVideoThumb(videoPath: String?): Bitmap? {
        // frameAtTime with no time argument returns a frame chosen by the retriever; a bad or
        // unreadable source throws RuntimeException, which maps to null, and release in finally
        // frees the retriever on both paths.
        val media = MediaMetadataRetriever()
        return try {
            media.setDataSource(videoPath)
            media.frameAtTime
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        } finally {
            media.release()
        }
    }

    /** 保存方法  */
    fun saveBitmap(name: String?, bm: Bitmap, mContext: Context) {
        Log.d("Save Bitmap", "Ready to save picture")
        //指定我们想要存储文件的地址
        val TargetPath: String = mContext.filesDir.toString() + "/images/"
        Log.d("Save Bitmap", "Save Path=$TargetPath")
        //判断指定文件夹的路径是否存在
        if (!fileIsExist(TargetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
        } else {
            //如果指定文件夹创建成功，那么我们则需要进行图片存储操作
            val saveFile = File(TargetPath, name)
            try {
                val saveImgOut = FileOutputStream(saveFile)
                // compress - 压缩的意思
                bm.compress(Bitmap.CompressFormat.JPEG, 80, saveImgOut)
                saveImgOut.flush()
                saveImgOut.close()
                // Set only after the write succeeds; an IOException leaves the old value in place.
                videopath_img = saveFile.absolutePath
                Log.d("Save Bitmap", "The picture is save to your phone!" + videopath_img)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 判断文件是否存在
     */
    fun fileIsExist(fileName: String?): Boolean {
        val file = File(fileName)
        // True when the path already exists or mkdirs created it, including any missing parent
        // folders.
        return file.exists() || file.mkdirs()
    }


    /**
     * 压缩视频
     *
     * @param fileName   压缩后文件名
     * @param videoPath 压缩前地址
     */
    private fun compressorVideo(fileName: String, videoPath: String) {
        // With fileName yidui_userVideoCover the output is <cache>/video/yidui_userVideoCover.mp4,
        // so each compression replaces the previous output.
        val outputPath: String =
            getPublickDiskCacheDir(this, "video") + File.separator + fileName + ".mp4"
        Log.i("compressVideo", "未压缩前大小 = $videoPath")
        Log.i(
            "compressVideo",
            "未压缩前大小 = " + FileUtil.getFileOrFilesSize(videoPath, 3)
        )


        VideoCompress.compressVideoLow(
            videoPath,
            outputPath,
            object : VideoCompress.CompressListener {
                override fun onStart() {
                    send_load_re.visibility = View.VISIBLE
                }

                override fun onSuccess() {
                    // From here on videopath points at the compressed file, which is what gets
                    // uploaded.
                    videopath = outputPath
                    val size =
                        FileUtil.getFileOrFilesSize(outputPath, 3)
                    // A zero size is treated as a failed compression: the user is asked to publish
                    // again and the overlay is hidden.
                    if (size > 0) {
                        // Uploads the video as type 2 under userVideoCover/ with a millisecond
                        // timestamp name such as 1700000000000.mp4; this activity is the listener,
                        // so the result reaches uploadSuccess or uploadFail.
                        UploadUtils.upload(
                            "userVideoCover/", System.currentTimeMillis()
                                .toString() + ".mp4", videopath, 2, this@VideoCoverActivity, this@VideoCoverActivity, CacheData.mUserId
                        )
                    } else {
                        showToast(this@VideoCoverActivity, "发布失败,请重新发布")
                        send_load_re.visibility = View.GONE
                    }
                    Log.i("压缩进度", "onSuccess()")
                    Log.i(
                        "compressVideo",
                        "压缩后大小 = " + FileUtil.getFileOrFilesSize(
                            outputPath,
                            3
                        ) + " " + outputPath
                    )
                }

                override fun onFail() {
                    // A failed compression only hides the overlay; no message is shown.
                    send_load_re.visibility = View.GONE
                }

                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }
            })

    }

    /**
     * 获取一个用于缓存的磁盘路径
     */
    fun getPublickDiskCacheDir(context: Context, fileName: String): String {
        val cachePath: String
        // The external cache is used when storage is mounted or not removable, otherwise the
        // internal cache directory; the subfolder is created if missing.
        cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            || !Environment.isExternalStorageRemovable()
        ) {
            context.externalCacheDir?.path.toString() + "/" + fileName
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

    /**
     * Runs after the video upload succeeds. It uploads the thumbnail at videopath_img as type 1,
     * and only when that also succeeds sends both keys to the presenter.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        UploadUtils.upload(
            "userVideoCover/", System.currentTimeMillis()
                .toString() + "_thumb.jpg", videopath_img, 1, object : UploadListener {
                override fun uploadSuccess(fileName2: String, fileType: Int) {
                    // Each key is userVideoCover/ plus the user id, an underscore and the name the
                    // upload reported; with id 42 and name abc.mp4 the video key is
                    // userVideoCover/42_abc.mp4.
                    matchPresenter.getuploadVideoCover(
                        uploadVideoCoverRequest(
                            CacheData.mUserId,
                            "userVideoCover/" + CacheData.mUserId + "_" + fileName,
                            "userVideoCover/" + CacheData.mUserId + "_" + fileName2
                        )
                    )
                }

                // A thumbnail failure ends the chain here, so the presenter is never asked to
                // register the video.
                override fun uploadFail(errMsg: String) {
                    showToast(this@VideoCoverActivity, errMsg)
                    send_load_re.visibility = View.GONE
                }

                override fun uploadProgress(uploadSize: Long, totalSize: Long) {

                }
            }, this, CacheData.mUserId
        )
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {

    }

    /**
     * Reached when the video upload fails; shows the error and hides the overlay.
     */
    override fun uploadFail(errMsg: String) {
        showToast(this, errMsg)
        send_load_re.visibility = View.GONE
    }
}
