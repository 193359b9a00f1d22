/*
 * Runs a help and feedback screen where the user ticks problem categories, writes a 10 to 100
 * character description and may pick up to three images. On submit, each picked image is uploaded
 * separately through UploadUtils, and each upload success callback adds the returned name to
 * mUploadImages. When that count matches the number of picked images, commitReport builds a Report
 * and hands it to ReportPresenter. With no images, the report is sent at once. A successful report
 * closes the screen, while an upload failure only hides the loading dialog and shows a toast.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.callenia.baselibrary.bean.Report
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback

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

//帮助与反馈
class HelpActivity : BaseActivity(), ReportContract.View, UploadListener {
    private val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }
    /**
     * Replaced by the picker result in onActivityResult and passed back as the preselection, so
     * reopening the gallery shows the earlier choice.
     */
    private var mSelectImages: MutableList<LocalMedia> = mutableListOf()
    /**
     * Filled only from upload callbacks and cleared before every submit, so a retry after a failed
     * upload doesn't count names from the earlier attempt.
     */
    private val mUploadImages: MutableList<String> = mutableListOf()
    private val mPresenter: ReportPresenter by lazy { ReportPresenter() }

    private fun initBackView() {
        AppUtil.initBackView(this, "帮助与反馈", 0, true, null)
    }

    override fun initData() {}

    override fun attachLayoutRes(): Int {
        return R.layout.activity_help
    }

    override fun initView() {
        // The presenter is attached here, before any click can reach commitReport, so report
        // results come back to this view.
        mPresenter.attachView(this)
        initBackView()
        // The limit passed here must stay 100, because the counter text in setMaxLength hard-codes
        // "/100".
        setMaxLength(findViewById(R.id.et_reason), 100)
        findViewById<RelativeLayout>(R.id.btn_upload_img_one).setOnClickListener {
            //上传图片
            selectPic()
        }
        findViewById<RelativeLayout>(R.id.btn_upload_img_two).setOnClickListener {
            //上传图片
            selectPic()
        }
        findViewById<RelativeLayout>(R.id.btn_upload_img_three).setOnClickListener {
            //上传图片
            selectPic()
        }
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // Text shorter than 10 characters is rejected with a hint, and the isEmpty check
            // catches an empty field before its length is read.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_reason).text)
                || findViewById<EditText>(
                    R.id.et_reason
                ).text.length < 10
            ) {
                showToast(this, this.getString(R.string.report_act_hint))
            } else {
                showLoading()
                // This locks the same monitor as the @Synchronized uploadSuccess, so clearing
                // can't interleave with a callback adding a name.
                synchronized(this) { mUploadImages.clear() }
                // With images picked, the report is sent only from uploadSuccess once every upload
                // has reported back.
                if (mSelectImages.size != 0) {
                    val picPath = SettingUtil.getPicPath(mSelectImages)
                    val size = picPath.size
                    for (i in 0 until size) {
                        // Each name is the current millis followed by the loop index, so files
                        // started within the same millisecond still get distinct names.
                        UploadUtils.upload(
                            "feedback/",
                            System.currentTimeMillis().toString() + i + ".png",
                            picPath[i],
                            1,
                            this,
                            this,
                            CacheData.mUserId
                        )
                    }
                } else {
                    commitReport()
                }
            }
        }
    }

    /**
     * Both builders join entries with '#' and then strip the final separator before the Report is
     * built.
     */
    private fun commitReport() {
        val stringBuilder = StringBuilder()
        val stringBuilderImage = StringBuilder()
        if (findViewById<CheckBox>(R.id.check_one).isChecked) {
            // For example, ticking boxes one and four gives "label1#label4#", and dropLast(1)
            // below turns it into "label1#label4". With nothing ticked the string is empty, and
            // dropLast leaves it empty.
            stringBuilder.append(getString(R.string.flash_back)).append("#")
        }
        if (findViewById<CheckBox>(R.id.check_two).isChecked) {
            stringBuilder.append(getString(R.string.caton)).append("#")
        }

        if (findViewById<CheckBox>(R.id.check_three).isChecked) {
            stringBuilder.append(getString(R.string.black_or_white_screen)).append("#")
        }

        if (findViewById<CheckBox>(R.id.check_four).isChecked) {
            stringBuilder.append(getString(R.string.crash)).append("#")
        }

        if (findViewById<CheckBox>(R.id.check_five).isChecked) {
            stringBuilder.append(getString(R.string.ui_error)).append("#")
        }

        if (findViewById<CheckBox>(R.id.check_six).isChecked) {
            stringBuilder.append(getString(R.string.tv_other)).append("#")
        }
        for (i in mUploadImages) {
            stringBuilderImage.append(i).append("#")
        }
        // The trailing '#' after the last image name is removed here, and with no uploads the
        // field is the empty string.
        val getStringBuilderImage = if (!TextUtils.isEmpty(stringBuilderImage.toString())) {
            stringBuilderImage.toString()
                .substring(0, stringBuilderImage.toString().length - 1)
        } else {
            ""
        }

        mPresenter.report(
            Report(
                CacheData.mUserId,
                0,
                "${stringBuilder.toString().dropLast(1)}",
                findViewById<EditText>(R.id.et_reason).text.toString(),
                getStringBuilderImage,
                2
            )
        )
    }

    private fun selectPic() {
        // Only the granted path is handled, and the gallery opens only after both the camera and
        // storage permissions are granted.
        PermissionXUtil.check(this, object : OnRequestCallback {
            override fun requestSuccess() {
                val isHuaWeiQ = SettingUtil.isHuaweiQ
                // Compression is turned off when SettingUtil.isHuaweiQ is true. The request code
                // 188 is the one onActivityResult checks.
                mFileSelect.openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3)
                    .compress(!isHuaWeiQ)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .selectionMedia(mSelectImages)
                    .forResult(188)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun start() {
    }

    /**
     * 设置输入框的最大长度
     */
    private fun setMaxLength(editText: EditText, length: Int) {
        // When input exceeds the limit, setText cuts it down and fires this watcher again. That
        // second pass sees a length within the limit and updates the counter.
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editStr = s.toString()
                if (editStr.length > length) {
                    editText.setText(editStr.substring(0, length))
                    editText.requestFocus()
                    // Without this, setText would leave the cursor at the start of the truncated
                    // text.
                    editText.setSelection(editText.text.length)
                    showToast(this@HelpActivity, getString(R.string.most_one_hundred_char))
                } else {
                    findViewById<TextView>(R.id.tv_progress).text =
                        "${editStr.length}/100"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun reportSuccess() {
        showToast(this, getString(R.string.feedback_success))
        // Closing here means the user can't send the same feedback twice from this screen.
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

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
    }

    /**
     * Callbacks can arrive on upload threads, so adding and comparing run under the activity lock.
     * For example, with 3 images picked, only the third success calls commitReport.
     */
    @Synchronized // 几张截图在 OSS 线程回调，各自计数
    override fun uploadSuccess(fileName: String, fileType: Int) {
        mUploadImages.add(fileName)
        if (mUploadImages.size == mSelectImages.size) {
            commitReport()
        }
    }

    /**
     * Names already uploaded stay in mUploadImages until the next submit clears them.
     */
    override fun uploadFail(errMsg: String) {
        hideLoadingDialog()
        showToast(this, getString(R.string.pic_upload_error))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code must match the 188 used in selectPic's forResult.
        if (resultCode == RESULT_OK && requestCode == 188) {
            mSelectImages = PictureSelector.obtainMultipleResult(data)
            val picPath = SettingUtil.getPicPath(mSelectImages)
            // The first three paths fill the three preview slots in order, and the picker's
            // maxSelectNum(3) keeps the list within that range.
            for (i in picPath.indices) {
                if (i == 0) {
                    ImageLoader.load(
                        this,
                        picPath[i],
                        findViewById<ImageView>(R.id.iv_select_one)
                    )
                } else if (i == 1) {
                    ImageLoader.load(
                        this,
                        picPath[i],
                        findViewById<ImageView>(R.id.iv_select_two)
                    )
                } else if (i == 2) {
                    ImageLoader.load(
                        this,
                        picPath[i],
                        findViewById<ImageView>(R.id.iv_select_three)
                    )
                }
            }
        }
    }
}
