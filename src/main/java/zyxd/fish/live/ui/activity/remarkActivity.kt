/*
 * Lets the user set a remark for another user. It reads the target's id, name and existing remark
 * from the launching intent and checks the typed text live. It then asks the presenter to check
 * the text. Only when that check returns code 0 is the remark written to the IM friend profile; if
 * that write fails, the target is added as a friend and the write is tried again. The text is read
 * from the EditText again at each step, so the field's content when each callback runs is what
 * gets sent. On success it shows a toast, returns to the user's info screen when the intent's type
 * extra is "1", and finishes.
 */
package zyxd.fish.live.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PayData
import com.callenia.baselibrary.bean.QuickAccostUserbean
import com.callenia.baselibrary.bean.refreshHello
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriendRequest
import com.tencent.imsdk.friendship.TIMFriendResult
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.EtcContract
import zyxd.fish.live.mvp.presenter.EtcPresenter
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.showToast

class remarkActivity : BaseActivity(), EtcContract.View {

    /**
     * Attached to this view in initView, which happens before any click can send
     * checkRemarkNickname, so its result can reach checkRemarkNicknameSuccess.
     */
    private val mPresenter by lazy { EtcPresenter() }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_remark
    }
    /**
     * Serves both as the IM friend id and, through toLong, as the numeric id for the user info
     * screen, so it must be numeric whenever navigation runs.
     */
    var userid: String = ""

    var name: String = ""
    /**
     * The existing remark; text equal to it keeps the confirm button disabled.
     */
    var remarkname: String = ""
    override fun initData() {
    }

    override fun hideLoading() {
    }
    override fun initView() {

        mPresenter.attachView(this)
        // A missing extra makes its non-null assignment throw; the exception is caught, so that
        // field and every later one keep their empty default.
        try {
            userid = intent.getStringExtra("userid")
            name = intent.getStringExtra("name")
            remarkname = intent.getStringExtra("remarkname")
        }catch (e:Exception){
            e.printStackTrace()
        }

        findViewById<TextView>(R.id.remark_back).setOnClickListener {

            // Back returns to the user info screen only when type is "1" and an id was read;
            // otherwise it just closes.
            if(intent.getStringExtra("type") == "1"&& !TextUtils.isEmpty(userid))
                MFGT.gotoUserInfoActivity(this@remarkActivity,userid.toLong())
            finish()
        }
        findViewById<ImageView>(R.id.remark_close_text).setOnClickListener {

            findViewById<EditText>(R.id.remark_edit).setText("")
        }

        val tvSure = findViewById<TextView>(R.id.remark_next)
        // The button starts disabled until afterTextChanged sees valid input.
        tvSure.isClickable = false

        findViewById<EditText>(R.id.remark_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 根据输入框状态，动态设置按钮是否可点击，并编辑按钮颜色样式
                val textCount = findViewById<TextView>(R.id.remark_textend)
                // Shows the current length against the limit, e.g. "4/10".
                textCount.text = "${s?.length}/10"

                // Enabled only for 1–10 characters that differ from remarkname: with remarkname
                // "Tom", typing "Tom" gives the grey remark_btn2 and no click, while "Tommy" gives
                // remark_btn and a click.
                if (findViewById<EditText>(R.id.remark_edit).text.length > 0 && findViewById<EditText>(
                        R.id.remark_edit).text.length <= 10 && findViewById<EditText>(
                        R.id.remark_edit).text.toString()!=remarkname) {

                    findViewById<TextView>(R.id.remark_next)
                        .setBackgroundResource(R.mipmap.remark_btn)
                    findViewById<TextView>(R.id.remark_next).isClickable = true
                } else {

                    findViewById<TextView>(R.id.remark_next).isClickable = false
                    findViewById<TextView>(R.id.remark_next)
                        .setBackgroundResource(R.mipmap.remark_btn2)
                }


            }
        })


        findViewById<TextView>(R.id.remark_next).setOnClickListener {

            // Repeats only the length check, not the comparison with remarkname; out-of-range text
            // shows a toast asking the user to check the name.
            if (findViewById<EditText>(R.id.remark_edit).text.length > 0 && findViewById<EditText>(
                    R.id.remark_edit).text.length <= 10
            ) {
                // Sends the logged-in user's id from CacheData together with the text, not the
                // target's userid.
                mPresenter.checkRemarkNickname(
                    QuickAccostUserbean(
                        CacheData.mUserId,
                        findViewById<EditText>(R.id.remark_edit).text.toString()
                    )
                )
            }else{
                showToast(this@remarkActivity, "请检查昵称")
            }


        }
        // The original name appears as the hint and in the remark_name2 label.
        findViewById<EditText>(R.id.remark_edit).hint = name
        findViewById<TextView>(R.id.remark_name2).text = "原昵称："+name
    }
    override fun start() {
    }

    override fun showLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }

    override fun paySuccess2(payData: HttpResult<PayData>) {
    }

    override fun checkRemarkNicknameSuccess(payData: refreshHello) {

        // A non-zero code means the text was rejected; the server's message is shown and nothing
        // is written to IM.
        if (payData.code != 0) {
            showToast(this@remarkActivity, payData.msg)

        } else {

            var data:HashMap<String,Any> = HashMap<String,Any>()
            // The remark goes under the Tag_SNS_IM_Remark key of the profile map that modifyFriend
            // applies to userid.
            data.put("Tag_SNS_IM_Remark",  findViewById<EditText>(R.id.remark_edit).text.toString() )

            TIMFriendshipManager.getInstance().modifyFriend(userid, data,
                object : TIMCallBack {
                    override fun onError(p0: Int, p1: String?) {

                        // Logs the failure, then falls into the add-then-retry path below.
                        Log.e("compla",p1+" 22  "+p0)

                        // not a friend yet: add first, then set the remark again
                        TIMFriendshipManager.getInstance()
                            .addFriend(TIMFriendRequest(userid), object : TIMValueCallBack<TIMFriendResult> {
                                override fun onError(p0: Int, p1: String?) {
                                    Log.e("compla",p1+" 11  "+p0)

                                    // If adding fails, only a toast is shown and the screen stays
                                    // open.
                                    showToast(this@remarkActivity, "修改失败")
                                }

                                override fun onSuccess(p0: TIMFriendResult?) {

                                    // Builds the map again and reads the field again, so the retry
                                    // sends the field's current text.
                                    var data:HashMap<String,Any> = HashMap<String,Any>()
                                    data.put("Tag_SNS_IM_Remark",  findViewById<EditText>(R.id.remark_edit).text.toString() )

                                    TIMFriendshipManager.getInstance()
                                        .modifyFriend(userid, data, object : TIMCallBack {
                                            // A failed retry is only logged: no toast, and the
                                            // screen stays open.
                                            override fun onError(p0: Int, p1: String?) {
                                                Log.e("compla",p1+" 22  "+p0)

                                            }

                                            override fun onSuccess() {

                                                showToast(this@remarkActivity, "昵称备注成功")

                                                // Unlike the back button, this path does not check
                                                // whether userid is empty before toLong.
                                                if(intent.getStringExtra("type") == "1")
                                                    MFGT.gotoUserInfoActivity(this@remarkActivity,userid.toLong())
                                                finish()
                                            }
                                        })
                                }
                            })


                    }

                    // The first write succeeded, so the behaviour matches the retry's success
                    // path.
                    override fun onSuccess() {


                        showToast(this@remarkActivity, "昵称备注成功")

                        if(intent.getStringExtra("type") == "1")
                            MFGT.gotoUserInfoActivity(this@remarkActivity,userid.toLong())
                        finish()

                    }
                })

        }

    }


}
