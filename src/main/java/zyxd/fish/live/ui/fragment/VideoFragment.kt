/*
 * Shows a user's videos in a three-column grid. The owner can pick a new video from the gallery;
 * the fragment compresses the video and its cover image, uploads both, and then registers the
 * video through the presenter. On the list path, lazyLoad asks the presenter for the videos,
 * getVideoListSuccess fills mVideos with full URLs built from videoBaseUrl, and the adapter
 * displays them. A picked video runs onActivityResult, compressorImage and compressorVideo,
 * UploadUtils, uploadSuccess, startUploadVideo and finally uploadVideoSuccess, which inserts it
 * into the grid. anchorId should be set through updateData before lazyLoad runs, because the list
 * request, the URL prefix and the owner checks all read it.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.videocompressor.VideoCompress
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import id.zelory.compressor.Compressor

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.adapter.UserVideoAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.mvp.contract.VideoContract
import zyxd.fish.live.mvp.presenter.VideoPresenter
import zyxd.fish.live.ui.activity.VideoPlayActivity
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.MathUtils
import zyxd.fish.live.utils.SaveUtils
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

class VideoFragment : BaseFragment(), UploadListener, VideoContract.View {

    private val mPresenter: VideoPresenter by lazy { VideoPresenter() }
    private var anchorId = 0L
    /**
     * Holds full video URLs; when the viewer is the owner, index 0 is an empty-string placeholder
     * added in getVideoListSuccess, so real videos start at index 1.
     */
    private var mVideos = ArrayList<String>() // 当前设置的视频集合
    /**
     * Set in uploadSuccess and read later in uploadVideoSuccess, so it tracks only the most recent
     * finished video upload.
     */
    private var mUploadVideo = "" //当前上传的视频文件名

    //文件选择器
    private val mFileSelect: PictureSelector by lazy {
        PictureSelector.create(this)
    }

    /**
     * item长按事件
     */
    private val childLongClickListener = OnItemChildLongClickListener { adapter, view, position ->
        if (getMUserId() == anchorId) {
            DialogHelper().showDeleteVideoDialog(activity, this, position)
        }
        true
    }

    //适配器
    private val mAdapter: UserVideoAdapter by lazy { UserVideoAdapter(mVideos) }
    /**
     * Ends in "<anchorId>_" once the list has loaded; startUploadVideo strips it to send bare
     * names, and uploadVideoSuccess prepends it again.
     */
    private var videoBaseUrl = "" // 视频前缀

    companion object {
        /**
         * The cid argument is stored in the bundle, but nothing in this class reads it back.
         */
        fun getInstance(cid: Int): VideoFragment {
            val fragment = VideoFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(
            "onResume",
            "rcl高度：${requireView().findViewById<RecyclerView>(R.id.rcl_video)?.computeVerticalScrollRange()}"
        )
    }

    override fun initView() {
        mPresenter.attachView(this)
        val gridLayoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcl_video).apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
        }
        mAdapter.apply {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    // The activity is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set; the cover path swaps ".mp4" for ".png", e.g.
                    // "p/42_123.mp4" becomes "p/42_123.png", matching the shared upload base name.
                    R.id.iv_image -> TUIKit.getAppContext().startActivity(
                        Intent(TUIKit.getAppContext(), VideoPlayActivity::class.java)
                            .putExtra(
                                "camera_image_path",
                                mVideos[position].replace(".mp4", ".png")
                            )
                            .putExtra(
                                "camera_video_path",
                                Uri.parse(mVideos[position])
                            )
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    // Allows one video at a time; request code 188 is matched again in
                    // onActivityResult.
                    R.id.layout_add -> mFileSelect.openGallery(PictureMimeType.ofVideo())
                        .maxVideoSelectNum(1).videoMaxSecond(20).recordVideoSecond(15)
                        .imageEngine(GlideEngine.createGlideEngine()).forResult(188)
                }
            }
            setOnItemChildLongClickListener(childLongClickListener)
        }
    }

    /**
     * 处理视频选择回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Same request code that the layout_add click passes to forResult.
                188 -> {
                    //视频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val pickPath =
                        SettingUtil.getPicPath(selectList)
                    // An empty selection does nothing and shows no loading dialog.
                    if (pickPath.isNotEmpty()) {
                        Log.i(
                            "video",
                            "缩略图地址：${SaveUtils().getVideoThumbnail(pickPath[0], getContext()!!)}"
                        )
                        setDialogText("上传视频中")
                        showLoading()

                        //压缩视频封面和视频后上传
                        val mCurrentTime = System.currentTimeMillis().toString()
                        // Both jobs start at once; the cover compresses in a coroutine and the
                        // video through callbacks, so their uploads can finish in either order.
                        compressorImage(pickPath[0], mCurrentTime)
                        compressorVideo(mCurrentTime, pickPath[0])
                    }
                }
            }
        }
    }

    /**
     * 压缩展示视频的封面
     * @param filePath 视频地址
     * @param fileName 文件名
     */
    private fun compressorImage(filePath: String, fileName: String) {
        val thumbnail = SaveUtils().getVideoThumbnail(filePath, getContext()!!)
        val mContext = getContext()!!
        // The context and activity are resolved before the coroutine starts; the !! operators
        // throw if the fragment is already detached.
        val mActivity = getActivity()!!
        GlobalScope.launch {
            Log.i("compressVideo", "未压缩前大小 = " + getFileOrFilesSize(thumbnail))
            // Compressor.compress suspends until the compressed copy is written and then returns
            // that file.
            val compressorToFile = Compressor.compress(
                mContext,
                File(thumbnail)
            )
            val compressFilePath =
                compressorToFile.absolutePath
            //上传到personal_video文件夹
            UploadUtils.upload(
                "personal_video/", "$fileName.png",
                compressFilePath, 1, this@VideoFragment, mActivity, getMUserId()
            )
            Log.i(
                "compressVideo",
                "压缩后大小 = ${
                    getFileOrFilesSize(
                        compressFilePath
                    )
                }"
            )
        }
    }

    /**
     * 压缩视频
     * @param fileName 文件名
     * @param videoPath 文件地址
     */
    private fun compressorVideo(fileName: String, videoPath: String) {
        val externalDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The compressed output goes to the public Downloads directory as "<t>.mp4".
        val destFile =
            externalDir.absolutePath + File.separator + "$fileName.mp4"
        val mActivity = getActivity()!!
        Log.i("compressVideo", "未压缩前大小 = ${videoPath}")
        Log.i("compressVideo", "未压缩前大小 = ${getFileOrFilesSize(videoPath)}")
        VideoCompress.compressVideoLow(
            videoPath,
            destFile,
            object : VideoCompress.CompressListener {
                override fun onStart() {}
                override fun onSuccess() {
                    Log.i("压缩进度", "onSuccess()")
                    Log.i("compressVideo", "压缩后大小 = ${getFileOrFilesSize(destFile)}")
                    UploadUtils.upload(
                        "personal_video/",
                        "$fileName.mp4",
                        if (getFileOrFilesSize(destFile) == 0.0) videoPath else destFile,
                        2,
                        this@VideoFragment,
                        mActivity,
                        getMUserId()
                    )
                }

                override fun onFail() {
                    Log.i("压缩进度", "onFail()")
                    // If compression fails, the original video is uploaded unchanged under the
                    // same name.
                    UploadUtils.upload(
                        "personal_video/",
                        "$fileName.mp4",
                        videoPath,
                        2,
                        this@VideoFragment,
                        mActivity,
                        getMUserId()
                    )
                }
                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }
            })
    }

    /**
     * 获取文件大小
     * @param filePath 文件地址
     * @return Double 单位是M（兆）,1兆 = 1048576字节
     */
    private fun getFileOrFilesSize(filePath: String): Double {
        // Converts bytes to megabytes with two decimals through MathUtils.divide, e.g. 2097152
        // bytes gives 2.0; directories count as 0, and any exception returns the result for 0
        // bytes instead of throwing.
        val blockSize: Long
        try {
            val file = File(filePath)
            blockSize = if (file.isDirectory) {
                // 目录不计算大小
                0L
            } else {
                FileUtil.getFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("compressVideo", "获取文件大小失败!")
            return MathUtils().divide(0L, 1048576f, 2)
        }
        //保留两位小数
        return MathUtils().divide(blockSize, 1048576f, 2)
    }

    override fun lazyLoad() {
        // Asks for items of kind 2 for anchorId, viewed by the current user.
        mPresenter.getVideoList(FindPicOrVideo(getMUserId(), anchorId, 2))
    }

    fun updateData(anchorId: Long) {
        this.anchorId = anchorId
    }

    override fun uploadSuccess(fileName: String, fileType: Int) {
        when (fileType) {
            // Only video uploads are handled here, so the loading dialog closes when the video
            // upload finishes, whatever the state of the cover upload.
            2 -> {
                hideLoading()
                Log.i("上传成功1", "fileName = $fileName")
                val substring = fileName.substring(0, fileName.length - 4)
                Log.i("上传成功1", "fileName = $substring")
                mUploadVideo = fileName //赋值
                // Type 0 with position 0 registers a new video; the position only matters for
                // deletes.
                startUploadVideo(fileName, 0, 0)
            }
        }
    }

    /**
     * 上传视频
     * @param fileName 文件名
     * @param type 类型
     * @param position 列表位置，为删除用的
     */
    private fun startUploadVideo(fileName: String, type: Int, position: Int) {
        val uploadPersonImage =
            UploadPersonImage(getMUserId(), type, fileName.replace(videoBaseUrl, ""))
        mPresenter.uploadVideo(uploadPersonImage, position)
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {}

    override fun uploadFail(errMsg: String) {
        hideLoading()
        showToast(errMsg)
    }

    override fun uploadVideoSuccess() {
        // Inserts at index 1, just after the owner's placeholder at index 0, using the prefix
        // captured at list load.
        mVideos.add(1, videoBaseUrl + mUploadVideo)
        mAdapter.notifyItemInserted(1)
    }

    override fun deleteVideoSuccess(position: Int) {
        // The position is the one the delete dialog passed in through deleteVideoCallback.
        mVideos.removeAt(position)
        mAdapter.notifyItemRemoved(position)
    }

    override fun deleteVideoCallback(position: Int) {
        // Type 1 marks a delete; the position is handed to the presenter so the matching row can
        // be removed in deleteVideoSuccess.
        startUploadVideo(mVideos[position], 1, position)
    }

    override fun getVideoListSuccess(picOrVideoList: PicOrVideoList) {
        // The list is rebuilt from scratch on every load, and the owner's placeholder is re-added
        // first.
        mVideos.clear()
        if (getMUserId() == anchorId) {
            mVideos.add("")
        }
        videoBaseUrl = picOrVideoList.description
        if (!TextUtils.isEmpty(videoBaseUrl)) {
            // A description "base/" with anchorId 42 becomes "base/42_".
            videoBaseUrl += anchorId.toString() + "_"
        }
        val tempList = picOrVideoList.pictures.map {
            // When the description was empty, the first item builds the prefix from getMOssPath()
            // or a fixed default, and later items reuse it; an empty pictures list leaves
            // videoBaseUrl empty.
            videoBaseUrl = if (TextUtils.isEmpty(videoBaseUrl)) {
                if (TextUtils.isEmpty(getMOssPath())) {
                    "https://media.example/personal_video/" + anchorId.toString() + "_"
                } else {
                    getMOssPath() + "personal_video/" + anchorId.toString() + "_"
                }
            } else { //不为空时，不做处理
                videoBaseUrl
            }
            videoBaseUrl + it
        }
        mVideos.addAll(tempList)
        // This branch can run only for a non-owner with no videos, since the owner's list always
        // holds the placeholder and therefore stays visible.
        if (mVideos.size == 0) {
            requireView().findViewById<RecyclerView>(R.id.rcl_video).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_no_video).visibility =
                View.VISIBLE
        } else {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, getContext()!!, msg)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_video
    }
}
