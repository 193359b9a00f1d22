/*
 * Shows a screen for reporting another user and sends the report through the find presenter.
 * initData copies the nickname, avatar and two anchor ids from the launching intent. initView then
 * asks the server for comment info keyed by both anchor ids, and stores the response's `a` value
 * in `id`. It also fills the header and wires the controls. The six category buttons share the
 * single `stringtype` field, and the text box feeds a live character counter. commitReport sends
 * `id` together with the category and text. A report that is committed before the comment info
 * arrives carries `id` = 0.
 */
package zyxd.fish.live.ui.activity

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.bean.CommentInfoRequest
import com.callenia.baselibrary.bean.CommentInfoResponds
import com.callenia.baselibrary.bean.CommentResult
import com.callenia.baselibrary.bean.NextUserList
import com.callenia.baselibrary.bean.maplocation
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback
import org.jetbrains.anko.find
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.FindContract
import zyxd.fish.live.mvp.contract.ReportContract
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.mvp.presenter.ReportPresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.CircleOrCardImageView
import zyxd.fish.live.utils.GlideCacheEngine
import zyxd.fish.live.utils.GlideEngine
import zyxd.fish.live.utils.ImageLoader
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

/**
 * Serves as the view for both ReportContract and FindContract. The report itself is sent through
 * mfindPresenter, while mPresenter only reports back through reportSuccess.
 */
class ReportActivity2 : BaseActivity(), ReportContract.View, FindContract.View {
    private var name: String = ""
    private var avatar: String = ""
    /**
     * Stays 0 until the comment-info request succeeds. commitReport sends whatever value this
     * holds at the moment of the tap.
     */
    var id: Long = 0L
    /**
     * Both anchor ids fall back to 0 when the intent lacks them. Both go into CommentInfoRequest,
     * but only this one is shown on screen.
     */
    private var anchorId: Long = 0L
    private var anchorId2: Long = 0L
    /**
     * Passed to selectionMedia, so the gallery opens with these items already ticked.
     */
    internal var mSelectImages: MutableList<LocalMedia> = ArrayList()
    private var mUploadImages: MutableList<String> = ArrayList()
    /**
     * The starting value is the same label that the report_btn_2 listener sets. A user who never
     * taps a category therefore reports under that label.
     */
    var stringtype="视频不露脸"

    /**
     * Both presenters are built on first access from the initializers given to lazy.
     */
    private val mPresenter: ReportPresenter by lazy(ReportActivity2MPresenterClosure2)
    private val mfindPresenter: FindPresenter by lazy(ReportActivity2MfindPresenterClosure2)
    /**
     * Bound to this activity and created only when the gallery is first opened.
     */
    private val mFileSelect by lazy { PictureSelector.create(this) }

    /**
     * Fills the fields that initView shows, so it must run before initView. The two string extras
     * must be present, because a null platform String assigned to these non-null fields throws.
     */
    override fun initData() {
        name = intent.getStringExtra("user_nick")
        avatar = intent.getStringExtra("user_avatar")
        // A missing long extra gives 0, and the header then reads "ID: 0".
        anchorId = intent.getLongExtra("anchor_id", 0)
        anchorId2 = intent.getLongExtra("anchor_id2", 0)
    }

