/*
 * Shows one user's pictures in a two-column grid, lets the owner add up to five gallery images and
 * delete pictures by long press, and opens any picture in a full-screen preview. lazyLoad asks the
 * presenter for the list, and getImageListSuccess rebuilds mImages from it, putting an empty first
 * entry in front when the viewer is the owner. New picks go from onActivityResult through
 * compressorImage to UploadUtils, and the uploadSuccess and uploadFail callbacks count results
 * until the batch is done. startUpload then sends the file names to the presenter, and
 * uploadPicSuccess adds the new URLs to the grid. The batch counters and imageBaseUrl are shared
 * by all of these steps.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import com.tencent.qcloud.tim.uikit.utils.FileUtil

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.adapter.UserImageAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.presenter.PicPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.MathUtils
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

class PicFragment : BaseFragment(), UploadListener, PicContract.View {
    /**
     * Id of the user whose pictures are shown; when it equals CacheData.mUserId the fragment runs
     * in owner mode. It must be set through updateData before lazyLoad runs, because the request
     * uses it.
     */
    var anchorId: Long = 0
    /**
     * Failed uploads in the current batch; reset to 0 when a batch ends, in startUpload with
     * nothing uploaded, in uploadPicSuccess or in showError.
     */
    private var mUploadFailNum = 0

    //展示的图片地址列表
    var mImages: MutableList<String> = ArrayList()

    //选择结果
    private var mSelectImages: List<LocalMedia> = ArrayList()

    //已上传的图片文件名集合
    private val mUploadImages: MutableList<String> = ArrayList()
    private val mPresenter by lazy {
        PicPresenter()
    }
    /**
     * The adapter holds mImages itself, so changing that list and then calling
     * notifyDataSetChanged is what refreshes the grid.
     */
    private val mAdapter by lazy {
        UserImageAdapter(mImages)
    }
    /**
     * Created from this fragment, so the gallery result comes back to this fragment's
     * onActivityResult.
     */
    val mFileSelect: PictureSelector by lazy {
        PictureSelector.create(this)
    }


    /**
     * Only stores the id; nothing is reloaded until lazyLoad runs again.
     */
    fun updateData(id: Long) {
        anchorId = id
    }

    override fun initView() {
        Log.i("change0", "initView Pic")
        mPresenter.attachView(this)

        val manager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rcl_pic)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = manager
        recyclerView.setHasFixedSize(true)
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Copied into a var because owner mode shifts it down by one.
                var position = i
                when (view.id) {
                    R.id.layout_add -> {
                        // The gallery opens only after camera and storage permissions are granted;
                        // request code 188 is the one onActivityResult checks.
                        PermissionXUtil.check(activity, object : OnRequestCallback {
                            override fun requestSuccess() {
                                mFileSelect.openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(5)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .forResult(188)
                            }
                        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                    R.id.iv_image -> {
                        // The owner's list starts with an empty entry, and the preview list built
                        // below skips empty strings, so indexes shift by one. For example, tapping
                        // grid item 3 previews item 2.
                        if (anchorId == CacheData.mUserId) {
                            position--
                        }
                        // In owner mode, tapping index 0 gives -1, so no preview opens.
                        if (position < 0)
                            return
                        val list: MutableList<LocalMedia> = ArrayList()
                        for (item in mImages) {
                            if (!TextUtils.isEmpty(item)) {
                                val media = LocalMedia()
                                media.path = item
                                list.add(media)
                                Log.i("chang66", item)
                            }
                        }
                        mFileSelect
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, list)
                    }
                }
            }
        })
        mAdapter.setOnItemChildLongClickListener(childLongClickListener)
    }

    override fun lazyLoad() {
        //获取图片对象请求
        mPresenter.getImageList(FindPicOrVideo(CacheData.mUserId, anchorId, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //选择图片回调后压缩并上传
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the 188 request is handled; a cancelled pick changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            mSelectImages = PictureSelector.obtainMultipleResult(data)
            val picPath: List<*> = SettingUtil.getPicPath(mSelectImages)
            Log.i("选择图片数量", picPath.size.toString())
            if (picPath.size > 0) {
                val num = picPath.size
                setDialogText("图片上传中")
                showLoading()
                // Each upload name is the current millisecond time followed by the loop index, so
                // files in one batch get different names even within the same millisecond.
                for (i in 0 until num) {
                    Log.i("Upload", (picPath[i] as String))
                    compressorImage(
                        picPath[i] as String,
                        System.currentTimeMillis().toString() + i.toString()
                    )
                }
            }
        }
    }

    //压缩返回回调监听
    private fun compressorImage(filePath: String, fileName: String) {
        // Compression runs in a GlobalScope coroutine, so the callback can fire after the fragment
        // has left its activity.
        GlobalScope.launch {
            AppUtil.compressImage(activity, filePath, object : CallbackFile {
                override fun onBack(file: File?) {
                    // If the fragment is no longer attached, the result is dropped without
                    // uploading.
                    val act = activity ?: return
                    // Only a non-null compressed file is uploaded, as a ".png" under
                    // "personal_img/", with this fragment as the listener.
                    if (file != null) {
                        //压缩完成调用上传
                        UploadUtils.upload(
                            "personal_img/",
                            fileName + ".png",
                            file.absolutePath,
                            1,
                            this@PicFragment,
                            act,
                            CacheData.mUserId
                        )
                    }
                }
            })
        }
    }

    /**
     * Returns the size in megabytes with two decimals: 3145728 bytes divided by 1048576 gives
     * 3.00. A directory, or a read error, gives 0.
     */
    private fun getFileOrFilesSize(filePath: String): Double {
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
        return MathUtils().divide(blockSize, 1048576F, 2)
    }

    /**
     * A batch is done when successes plus failures equal the number picked. With 5 picked, 4
     * successes and 1 failure give 4 + 1 = 5, which ends the batch.
     */
    override fun uploadSuccess(fileName: String, fileType: Int) {
        Log.i("upload success", "fileName = $fileName")
        mUploadImages.add(fileName)
        //判断上传是否完成
        if (mUploadFailNum + mUploadImages.size == mSelectImages.size) {
            hideLoading()
            //全部执行完成时调用更新数据
            startUpload()
        }
    }

    /**
     * Joins the uploaded names with "#": ["a.png", "b.png"] becomes "a.png#b.png". Type 0 adds
     * pictures; deletePic uses type 1.
     */
    private fun startUpload() {
        val buffer = StringBuffer()
        // If every upload failed, it resets the counter and sends no request.
        if (mUploadImages.size <= 0) {
            mUploadFailNum = 0
            return
        }
        for (value in mUploadImages) {
            buffer.append(value)
            buffer.append("#")
        }
        // Drops the trailing "#" added after the last name.
        val resultStr =
            buffer.toString().substring(0, buffer.toString().length - 1)
        //调用上传图片文件请求
        mPresenter.uploadImage(UploadPersonImage(CacheData.mUserId, 0, resultStr), 0)
    }

    /**
     * Failures count toward the same total as successes, so the batch can still finish when some
     * uploads fail.
     */
    override fun uploadFail(errMsg: String) {
        mUploadFailNum++
        //判断选择上传项是否全部执行
        if (mUploadFailNum + mUploadImages.size == mSelectImages.size) {
            hideLoading()
            //调用更新
            startUpload()
        }
    }

    /**
     * URL prefix put in front of each stored name; deletePic strips it again to get back the name
     * the server knows.
     */
    private var imageBaseUrl = ""

    override fun uploadPicSuccess() {
        val list: MutableList<String> = ArrayList()
        for (str in mUploadImages) {
            // The fallback prefix is built only while none is set, from the OSS path if present,
            // otherwise from the source domain.
            if (TextUtils.isEmpty(imageBaseUrl)) {
                if (TextUtils.isEmpty(CacheData.mOssPath)) {
                    imageBaseUrl = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) +
                            "personal_img/" + anchorId + "_"
                } else {
                    imageBaseUrl = CacheData.mOssPath + "personal_img/" + anchorId + "_"
                }
            }
            list.add(imageBaseUrl + str)
        }
        // Inserts at index 1, right after the owner's empty first entry, so new pictures show
        // first; this relies on that entry already being there.
        mImages.addAll(1, list)
        mAdapter.notifyDataSetChanged()
        // Clears the batch state so the next pick starts counting from zero.
        mUploadImages.clear()
        mUploadFailNum = 0
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * A failed request also ends the batch, so the counters are reset before the error is handled.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        mUploadImages.clear()
        mUploadFailNum = 0
        activity?.let { SettingUtil.dealWithError(code, msgCode, it, msg) }
    }

    /**
     * position indexes mImages directly, with no owner-mode shift; the server gets the name
     * without the URL prefix.
     */
    override fun deletePic(position: Int) {
        val image = UploadPersonImage(
            CacheData.mUserId, 1,
            mImages[position].replace(imageBaseUrl, "", false)
        )
        mPresenter.uploadImage(image, position)
    }

    /**
     * Long press opens the delete dialog only for the owner and always returns true, which
     * consumes the event.
     */
    private val childLongClickListener: OnItemChildLongClickListener =
        OnItemChildLongClickListener { adapter, view, i ->
            if (CacheData.mUserId == anchorId)
                DialogHelper().showDeletePicDialog(activity, this@PicFragment, i)
            true
        }


    override fun getImageListSuccess(picOrVideoList: PicOrVideoList) {
        // Rebuilt from scratch on every load, so repeated loads do not duplicate entries.
        mImages.clear()
        if (CacheData.mUserId == anchorId) {
            mImages.add("")
        }
        //拼接基本url
        imageBaseUrl = picOrVideoList.description
        // The prefix is description + anchorId + "_": description "X/" and anchorId 42 give
        // "X/42_".
        if (!TextUtils.isEmpty(imageBaseUrl)) {
            imageBaseUrl = imageBaseUrl + anchorId + "_"
        }
        val list: MutableList<String> = ArrayList()
        for (str in picOrVideoList.pictures) {
            if (TextUtils.isEmpty(imageBaseUrl)) {
                if (TextUtils.isEmpty(CacheData.mOssPath)) {
                    imageBaseUrl = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) +
                            "personal_img/" + anchorId + "_"

                } else {
                    imageBaseUrl = CacheData.mOssPath + "personal_img/" + anchorId + "_"
                }
            }
            list.add(imageBaseUrl + str)
        }
        mImages.addAll(list)

        // The list can be empty only outside owner mode, because the owner always has the empty
        // first entry. So only other users with no pictures get the "no pictures" layout.
        if (mImages.size == 0) {
            val pic_list = requireView().findViewById<RecyclerView>(R.id.rcl_pic)
            pic_list.visibility = View.GONE
            val layout_pic = requireView().findViewById<LinearLayout>(R.id.layout_no_pic)
            layout_pic.visibility = View.VISIBLE
        }else{
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pic
    }

    /**
     * Removes at the same index that deletePic sent, then redraws the grid.
     */
    override fun deletePicSuccess(position: Int) {
        mImages.removeAt(position)
        mAdapter.notifyDataSetChanged()
    }

    override fun publishDynamicSuccess(publishDynamicRequest: refreshHello) {
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {}

    companion object {
        /**
         * Stores cid under the key "cid" in the fragment arguments.
         */
        fun getInstance(cid: Int): PicFragment {
            val fragment = PicFragment()
            val args = Bundle()
            args.putInt("cid", cid)
            fragment.arguments = args
            return fragment
        }
    }
}
