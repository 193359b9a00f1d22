/*
 * Keeps one shared photo-album state for the current user: it loads the picture list through
 * PicPresenter, builds full image URLs from a base prefix, compresses local files, and counts
 * per-file upload results before sending the uploaded names to the backend in one request. Loading
 * starts in getPhotoList, and getImageListSuccess fills mImages and reports through
 * uploadCallback. Uploads report through uploadSuccess and uploadFail, and startUpload runs once
 * their total equals size. Deletes go from the dialog to deletePic, which removes the entry only
 * after the request succeeds. Because this is an object, mImages, imageBaseUrl, mUserId and the
 * counters are shared by every caller.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.fish.live.callback.CallBackObj
import zyxd.fish.live.callback.UploadCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.PicContract
import zyxd.fish.live.mvp.presenter.PicPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.Preference
import zyxd.fish.live.utils.UploadListener

object PicManager : UploadListener, PicContract.View {

    /**
     * Set by getPhotoList; deletePic and deletePic2 overwrite mUserId with CacheData.mUserId
     * before building their request.
     */
    private var mAnchorId = 0L
    private var mUserId = 0L
    private var uploadCallback: UploadCallback? = null
    /**
     * Holds base + userId + "_"; names from the server are appended to it, and deletePic strips it
     * off again.
     */
    private var imageBaseUrl = "" // 后台返回的地址头
    private var mImages: MutableList<String> = mutableListOf() // 后台返回的图片列表
    private var mOssPath by Preference("oss_path", "")
    private var mUploadImages: MutableList<String> = mutableListOf() // 选择待上传的图片列表
    /**
     * A batch ends when uploadSuccess + uploadFail equals size. For example, with size 3, two
     * successes and one failure run startUpload with the two names.
     */
    var size: Int = 0
    var uploadSuccess = 0
    var uploadFail = 0
    private var mAvatar by Preference("user_avatar", "")

    fun updateIcon(url: String) {
        mAvatar = url
    }

    /**
     * Only addLocalPath reads this map, matching each uploaded name against the values to recover
     * local paths; nothing in this object writes to it.
     */
    private val uploadPicMap = HashMap<String, String>() //上传队列

    private val mPresenter: PicPresenter by lazy {
        PicPresenter()
    }

    fun setUploadCallback(callback: UploadCallback) {
        uploadCallback = callback
    }

    fun getPhotoList(userId: Long, anchorId: Long, callback: UploadCallback) {
        // 根据uid以及anchorId，从后台接口获取到图片列表的地址，然后显示
        mUserId = userId
        mAnchorId = anchorId
        // getPhotoList is the only place that attaches this object as the presenter's view.
        mPresenter.attachView(this)
        uploadCallback = callback
        val h = FindPicOrVideo(userId, anchorId, 1)
        mPresenter.getImageList(h)
    }

    /**
     * 压缩图片
     */
    fun compressor(context: Context, filePath: String, callback: CallBackObj) {
        // The callback runs on the coroutine's background thread. It receives null when the file
        // is missing, the original path String on any failure, or the compressed File.
        GlobalScope.launch {
            if (TextUtils.isEmpty(filePath)) {
                callback.back(null) // 图片不存在
                return@launch
            }
            val sourceFile = File(filePath)
            if (!sourceFile.exists()) {
                callback.back(null) // 图片不存在
                return@launch
            }
            try {
                val fileCompress: File? = Compressor.compress(context, sourceFile)
                if (fileCompress == null) {
                    callback.back(filePath) // 图片压缩失败则返回原始的
                } else {
                    // These sizes are only logged and used in the size2 > 0 check.
                    val size1 = FileUtil.getFileOrFilesSize(filePath, 3)
                    val size2 = FileUtil.getFileOrFilesSize(fileCompress.absolutePath, 3)
                    LogUtil.d("图片压缩前大小：" + size1 + " 压缩后大小：" + size2)
                    if (size2 > 0) {
                        if (fileCompress.exists()) {
                            callback.back(fileCompress) // 返回压缩后的
                        } else {
                            callback.back(filePath) // 如果不存在，则返回原始的
                        }
                    } else {
                        callback.back(filePath) // 图片压缩失败则返回原始的
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.back(filePath) // 图片压缩失败则返回原始的
            }
        }
    }

    // 显示删除图片的确认框
    fun showDeleteDialog(context: Activity, position: Int) {
        DialogHelper().showDeletePicDialog(context, this, position)
    }

    // 保存选取的照片列表地址 ，在筛选图片时会传过来
    fun showDeleteDialog(context: Activity, position: Int, urlList: List<String>) {
        // Replaces mImages with the caller's list, so the dialog's position indexes into that
        // list.
        mImages = urlList as MutableList<String>
        LogUtil.d("图片上传后台成功,添加:" + urlList.size)
        DialogHelper().showDeletePicDialog(context, this, position)
    }

    // 图片成功通知
    override fun uploadPicSuccess() {
        LogUtil.d("图片上传后台成功")
        val list: MutableList<String> = mutableListOf()
        for (pic in mUploadImages) {
            // The prefix is filled the same way as in getImageListSuccess: mOssPath if set, else
            // the source domain.
            if (TextUtils.isEmpty(imageBaseUrl)) {
                if (TextUtils.isEmpty(mOssPath)) {
                    imageBaseUrl =
                        DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + "personal_img/" + mUserId + "_"
                } else {
                    imageBaseUrl = mOssPath + "personal_img/" + mUserId + "_"
                }
            }

            addLocalPath(pic, list)
        }

        // Local paths go in at index 0, so new pictures come first. The pending names are then
        // cleared so the next batch starts empty.
        mImages.addAll(0, list) // 保存所有图片地址
        mUploadImages.clear()
        uploadCallback?.onCallback(0, 0, mImages)
    }

    private fun addLocalPath(pic: String, list: MutableList<String>) {
        for ((path, url) in uploadPicMap) {
            // Matching uses contains, so one name can match several entries and add several paths.
            if (pic.contains(url)) {
                list.add(path)
            }
        }
    }

    // 图片成功通知
    override fun deletePicSuccess(position: Int) {
        LogUtil.d("图片后台删除成功")
        // 删除成功之后需要刷新界面
        mImages.removeAt(position)
        uploadCallback?.onCallback(0, position, mImages)
    }

    override fun deletePic(position: Int) {
        // position must be a valid index into mImages, or this line throws.
        LogUtil.d("执行删除照片流程1" + mImages[position])
        mUserId = CacheData.mUserId

        val path = AppUtil.splitAlbumData(mImages[position])

        val data = UploadPersonImage(mUserId, 1, path.replace(imageBaseUrl, ""))
        LogUtil.d("执行删除照片流程2" + mImages[position])
        LogUtil.d("执行删除照片流程2" + data.toString())
        RequestManager.uploadImage(ZyBaseAgent.getActivity(), data, position, null,
            object : RequestBack() {
                override fun onFail(msg: String?, code: Int, flag: Int) {
                    super.onFail(msg, code, flag)
                    AppUtil.showToast(ZyBaseAgent.getActivity(), "图片删除失败")
                }

                override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                    super.onSuccess(obj, msg, code, flag)
                    AppUtil.showToast(ZyBaseAgent.getActivity(), "图片删除成功")
                    // The entry is removed only in onSuccess, so on failure the list and the UI
                    // stay unchanged.
                    mImages.removeAt(position)
                    uploadCallback?.onCallback(0, position, mImages)
                }
            })
    }

    fun deletePic2(position: Int) {
        LogUtil.d("执行删除照片流程1" + mImages[position])
        mUserId = CacheData.mUserId

        val path = AppUtil.splitAlbumData(mImages[position])

        // Unlike deletePic, the path keeps the imageBaseUrl prefix.
        val data = UploadPersonImage(mUserId, 1, path)
        LogUtil.d("执行删除照片流程2" + mImages[position])
        LogUtil.d("执行删除照片流程2" + data.toString())

        mPresenter.uploadImage(data, position)
        RequestManager.uploadImage(ZyBaseAgent.getActivity(), data, position, null,
            object : RequestBack() {
                override fun onFail(msg: String?, code: Int, flag: Int) {
                    super.onFail(msg, code, flag)
                    AppUtil.showToast(ZyBaseAgent.getActivity(), "图片删除失败")
                }

                override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                    super.onSuccess(obj, msg, code, flag)
                    AppUtil.showToast(ZyBaseAgent.getActivity(), "图片删除成功")
                    mImages.removeAt(position)
                    uploadCallback?.onCallback(0, position, mImages)
                }
            })
    }

    fun getImageUrl(name: String): String {
        if (!TextUtils.isEmpty(imageBaseUrl)) {
            imageBaseUrl = imageBaseUrl
        }
        // When imageBaseUrl is empty, the name comes back unchanged.
        return imageBaseUrl + name
    }

    // 获取照片列表
    override fun getImageListSuccess(picOrVideoList: PicOrVideoList) {
        LogUtil.d("现在后台一共有" + picOrVideoList.pictures.size)
        // The list is rebuilt from the server response, so earlier local additions are dropped.
        mImages.clear()
        imageBaseUrl = picOrVideoList.description
        if (!TextUtils.isEmpty(imageBaseUrl)) {
            imageBaseUrl = imageBaseUrl + mUserId + "_"
        }
        val list: MutableList<String> = mutableListOf()
        for (pic in picOrVideoList.pictures) {
            // The fallback applies only when description was empty; once set, the prefix is reused
            // for the remaining pictures.
            if (TextUtils.isEmpty(imageBaseUrl)) {
                if (TextUtils.isEmpty(mOssPath)) {
                    imageBaseUrl =
                        DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + "personal_img/" + mUserId + "_"
                } else {
                    imageBaseUrl = mOssPath + "personal_img/" + mUserId + "_"
                }
            }

            val url = imageBaseUrl + pic
            LogUtil.d("图片链接地址:$url")
            list.add(url)
        }
        mImages.addAll(list) // 保存所有图片地址
        // The second argument is 1 here, 0 after an upload, and the deleted position after a
        // delete.
        uploadCallback?.onCallback(0, 1, mImages)
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        LogUtil.d("图片上传失败xxxx")
    }

    override fun hideLoading() {
    }

    override fun publishDynamicSuccess(publishDynamicRequest: refreshHello) {
    }

    override fun showLoading() {
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
    }

    override fun uploadSuccess(fileName: String, fileType: Int) {
        uploadSuccess++
        // 需要等待所有图片都上传成功之后 才一起上传到后台
        mUploadImages.add(fileName)
        // Only the report that brings the total to size closes the dialog and submits the batch.
        if (uploadSuccess + uploadFail == size) {
            DialogManager.dismiss()
            LogUtil.d("图片上传成功:$fileName")
            startUpload()
        }
    }

    override fun uploadFail(errMsg: String) {
        LogUtil.d("图片上传失败")
        uploadFail++
        if (uploadSuccess + uploadFail == size) {
            DialogManager.dismiss()
            LogUtil.d("图片上传成功")
            startUpload()
        }
    }

    // 图片上传到后台
    private fun startUpload() {
        val stringBuilder = StringBuffer()
        // Returning early on an empty list keeps the substring below from getting an end index of
        // -1.
        if (mUploadImages.size <= 0) {
            return
        }
        for (pic in mUploadImages) {
            stringBuilder.append(pic)
            stringBuilder.append("#")
        }
        // Names are joined with "#" and the trailing separator is cut, so ["a", "b"] becomes
        // "a#b".
        val path = stringBuilder.toString().substring(0, stringBuilder.toString().length - 1)
        mPresenter.uploadImage(UploadPersonImage(mUserId, 0, path), 0)
    }
}
