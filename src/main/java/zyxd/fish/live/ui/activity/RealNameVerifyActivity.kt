/*
 * Collects two ID card photos, a name and an 18-character ID number, then compresses and uploads
 * both images and sends a real-name request through ApprovePresenter. Tapping an image calls
 * picEvent, which asks for permissions and opens the gallery, and onActivityResult stores the
 * chosen path according to currentSelectionPicType. submitEvent validates the inputs and shows a
 * confirm dialog, whose confirm button calls startSubmit. startSubmit compresses both images on
 * separate coroutines and hands each result to UploadUtils with this activity as the listener.
 * uploadSuccess counts finished uploads and sends the request after the second one, and onSuccess
 * then navigates away.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.callenia.baselibrary.bean.RealNameVerifyRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.bean.TextSpecialStyle
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.presenter.ApprovePresenter
import zyxd.fish.live.ui.view.IKnowDialog
import zyxd.fish.live.ui.view.SelectionDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.MyCircleProgressView
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

class RealNameVerifyActivity : BaseActivity(), ApproveContract.View, UploadListener,
    NetCallback {

    /**
     * Set in picEvent only after permission is granted and read in onActivityResult: 0 routes the
     * picked path to the person side, and any other value routes it to the second side.
     */
    private var currentSelectionPicType = 0
    /**
     * Reset to 0 in startSubmit and raised by uploadSuccess; the request goes out when it reaches
     * 2.
     */
    private var uploadPicCount = 0
    private val TAG = "RealNameVerifyActivity"
    /**
     * Names reported back by uploadSuccess, as opposed to the local gallery paths below.
     */
    private var picPersonPath = ""
    private var picGuoHuiPath = ""
    /**
     * Local gallery paths set in onActivityResult and checked in submitEvent before anything is
     * uploaded.
     */
    private var localPersonPath = ""
    private var localGuoHuiPath = ""
    private val mPresenter: ApprovePresenter by lazy { ApprovePresenter() }

    override fun start() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        initClickView()
        //弹出界面提醒
        val dialog = IKnowDialog(this)
        dialog.setSpecialTextColor(getRemindInfo())
        dialog.show()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_real_name_layout
    }

    override fun initData() {

    }

    private fun initClickView() {
        initBackView()
        findViewById<RelativeLayout>(R.id.realNameSubmit).setOnClickListener {
            submitEvent()
        }
        findViewById<ImageView>(R.id.realNameUploadCardPerson).setOnClickListener {
            AppUtils.closeKeyBord(this, findViewById<ImageView>(R.id.realNameUploadCardPerson))
            picEvent(0)
        }
        findViewById<ImageView>(R.id.realNameUploadCardNationEmb).setOnClickListener {
            AppUtils.closeKeyBord(this, findViewById<ImageView>(R.id.realNameUploadCardNationEmb))
            picEvent(1)
        }
    }

    private fun initBackView() {
        // The closure sends the right title icon to gotoVideoVerifyPage and every other title
        // event to backLastActivity.
        AppUtil.initBackView(this, "实名认证", 0, false, RealNameVerifyActivityInitBackViewClosure(this))
    }

    fun backLastActivity() {
        val fromActivity: String? = intent.getStringExtra("fromActivity")
        LogUtil.d("回到：$fromActivity")
        // The literal is compared first, so a missing extra falls through to the default route.
        if ("VerifyInAppPage" == fromActivity) {
            LoginManger.startActivity(this, 12, true)
        } else {
            //默认操作
            LoginManger.startActivity(this, 4, true)
        }
    }

    /**
     * 图片选择事件
     * @param type 0 为证件面，1为国徽面
     */
    private fun picEvent(type: Int) {
        PermissionXUtil.check(this, object : OnRequestCallback {
            override fun requestSuccess() {
                // The type is stored only once permission is granted, so a denied request keeps
                // the previous type.
                currentSelectionPicType = type
                // Single selection; the picked file comes back through onActivityResult with
                // CHOOSE_REQUEST.
                mFileSelect.openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine.createGlideEngine()).forResult(
                        PictureConfig.CHOOSE_REQUEST
                    )
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Lazy, so the selector is created on first use, after the activity exists.
     */
    private val mFileSelect: PictureSelector by lazy { PictureSelector.create(this) }

    private fun submitEvent() {
        // The checks run in order and the first one that fails shows its toast and returns; for
        // example, a 17-character ID number passes the emptiness check and stops at the length
        // check.
        if (TextUtils.isEmpty(localPersonPath)) {
            showToast(this, "请上传证件人像面")
            return
        }
        // A stored path may no longer point to a file on disk, so existence is checked again at
        // submit time.
        if (!File(localPersonPath).exists()) {
            showToast(this, "请重新上传证件人像面")
            return
        }

        if (TextUtils.isEmpty(localGuoHuiPath)) {
            showToast(this, "请上传证件国徽面")
            return
        }
        if (!File(localGuoHuiPath).exists()) {
            showToast(this, "请重新上传证件国徽面")
            return
        }

        if (TextUtils.isEmpty(AppUtils.getEditText(findViewById<EditText>(R.id.realNameInput)))) {
            showToast(this, "请填写姓名")
            return
        }

        val cardNumber: String =
            AppUtils.getEditText(findViewById<EditText>(R.id.cardNumberInput))
        if (TextUtils.isEmpty(cardNumber)) {
            showToast(this, "请填写身份证号")
            return
        }

        // Only the length is checked, not which characters are used.
        if (cardNumber.length != 18) {
            showToast(this, "身份证号码填写格式错误")
            return
        }

        val msgCallback: MsgCallback = object : MsgCallback {
            override fun onUpdate(position: Int) {
                // Only position 1 from SelectionDialog starts the upload; other positions do
                // nothing.
                if (position == 1) {
                    //开始提交上传
                    startSubmit()
                }
            }
        }
        val dialog = SelectionDialog(this, msgCallback)
        dialog.setSpecialTextColor(getRemindInfo())
        dialog.show()
    }

    private fun startSubmit() {
        showLoading()
        //开始压缩上传
        uploadPicCount = 0
        showToast(this, "正在提交实名认证")
        mPresenter.setNetCallback(this)
        // The state is set to 2 before any upload result is known.
        CacheData.realNameVerifyState = 2
        // The "person" prefix is what uploadSuccess uses to tell the two images apart; the other
        // name is treated as the second side.
        compressorImage(localPersonPath, "person" + System.currentTimeMillis())
        compressorImage(localGuoHuiPath, "guohui" + System.currentTimeMillis())

    }


    /**
     * 压缩图片,压缩成功后回调onBack
     */
    private fun compressorImage(filePath: String, fileName: String) {
        // The two images are compressed on independent coroutines, so they can finish in either
        // order, which is why completions are counted.
        GlobalScope.launch {
            try {
                AppUtil.compressImage(this@RealNameVerifyActivity, filePath, object : CallbackFile {
                    override fun onBack(file: File?) {
                        // A null file skips the upload, so the counter stays below 2 and no
                        // request is sent.
                        if (file != null) {
                            // fileType 1 is the only type that uploadSuccess counts; ".png" is
                            // appended to the generated name.
                            UploadUtils.upload(
                                "approve_img/",
                                fileName + ".png",
                                file.absolutePath,
                                1,
                                this@RealNameVerifyActivity,
                                this@RealNameVerifyActivity,
                                CacheData.mUserId
                            )
                        }
                    }

                })
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("实名认证异常:${e.message}")
                compressException()
            }
        }
    }

    fun compressException() {
        hideLoadingDialog()
        showToast(this, "证件资料上传异常，请重新上传")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection leaves both stored paths unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val result = PictureSelector.obtainMultipleResult(data)
                val paths: List<String> = SettingUtil.getPicPath(result)
                // An empty result keeps the previous path for that side.
                if (paths.size == 0) {
                    return
                }
                if (currentSelectionPicType == 0) {
                    localPersonPath = paths[0]
                    ImageLoader.load(
                        this,
                        localPersonPath,
                        findViewById<ImageView>(R.id.realNameUploadCardPerson)
                    )
                } else {
                    localGuoHuiPath = paths[0]
                    ImageLoader.load(
                        this,
                        localGuoHuiPath,
                        findViewById<ImageView>(R.id.realNameUploadCardNationEmb)
                    )
                }
            }
        }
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

    override fun approveSuccess(any: Any) {

    }

    /**
     * Synchronized on the activity, so the increment and the path assignment happen together and
     * the count reaches 2 exactly once.
     */
    @Synchronized // 两张图片在 OSS 线程回调，各自计数
    override fun uploadSuccess(fileName: String, fileType: Int) {
        LogUtil.d("上传的成功的图片名称:$fileName 上传成功的次数:$uploadPicCount")
        // Completions with any other fileType are ignored.
        if (fileType == 1) {
            uploadPicCount++
            if (fileName.contains("person")) {
                picPersonPath = fileName
            } else {
                picGuoHuiPath = fileName
            }
            // Example: the person image finishes first (count 1), then the other image finishes
            // (count 2), and the request is built from both stored names plus the current text of
            // the two inputs.
            if (uploadPicCount == 2) {
                //两张都上传结束
                LogUtil.d("开始上传实名认证信息")
                mPresenter.setNetCallback(this)
                mPresenter.realNameVerify(
                    RealNameVerifyRequest(
                        CacheData.mUserId,
                        findViewById<EditText>(R.id.realNameInput).text.toString(),
                        findViewById<EditText>(R.id.cardNumberInput).text.toString(),
                        picPersonPath,
                        picGuoHuiPath
                    )
                )
            }
        }
    }

    /**
     * The counter is not reset here; the next startSubmit resets it.
     */
    override fun uploadFail(errMsg: String) {
        showToast(this, errMsg)
        hideLoading()
        runOnUiThread {
        }
    }

    override fun uploadProgress(uploadSize: Long, totalSize: Long) {
        runOnUiThread {
            // Multiplying before dividing keeps the integer precision; for example, 512 of 2048
            // gives 100*512/2048 = 25.
            val i = (100 * uploadSize / totalSize).toInt()
            Log.i(TAG, "progress=" + i)
            findViewById<MyCircleProgressView>(R.id.progress_view).setProgress(i)
        }
    }

    /**
     * Presenter callback after the request succeeds: a video verify state of 0 or 3 opens the
     * video page, and any other state returns.
     */
    override fun onSuccess(code: Int, msg: String?) {
        showToast(this, "实名认证提交上传成功")
        if (CacheData.videoVerifyState == 0 || CacheData.videoVerifyState == 3) {
            gotoVideoVerifyPage()
        } else {
            backLastActivity()
        }
    }

    fun gotoVideoVerifyPage() {
        // A missing extra becomes "", and the "VerifyInAppPage" marker is passed on to the next
        // page.
        val fromActivity: String = intent.getStringExtra("fromActivity") ?: ""
        if ("VerifyInAppPage" == fromActivity) {
            LoginManger.startActivity(this, 3, true, false, "VerifyInAppPage")
        } else {
            //默认操作
            LoginManger.startActivity(this, 3, true)
        }
    }

    override fun onFail(code: Int, msg: String?) {
        showToast(this, "$msg")
    }

    /**
     * The first line is red and bold, and the second is bold with the default color.
     */
    private fun getRemindInfo (): ArrayList<TextSpecialStyle> {
        val arrayList = ArrayList<TextSpecialStyle>()
        val style = TextSpecialStyle()
        style.setColor("#FF0000")
        style.setBold(true)
        style.setContent("实名信息提交审核通过后，将不可修改")
        arrayList.add(style)

        val style1 = TextSpecialStyle()
        style1.setBold(true)
        style1.setContent("实名认证信息必须和提现的微信账号实名信息相同")
        arrayList.add(style1)
        return arrayList
    }
}