    override fun initView() {
        // Attaches this view to mPresenter so that its reportSuccess and loading callbacks can
        // reach the screen.
        mPresenter.attachView(this)
        // Runs asynchronously. Its result only sets `id` and never touches the views.
        mfindPresenter.requestCommentInfo(this, CommentInfoRequest(anchorId, anchorId2),
            object : RequestCallback {
                override fun onSuccess(data: Any?, msg: String?, code: Int, msgCode: Int) {
                    // On success, `data` must be a CommentInfoResponds, and a null or any other
                    // type makes this cast throw.
                    val r = data as CommentInfoResponds
                    id = r.a
                }

                // A failure is ignored, so `id` keeps its earlier value, which is normally 0.
                override fun onFail(msg: String?, code: Int, msgCode: Int) {
                }
            })
        initBackView()
        initOncick()
        // The back arrow only closes the screen and sends nothing.
        findViewById<ImageView>(R.id.report_back).setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        // Each tap on the commit button sends a new request.
        findViewById<Button>(R.id.btn_commit).setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(view: View?) {
                commitReport()
            }
        })
        if (avatar!=null){
            // Loads the avatar URL from the intent into the round or card image view.
            ImageLoader.load(this,avatar,findViewById<CircleOrCardImageView>(R.id.report_img))
        }
        findViewById<TextView>(R.id.report_name).text=name
        // Shows only the first anchor id, for example anchorId 12345 is shown as "ID: 12345".
        findViewById<TextView>(R.id.report_id).text="ID: $anchorId"
    }

    /**
     * The result comes from the reportContent view found by id. For example, 8 laid-out lines with
     * maxLines 5 returns true, so the field can scroll inside itself.
     */
    fun canVerticalScroll(editText: EditText): Boolean {
        //内容行数超过最大行数时可垂直滚动
        return findViewById<EditText>(R.id.reportContent).lineCount >
                findViewById<EditText>(R.id.reportContent).maxLines
    }

    /**
     * Wires keyboard handling, scroll handling, the counter and the six category buttons on
     * reportContent.
     */
    fun initOncick() {
        //回车时收起软键盘
        find<EditText>(R.id.reportContent)!!.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only a real Enter key event hides the keyboard and consumes the action. IME
                // actions that arrive with a null event return false and keep their default
                // handling.
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(v?.windowToken, 0)
                    return true
                }
                return false
            }
        })
        // When the text overflows, the parent is asked not to intercept touches so that a drag
        // scrolls the text instead of the page. Interception is allowed again on ACTION_UP.
        find<EditText>(R.id.reportContent)!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null && v.id == zyxd.fish.yidui.R.id.reportContent) { //判断edittext是否有垂直滚动条
                    if (canVerticalScroll(find<EditText>(R.id.reportContent)!!)) {
                        //解决滑动事件冲突
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event != null) {
                            if (event.action == MotionEvent.ACTION_UP) {
                                v.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and scrolling.
                return false
            }
        })
        find<EditText>(R.id.reportContent)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length over 200, for example 37 characters is shown as
                // "37/200".
                findViewById<TextView>(R.id.report_text_length).text="${find<EditText>(R.id.reportContent)!!.length()}/200"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Each of the six listeners sets `stringtype` to its own label and highlights only its own
        // button. The chosen button gets white text and report_btn_bg, and the other five get
        // #999999 text and report_btn_bg2. Any new category button must be added to all six
        // blocks, or an old highlight stays on.
        find<TextView>(R.id.report_btn_1)!!.setOnClickListener {
            stringtype="诱导欺骗送礼物"
            find<TextView>(R.id.report_btn_1).setTextColor(Color.parseColor("#ffffff"))
            find<TextView>(R.id.report_btn_2).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_3).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_4).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_5).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_6).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_1).setBackgroundResource(R.drawable.report_btn_bg)
            find<TextView>(R.id.report_btn_2).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_3).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_4).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_5).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_6).setBackgroundResource(R.drawable.report_btn_bg2)
        }
        find<TextView>(R.id.report_btn_2)!!.setOnClickListener {
            stringtype="视频不露脸"
            find<TextView>(R.id.report_btn_1).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_2).setTextColor(Color.parseColor("#ffffff"))
            find<TextView>(R.id.report_btn_3).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_4).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_5).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_6).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_1).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_2).setBackgroundResource(R.drawable.report_btn_bg)
            find<TextView>(R.id.report_btn_3).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_4).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_5).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_6).setBackgroundResource(R.drawable.report_btn_bg2)
        }
        find<TextView>(R.id.report_btn_3)!!.setOnClickListener {
            stringtype="聊天敷衍"
            find<TextView>(R.id.report_btn_1).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_2).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_3).setTextColor(Color.parseColor("#ffffff"))
            find<TextView>(R.id.report_btn_4).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_5).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_6).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_1).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_2).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_3).setBackgroundResource(R.drawable.report_btn_bg)
            find<TextView>(R.id.report_btn_4).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_5).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_6).setBackgroundResource(R.drawable.report_btn_bg2)
        }
        find<TextView>(R.id.report_btn_4)!!.setOnClickListener {
            stringtype="聊天内容涉黄"
            find<TextView>(R.id.report_btn_1).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_2).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_3).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_4).setTextColor(Color.parseColor("#ffffff"))
            find<TextView>(R.id.report_btn_5).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_6).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_1).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_2).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_3).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_4).setBackgroundResource(R.drawable.report_btn_bg)
            find<TextView>(R.id.report_btn_5).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_6).setBackgroundResource(R.drawable.report_btn_bg2)
        }
        find<TextView>(R.id.report_btn_5)!!.setOnClickListener {
            stringtype="诱导涉黄"
            find<TextView>(R.id.report_btn_1).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_2).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_3).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_4).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_5).setTextColor(Color.parseColor("#ffffff"))
            find<TextView>(R.id.report_btn_6).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_1).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_2).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_3).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_4).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_5).setBackgroundResource(R.drawable.report_btn_bg)
            find<TextView>(R.id.report_btn_6).setBackgroundResource(R.drawable.report_btn_bg2)
        }
        // The last category. Like the others, it only changes the label and the styling, and the
        // report is sent later by commitReport.
        find<TextView>(R.id.report_btn_6)!!.setOnClickListener {
            stringtype="语言暴力/骚扰"
            find<TextView>(R.id.report_btn_1).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_2).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_3).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_4).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_5).setTextColor(Color.parseColor("#999999"))
            find<TextView>(R.id.report_btn_6).setTextColor(Color.parseColor("#ffffff"))
            find<TextView>(R.id.report_btn_1).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_2).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_3).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_4).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_5).setBackgroundResource(R.drawable.report_btn_bg2)
            find<TextView>(R.id.report_btn_6).setBackgroundResource(R.drawable.report_btn_bg)
        }

    }

    /**
     * Sends the user id from CacheData, the fetched `id`, an empty string, and the text as
     * "<category>——<content>". For example, the category X with content "abc" gives "X——abc", and
     * empty content still gives "X——".
     */
    private fun commitReport() {
        try {
            // Shows the loading dialog first. It is hidden only on failure, because on success the
            // screen closes.
            showLoading()
            mfindPresenter.submitCommentInfo(
                this,
                CommentResult(
                    CacheData.mUserId,
                    id,
                    "",
                    "$stringtype——${find<EditText>(R.id.reportContent)!!.text}"
                ),
                object : RequestCallback {
                    override fun onSuccess(data: Any?, msg: String?, code: Int, msgCode: Int) {
                        // finish only schedules the screen to close, so the tracking event and the
                        // toast below still run with this activity as their context.
                        finish()
                        AppUtil.trackEvent(this@ReportActivity2, "click_Submit_InCallReportPage")
                        showToast(this@ReportActivity2, "提交成功,已收到您的举报")
                    }

                    override fun onFail(msg: String?, code: Int, msgCode: Int) {
                        // The toast leaves the typed text and the category in place, so the user
                        // can tap commit again.
                        showToast(this@ReportActivity2, "举报失败")
                        hideLoading()
                    }
                })
        } catch (e: Exception) {
            // An exception thrown while the request is being built, such as one from the cast or
            // from find, is printed and the screen stays open.
            e.printStackTrace()
        }
    }

    private fun selectPic() {
        // The gallery opens only after both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
        PermissionXUtil.check(this, object : OnRequestCallback {
            override fun requestSuccess() {
                val huaweiQ = SettingUtil.isHuaweiQ()
                // Opens images only, up to 3, with compression turned off when isHuaweiQ is true.
                // The picked items come back under request code 188.
                mFileSelect.openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3)
                    .compress(!huaweiQ)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .selectionMedia(mSelectImages)
                    .forResult(188)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * 设置文字输入长度不能大于指定最大字符数
     */
    private fun setMaxLength(editText: EditText, maxLength: Int) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // When the new text is longer than maxLength, it is cut to the first maxLength
            // characters. For example, pasting 105 characters with a maximum of 100 keeps 100 and
            // shows a toast.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val charMaxNum = maxLength
                val stringBuffer = s.toString()
                //判断文本输入长度是否超过指定的最大长度
                if (stringBuffer.length > charMaxNum) {
                    val str = stringBuffer.substring(0, charMaxNum)
                    // setText fires this watcher again, but the text is now exactly maxLength
                    // long, so this branch does not repeat.
                    editText.setText(str)
                    editText.requestFocus()
                    // Puts the cursor after the last kept character, because setText would
                    // otherwise move it.
                    editText.setSelection(editText.text.length)
                    var text = getString(R.string.most_one_hundred_char)
                    showToast(this@ReportActivity2, text)
                }
            }

            override fun afterTextChanged(text: Editable?) {
            }
        })
    }


    private fun initBackView() {
    }

    override fun attachLayoutRes(): Int {
        // Supplies the layout that holds every view id used above.
        return R.layout.activity_report2
    }

    /**
     * The ReportContract success path closes the screen and shows the shared success string.
     */
    override fun reportSuccess() {
        finish()
        showToast(this, getString(R.string.report_success))
    }

    override fun getLocationSuccess(map: maplocation) {

    }

    override fun getNextUserListSuccess(map: NextUserList) {

    }

    override fun start() {}
    override fun startFilter(sex: Int, time: Int) {

    }

    override fun showLoading() {
        // Delegates to the base activity's dialog. commitReport calls this before sending.
        showLoadingDialog()
    }

    override fun hideLoading() {
        // Called by commitReport only on failure.
        hideLoadingDialog()
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Passes the code, msgCode and message to SettingUtil.dealWithError along with this
        // activity as context.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

}
