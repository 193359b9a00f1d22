/*
 * Lets the user report an anchor by ticking reasons, writing a description and attaching up to
 * three screenshots. The anchor id is read from the intent, and the presenter is bound to this
 * activity in initView. The gallery picker sends its result back under request code 188, and
 * loadPhoto then draws the selection into three fixed image slots. On commit, any images are
 * uploaded one by one with this activity as the upload listener. When the last upload succeeds,
 * commitReport joins the reasons and uploaded names with '#' and sends a Report through the
 * presenter, and reportSuccess closes the screen.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.callenia.baselibrary.bean.Report
import com.callenia.baselibrary.utils.LogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import kotlinx.android.synthetic.main.activity_report.*
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.ReportContract
import zyxd.fish.live.mvp.presenter.ReportPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

/**
 * 举报
 * */
class ReportActivity : BaseActivity(), ReportContract.View, UploadListener {

    /**
     * Created lazily on first access, which happens in initView, where attachView binds this
     * activity as the view before any report call can run.
     */
    private val mPresenter: ReportPresenter by lazy(ReportActivityMPresenterClosure2)

    /**
     * Bound to this activity and created once; the same instance opens the gallery on every pick.
     */
    private val mFileSelect: PictureSelector by lazy {
        PictureSelector.create(this)
    }

    //已上传的图片url集合
    private var mUploadImages: MutableList<String> = mutableListOf()

    //选择图片的集合
    private var mSelectImages: MutableList<LocalMedia> = mutableListOf()

    /**
     * Target of the report, read from the "anchor_id" extra. It stays 0 when the extra is absent,
     * and commitReport sends it as is.
     */
    private var anchorId: Long = 0


