/*
 * Keeps one user's personal video list in sync with the server. Loading goes through the
 * presenter, and the results come back to the VideoContract.View methods here. An upload
 * compresses a picked video and its thumbnail, then uploads both under "personal_video/" through
 * UploadUtils, which reports back to uploadSuccess or uploadFail. The video's name is then
 * registered with the backend. mVideos is the shared list, and after each load, upload or deletion
 * the whole list is pushed to uploadCallback. getVideoListFromServers is the only place that
 * attaches this object to the presenter, and it is also what sets videoBaseUrl.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.fish.live.callback.CallBackObj
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.callback.UploadCallback
import zyxd.fish.live.mvp.contract.VideoContract
import zyxd.fish.live.mvp.presenter.VideoPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MathUtils
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.SaveUtils
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.VideoUtil
import java.io.File
import java.io.IOException

object VideoManager : UploadListener, VideoContract.View {
    private var uploadCallback: UploadCallback? = null
    /**
     * Overwritten by both getVideoListFromServers and uploadMyVideo, so it always holds the id
     * from the latest of those calls; it is used as the upload owner and inside the base URL
     * prefix.
     */
    private var mUserId = 0L
    /**
     * Persisted preference with an empty default; only read as a fallback base when the server
     * gives no description.
     */
    private var mOssPath by Preference("oss_path", "")
    private val mPresenter: VideoPresenter by lazy {
        VideoPresenter()
    }

    fun setUploadCallback(callback: UploadCallback){
        uploadCallback = callback
    }

    /**
     * Entries are full server URLs or local paths of videos uploaded in this session; positions in
     * this list are the ones passed to deletion.
     */
    private var mVideos: MutableList<String> = ArrayList()
    /**
     * Name reported by the last successful video upload; addLocalPath copies it into
     * uploadedVideoNames.
     */
    private var mUploadVideo = ""

    //获取用户的所有视频
    fun getVideoListFromServers(selfId: Long, userId: Long) {
        mPresenter.attachView(this)
        mUserId = selfId
        val findVideo = FindPicOrVideo(mUserId, userId, 2)
        mPresenter.getVideoList(findVideo)
    }

    /**
     * Maps a local path to its timestamp name while the backend has not yet confirmed it; emptied
     * by addLocalPath.
     */
    private val uploadVideoMap = HashMap<String, String>()
    /**
     * Maps a local path to its uploaded name, so a deletion sends the server name instead of the
     * local path.
     */
    private val uploadedVideoNames = HashMap<String, String>()
    @Throws(IOException::class)
    fun uploadMyVideo(context: Activity, userId: Long, videoPath: MutableList<String>) {
        //开始上传视频
        DialogManager.show(context,"视频上传中")
        mUserId = userId
        // One timestamp names both files, so the thumbnail and the video share a base, e.g. 123
        // gives "123.png" and "123.mp4".
        val fileName = System.currentTimeMillis().toString()
        // Only the first path is handled; an empty list starts no upload.
        if (videoPath.size > 0) {
            uploadVideoMap[videoPath[0]] = fileName
            // Thumbnail and video run independently; only the video upload (type 2) leads to
            // backend registration.
            compressorImage(context, videoPath[0], fileName)
            compressorVideo1(context, videoPath[0], fileName)
        }
    }

    //压缩封面
    @Throws(IOException::class)
    private fun compressorImage(context: Activity, filePath: String, fileName: String) {
        // The thumbnail is taken on the caller's thread before the coroutine starts.
        val thumbnailImage = SaveUtils().getVideoThumbnail(filePath, context)
        //压缩
        GlobalScope.launch {
            AppUtil.compressImage(
                context,
                thumbnailImage,
                object : CallbackFile {
                    override fun onBack(file: File?) {
                        // With no compressed file the thumbnail is skipped, and the video upload
                        // goes on regardless.
                        if (file != null) {
                            val name = "$fileName.png"
                            UploadUtils.upload(
                                "personal_video/",
                                name,
                                file.absolutePath,
                                1,
                                this@VideoManager,
                                context,
                                mUserId
                            )
                        }
                    }
                })
        }
    }
    /**
     * Prefix that startUploadVideo strips off entries before sending them to the backend.
     */
    private var videoBaseUrl = ""
    fun showDeleteDialog(context: Activity,position: Int){

        val dialogHelper = DialogHelper()
        // Hands this object and the list position to the dialog helper.
        dialogHelper.showDeleteVideoDialog(context,this,position)
    }
    private fun compressorVideo1(context: Activity, videoPath: String, fileName: String) {
        VideoUtil.compressVideo(context,"compressVideo",videoPath,object : CallBackObj{
            override fun back(data: Any?) {

                // Without compressed data nothing is uploaded, so uploadSuccess is never reached
                // for this video.
                if (data != null) {
                    val videoDir="$fileName.mp4"
                    UploadUtils.upload(
                        "personal_video/",
                        videoDir,
                        data.toString(),
                        2,
                        this@VideoManager,
                        context,
                        mUserId
                    )

                }
            }

        })
    }
    //视频压缩
    private fun compressorVideo(context: Activity, fileName: String, videoPath: String) {
        val fileOut = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Output goes to the public Downloads directory under the shared timestamp name.
        val filePathOut = fileOut.absolutePath + File.separator + fileName + ".mp4"
        LogUtil.d("compressVideo 路径 = $videoPath")

        LogUtil.d("compressVideo 未压缩前大小 = ${getFileOrFilesSize(videoPath)}")
        VideoCompress.compressVideoLow(
            videoPath,
            filePathOut,
            object : VideoCompress.CompressListener {
                override fun onStart() {}
                override fun onSuccess() {
                    LogUtil.d("视频压缩成功 onSuccess()")
                    LogUtil.d(" 视频压缩后大小 = ${getFileOrFilesSize(filePathOut)}")
                    // A zero-size output counts as failed compression, and the original file is
                    // uploaded instead.
                    val videoFile = if (getFileOrFilesSize(filePathOut) == 0.0) {
                        //压缩失败则使用原来的视频地址
                        videoPath
                    } else {
                        filePathOut
                    }

                    //开始上传视频
                    val videoDir = "$fileName.mp4"
                    UploadUtils.upload(
                        "personal_video/",
                        videoDir,
                        videoFile,
                        2,
                        this@VideoManager,
                        context,
                        mUserId
                    )
                }

                override fun onFail() {}
                override fun onProgress(percent: Float) {
                    LogUtil.d("视频压缩进度 percent = $percent")
                }
            })
    }
    //获取文件大小（MB）
    fun getFileOrFilesSize(filePath: String): Double {
        val file = File(filePath)
        var blockSize: Long = 0

        try {
            blockSize = if (file.isDirectory) {
                0
            } else {
                FileUtil.getFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("compressVideo", "获取文件大小失败!")
        }
        // Bytes are divided by 1048576 to MB with two decimals, e.g. 5242880 becomes 5.0;
        // directories and read failures give 0.0.
        return MathUtils().divide(blockSize, 1048576F, 2)
    }

    override fun uploadProgress(size: Long, totalSize: Long) {

    }

    override fun uploadSuccess(fileName: String, type: Int) {
        LogUtil.d("视频上传成功")
        // Type 2 is the video; thumbnail successes (type 1) are only logged.
        if(type == 2){
            mUploadVideo = fileName
            startUploadVideo(fileName,0,0)
        }

    }

    private fun startUploadVideo(fileName: String,type: Int,pos: Int) {
        // Strips the base prefix, e.g. base "B/7_" and entry "B/7_abc.mp4" give "abc.mp4".
        var path =fileName.replace(videoBaseUrl,"")
        // The shown calls pass type 0 for a new upload and 1 for a deletion together with its list
        // position.
        val upload = UploadPersonImage(mUserId, type,path)
        mPresenter.uploadVideo(upload,pos)
    }


    override fun uploadFail(msg: String) {
        DialogManager.dismiss()
        LogUtil.d("视频上传失败")
    }

    //后台视频上传成功
    override fun uploadVideoSuccess() {
        DialogManager.dismiss()
        // The list must be updated before the callback so listeners receive the new entry.
        addLocalPath()
        LogUtil.d("视频上传后台成功:${mVideos.size}")
        if(uploadCallback!=null){
            LogUtil.d("视频上传后台成功:${mVideos.size}")
            uploadCallback!!.onCallback(0, 0, mVideos)
        }
    }

    private fun addLocalPath(){
        for ((key, value) in uploadVideoMap) {
            LogUtil.d("本地视频地址:$key")
            // Each confirmed local path goes to the front, so the newest upload is at position 0.
            mVideos.add(0,key)
            uploadedVideoNames[key] = mUploadVideo
        }
        // Cleared so a later confirmation does not add the same path twice.
        uploadVideoMap.clear()
    }

    //删除个人视频
    override fun deleteVideoSuccess(pos: Int) {
        // removeAt throws if pos is outside the current list.
        mVideos.removeAt(pos)
        LogUtil.d("删除视频成功：$pos 当前视频:${mVideos.size}")
        if (uploadCallback!=null) {
            uploadCallback!!.onCallback(0,0, mVideos)
        }
    }

    override fun deleteVideoCallback(pos: Int) {
        // Locally added entries resolve to their uploaded name; server entries fall back to the
        // full URL, which startUploadVideo then strips.
        startUploadVideo(uploadedVideoNames[mVideos[pos]] ?: mVideos[pos],1,pos)
    }

    override fun getVideoListSuccess(data: PicOrVideoList) {
        // The server list replaces everything, including local paths added earlier.
        mVideos.clear()
        LogUtil.d("获取后台视频成功：${data.toString()}")
        videoBaseUrl = data.description
        //默认地址
        if (!TextUtils.isEmpty(videoBaseUrl)){
            // The base becomes description plus user id plus "_", e.g. "D/" and id 7 give "D/7_".
            videoBaseUrl += "${mUserId}_"
        }
        val list1 = ArrayList<String>()
        for (d: String in data.pictures) {
            // Only when the description was empty: prefer the saved mOssPath, else the app's
            // source domain, each followed by "personal_video/" and the id prefix.
            if(TextUtils.isEmpty(videoBaseUrl)){
                videoBaseUrl=if(TextUtils.isEmpty(mOssPath)){
                    val baseUrl = DataUtil.getSourceDomain(ZyBaseAgent.getApplication())
                    "${baseUrl}personal_video/${mUserId}_"
                }else{
                    "${mOssPath + "personal_video/"}${mUserId}_"
                }
            }

            // Server entries are names relative to the base, so each is turned into a full URL.
            list1.add(videoBaseUrl+d)
        }
        mVideos.addAll(list1)
        if(uploadCallback!=null){
            LogUtil.d("获取后台视频成功：${mVideos.size}")
            // The second argument is 2 after a list load, while uploads and deletions pass 0.
            uploadCallback!!.onCallback(0,2, mVideos)
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, role: Int, msg: String) {
        // Any presenter error closes the progress dialog, whichever request failed.
        DialogManager.dismiss()
        LogUtil.d("视频上传失败")
    }
}
