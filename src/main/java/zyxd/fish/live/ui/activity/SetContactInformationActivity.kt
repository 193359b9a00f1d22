/*
 * Shows the user's saved phone number and WeChat ID from CacheData and opens the matching edit
 * screen when a row is tapped. A null or blank value shows "未设置". The lower tips depend on
 * CacheData.mSex: 0 shows two extra tips and links the second one to a web page, and any other
 * value hides them. onResume calls initView again. So when SetPhoneNumberActivity stores a new
 * number in CacheData and finishes, returning here redraws the row with the new value.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R
import zyxd.fish.live.R.id as ViewIds
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil

class SetContactInformationActivity : BaseActivity() {

    private val TAG = "设置联系方式页"

    override fun attachLayoutRes(): Int = R.layout.activity_set_contact_information

    override fun initData() {
    }

    override fun start() {
    }

    override fun initView() {
        initBackView()
        initSetContactInformationView()
    }

    /**
     * 设置回退的view
     */
    private fun initBackView() {
        AppUtil.initBackView(this, "设置联系方式", 0, true, null)
    }

    /**
     * 初始化设置联系方式的view
     */
    private fun initSetContactInformationView() {
        setContactInformationTopView()
        setContactInformationBottomView()
    }

    /**
     * 初始化上半部分设置联系方式的view
     */
    private fun setContactInformationTopView() {
        val setPhoneNumber = CacheData.setPhoneNumber
        val setWeChatId = CacheData.setWeChatId
        LogUtil.d(TAG, "初始化设置联系方式：手机号-$setPhoneNumber-微信号-$setWeChatId")
        // isNullOrBlank treats null, "" and whitespace-only values the same way, so a stored "  "
        // is also shown as 未设置.
        if (setPhoneNumber.isNullOrBlank()) {
            findViewById<TextView>(ViewIds.tv_set_phone_number).text = "未设置"

        } else {
            findViewById<TextView>(ViewIds.tv_set_phone_number).text = setPhoneNumber

        }
        if (setWeChatId.isNullOrBlank()) {
            findViewById<TextView>(ViewIds.tv_set_wechat_id).text = "未设置"

        } else {
            findViewById<TextView>(ViewIds.tv_set_wechat_id).text = setWeChatId

        }

        // These listeners are set again on every resume. setOnClickListener replaces the view's
        // previous listener, so one tap still opens one screen.
        findViewById<LinearLayout>(ViewIds.ll_set_phone_number).setOnClickListener {
            jumpToSetPhoneNumberPage()
        }
        findViewById<LinearLayout>(ViewIds.ll_set_wechat_id).setOnClickListener {
            jumpToSetWeChatIDPage()
        }
    }

    /**
     * 初始化下部分设置联系方式的view
     */
    private fun setContactInformationBottomView() {
        // mSex 0 picks the woman tip text and shows tip2 and tip3. Any other value, such as 1,
        // hides them with GONE so they take no space, and shows the man tip instead.
        if (CacheData.mSex == 0) {
            findViewById<TextView>(ViewIds.set_contact_tip2).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.set_contact_tip3).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.set_contact_tip1).text =
                getString(R.string.set_contact_woman_tip1)
            // Only this branch gives tip2 a click listener. In the other branch tip2 is hidden, so
            // it cannot be tapped.
            findViewById<TextView>(ViewIds.set_contact_tip2).setOnClickListener {
                jumpToHighQualityPrivilegeWomanPage()
            }
        } else {
            findViewById<TextView>(ViewIds.set_contact_tip2).visibility = View.GONE
            findViewById<TextView>(ViewIds.set_contact_tip3).visibility = View.GONE
            findViewById<TextView>(ViewIds.set_contact_tip1).text = getString(R.string.set_contact_man_tip)
        }
    }

    /**
     * 跳转设置手机号页面
     */
    private fun jumpToSetPhoneNumberPage() {
        LogUtil.d(TAG, "跳转设置手机号页面")
        AppUtils.startActivity(this, SetPhoneNumberActivity::class.java,false)
    }

    /**
     * 跳转设置微信号页面
     */
    private fun jumpToSetWeChatIDPage() {
        LogUtil.d(TAG, "跳转设置微信号页面")
        AppUtils.startActivity(this, SetWeChatIDActivity::class.java,false)
    }

    /**
     * 跳转优质女嘉宾特权页面
     */
    private fun jumpToHighQualityPrivilegeWomanPage() {
        LogUtil.d(TAG, "跳转优质女嘉宾特权页面")
        AppUtil.jumpToMyWebViewNoScreenshots(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Running initView again here is what refreshes both rows after the edit pages change
     * CacheData. Without it the labels would keep the values read when the page was first shown.
     */
    override fun onResume() {
        super.onResume()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