    override fun initData() {
        anchorId = intent.getLongExtra("anchor_id", 0)
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "举报", 0, true, null)
    }

    override fun start() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_report
    }

    override fun initView() {
        mPresenter.attachView(this)
        initBackView()
        // Each delete button removes the image at its own slot index, and loadPhoto redraws from
        // the shortened list, so later images move one slot to the left.
        reportDeleteImgOne.setOnClickListener {
            reportImgOneAdd.visibility = View.GONE
            reportDeleteImgOne.visibility = View.GONE
            mSelectImages.removeAt(0)
            loadPhoto()
        }
        reportDeleteImgTwo.setOnClickListener {
            reportImgTwoAdd.visibility = View.GONE
            reportDeleteImgTwo.visibility = View.GONE
            mSelectImages.removeAt(1)
            loadPhoto()
        }

        reportDeleteImgThree.setOnClickListener {
            reportImgThreeAdd.visibility = View.GONE
            reportDeleteImgThree.visibility = View.GONE
            mSelectImages.removeAt(2)
            loadPhoto()
        }

        // Limits the description to 100 characters and keeps the reportCountNum counter in step.
        setMaxLength(reportContent, 100)
        // All three slots open the same picker. The picker is given the current selection, so
        // which slot was tapped does not matter.
        reportImgOneAdd.setOnClickListener {
            selectPic()
        }
        reportImgTwoAdd.setOnClickListener {
            selectPic()
        }
        reportImgThreeAdd.setOnClickListener {
            selectPic()
        }
        btn_commit.setOnClickListener {
            // The description must have at least 10 characters. With the 100-character cap from
            // setMaxLength, accepted lengths run from 10 to 100.
            if (TextUtils.isEmpty(reportContent.text) || (reportContent.text.length < 10)) {
                showToast(this, getString(R.string.report_act_hint))
                return@setOnClickListener
            }
            // With images, the report is sent only from uploadSuccess after every upload has
            // finished. Without images, commitReport runs directly.
            if (mSelectImages.size != 0) {
                //上传图片
                val list = SettingUtil.getPicPath(mSelectImages)
                // 每次重新上传前清空已上传的图片
                mUploadImages.clear()
                showLoading()
                for (i in list.indices) {
                    val fileType = 1
                    // The remote name is the current millis followed by the index, so millis T and
                    // i = 2 give T then "2.png". The index keeps names within one batch distinct.
                    val filePath = System.currentTimeMillis().toString() + i + ".png"
                    val url = list[i]
                    // fileType comes back in uploadSuccess but is not used there.
                    UploadUtils.upload("report/", filePath, url, fileType, this, this, CacheData.mUserId)
                }
            } else {
                //提交数据
                commitReport()
            }

        }
    }

    /**
     * Drops the last selected entry when there are one to three images, and does nothing when the
     * list is empty.
     */
    private fun updateDeletePhoto() {
        val size = mSelectImages.size
        if (size == 1) {
            mSelectImages.clear()
        } else if (size == 2) {
            mSelectImages.removeAt(1)
        }
        if (size == 3) {
            mSelectImages.removeAt(2)
        }
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {

    }

    /**
     * Only closes the dialog and shows a toast. Names already added to mUploadImages stay until
     * the next commit clears them.
     */
    override fun uploadFail(errMsg: String) {
        hideLoadingDialog()
        showToast(this, getString(R.string.pic_upload_error))
    }

    /**
     * The lock makes the add and the size check one step, so only one callback can see the count
     * reach mSelectImages.size and call commitReport.
     */
    @Synchronized // 几张截图在 OSS 线程回调，各自计数
    override fun uploadSuccess(fileName: String, fileType: Int) {
        mUploadImages.add(fileName)
        // With three selected images, only the third success makes the size 3 and sends the
        // report; the first two just record their names.
        if (mUploadImages.size == mSelectImages.size) {
            //图片全部上传完成
            hideLoadingDialog()
            commitReport()
        }
    }

    /**
     * Builds the Report from the ticked reasons, the typed text and the uploaded names. It returns
     * without sending when no reason is ticked.
     */
    private fun commitReport() {
        val reportReason = StringBuffer()
        val reasonList = mutableListOf<String>()
        if (check_three.isChecked) {
            reasonList.add("侮辱詈骂")
        }
        if (check_four.isChecked) {
            reasonList.add("淫秽色情")
        }
        if (check_five.isChecked) {
            reasonList.add("广告骚扰")
        }
        if (check_six.isChecked) {
            reasonList.add("其他")
        }

        // With images, this check runs only after the uploads. A later commit clears mUploadImages
        // and uploads the images again.
        if (reasonList.size <= 0) {
            AppUtil.showToast(this, "请选择一个举报选项")
            return
        }

        // Each reason gets a trailing '#', so two ticked reasons A and B give "A#B#", which the
        // substring below trims to "A#B".
        for (i in reasonList) {
            reportReason.append(i)
            reportReason.append("#")
        }

        if (TextUtils.isEmpty(reportReason)) {
            return
        }
        try {
            val reasons = reportReason.toString().substring(0, reportReason.toString().length - 1)

            //图片集合字符串拼接
            val imageBuffer = StringBuffer()
            for (img in mUploadImages) {
                imageBuffer.append(img).append("#")
            }
            // Stays empty when nothing was uploaded, so the Report carries an empty image string
            // instead of a lone '#'.
            var imageUrls = ""
            if (!TextUtils.isEmpty(imageBuffer.toString())) {
                imageUrls = imageBuffer.toString().substring(0, imageBuffer.toString().length - 1)
            }

            // The loading dialog is shown again for the report request itself.
            showLoading()
            mPresenter.report(
                Report(
                    CacheData.mUserId,
                    anchorId,
                    reasons,
                    reportContent.text.toString(),
                    imageUrls,
                    1
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The gallery opens only from requestSuccess, after CAMERA and WRITE_EXTERNAL_STORAGE have
     * been requested through PermissionXUtil.
     */
    private fun selectPic() {
        PermissionXUtil.check(this, object : OnRequestCallback {
            override fun requestSuccess() {
                val isHuaweiQ = SettingUtil.isHuaweiQ
                // The limit of 3 matches the three slots, and compression is turned off when
                // SettingUtil.isHuaweiQ is true. selectionMedia pre-checks the current picks, so
                // the picker returns the full new selection.
                mFileSelect.openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3)
                    .compress(!isHuaweiQ)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .selectionMedia(mSelectImages)
                    .forResult(188)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // The picker's result replaces the whole list rather than being appended to
                    // it.
                    mSelectImages = PictureSelector.obtainMultipleResult(data)
                    loadPhoto()
                }
            }
        }
    }

    /**
     * 加载图片
     */
    private fun loadPhoto() {
        // Paths are derived fresh from mSelectImages on each call, so slot contents follow the
        // list order: slot one shows entry 0, and so on.
        val realImages: MutableList<String> = SettingUtil.getPicPath(mSelectImages)
        updatePhotoState(realImages.size)
        LogUtil.d("当前选择图片:" + realImages.size + "张")
        for (i in realImages.indices) {
            if (i == 0) {
                ImageLoader.load(this, realImages[i], reportImgOneAdd)
            } else if (i == 1) {
                ImageLoader.load(this, realImages[i], reportImgTwoAdd)
            } else if (i == 2) {
                ImageLoader.load(this, realImages[i], reportImgThreeAdd)
            }
        }
    }

    /**
     * 更新图片展示状态
     */

    private fun updatePhotoState(size: Int) {
        // With size 0, only slot one shows, as an add icon. With size 1, slot one holds the image
        // and its delete button, slot two shows the add icon without a delete button, and slot
        // three is hidden. With size 3, all slots and delete buttons show and no add icon is left.
        if (size == 0) {
            reportImgOneAdd.visibility = View.VISIBLE
            reportDeleteImgOne.visibility = View.GONE
            reportImgOneAdd.setImageResource(R.mipmap.add_photo_icon)

            reportImgTwoAdd.visibility = View.GONE
            reportDeleteImgTwo.visibility = View.GONE

            reportDeleteImgThree.visibility = View.GONE
            reportImgThreeAdd.visibility = View.GONE
        }
        if (size == 1) {
            reportImgOneAdd.visibility = View.VISIBLE
            reportDeleteImgOne.visibility = View.VISIBLE


            reportImgTwoAdd.visibility = View.VISIBLE
            reportDeleteImgTwo.visibility = View.GONE
            reportImgTwoAdd.setImageResource(R.mipmap.add_photo_icon)
            reportDeleteImgThree.visibility = View.GONE
            reportImgThreeAdd.visibility = View.GONE
            return
        }
        if (size == 2) {
            reportImgOneAdd.visibility = View.VISIBLE
            reportDeleteImgOne.visibility = View.VISIBLE

            reportImgTwoAdd.visibility = View.VISIBLE
            reportDeleteImgTwo.visibility = View.VISIBLE

            reportImgThreeAdd.visibility = View.VISIBLE
            reportDeleteImgThree.visibility = View.GONE
            reportImgThreeAdd.setImageResource(R.mipmap.add_photo_icon)
            return
        }
        if (size == 3) {
            reportDeleteImgOne.visibility = View.VISIBLE
            reportDeleteImgTwo.visibility = View.VISIBLE
            reportDeleteImgThree.visibility = View.VISIBLE
            reportImgOneAdd.visibility = View.VISIBLE
            reportImgTwoAdd.visibility = View.VISIBLE
            reportImgThreeAdd.visibility = View.VISIBLE
        }
    }

    /**
     * Text longer than maxLength is cut back to maxLength. The setText call runs onTextChanged
     * again with exactly maxLength characters, which takes the else branch and updates the
     * counter.
     */
    private fun setMaxLength(editText: EditText, maxLength: Int) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editStr = s.toString()
                //超过最大字数，则进行相应的处理，例如截取字符串等
                if (editStr.length > maxLength) {
                    val temp = editStr.substring(0, maxLength)
                    editText.setText(temp)
                    //设置光标位置
                    editText.requestFocus()
                    // setText resets the cursor, so it is moved back to the end of the cut text.
                    editText.setSelection(editText.text.length)
                    showToast(this@ReportActivity, getString(R.string.most_one_hundred_char))

                } else {
                    val contentView = findViewById<TextView>(R.id.reportCountNum)
                    contentView.text = (editStr.length).toString() + "/" + maxLength

                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Closes the screen and then shows the success toast.
     */
    override fun reportSuccess() {
        finish()
        showToast(this, getString(R.string.report_success))
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Both codes and the message are passed to SettingUtil.dealWithError, which decides how to
     * react.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)

    }
}
