/*
 * Shows a privacy settings screen with four on/off switches whose values live in static fields of
 * Constants, each 0 or 1. The init methods run from initView. They paint each switch icon from its
 * current value and attach a click handler. A click computes the flipped value for one switch and
 * passes it, with the current values of the other three, to updateState, which sends all four to
 * the server. Only when the request succeeds is the matching Constants field overwritten and the
 * matching update method called to repaint the icon and show a toast; on failure the value and
 * icon stay as they were.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil

class PrivateSetActivity : BaseActivity() {

    override fun initData() {
        // Sets up the back bar with the screen title; what the remaining arguments control is
        // defined in AppUtil.
        AppUtil.initBackView(this, "隐私设置", 0, true, null)
    }

    override fun initView() {
        initState()
    }

    private fun initState() {
        // Each of these calls reads its own Constants value and touches its own views, so their
        // order does not change the result.
        initHello()
        initAuth()
        initLocation()
        initRichCharLv()
    }

    private fun initHello() {
        if (CacheData.mSex == 1) {
            findViewById<LinearLayout>(R.id.layout_say_hello).visibility= View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layout_say_hello).visibility= View.GONE
        }
        // For this switch 0 paints open_bg_one and 1 paints lock_bg_one, the reverse of the
        // location and wealth switches below; updateHello uses the same mapping so the icon stays
        // consistent after a toggle.
        if (Constants.sayHelloSwitch == 0) {//打招呼自动发送消息 （0隐藏，1显示）
            findViewById<ImageView>(R.id.settingOpenBg).setImageResource(R.mipmap.open_bg_one)
        } else {
            findViewById<ImageView>(R.id.settingOpenBg).setImageResource(R.mipmap.lock_bg_one)
        }
        findViewById<ImageView>(R.id.settingOpenBg).setOnClickListener(object : View.OnClickListener {
             override fun onClick(v: View) {
                // state is the value to request, the opposite of the current one: 0 sends 1, and
                // any other value sends 0; type 1 tells updateState to store the hello value on
                // success.
                val state: Int
                if (Constants.sayHelloSwitch == 0) {
                    state = 1
                    updateState(1, state, Constants.sayHelloAuthSwitch, Constants.locationSwitch, Constants.richCharmSwitch)
                } else {
                    state = 0
                    updateState(1, state, Constants.sayHelloAuthSwitch, Constants.locationSwitch, Constants.richCharmSwitch)
                }
            }
        })
    }

    private fun initAuth() {
        if (CacheData.mSex == 1) {
            findViewById<LinearLayout>(R.id.layoutHelloAuth).visibility= View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layoutHelloAuth).visibility= View.GONE
        }
        // Same icon mapping as the greeting switch: 0 paints open_bg_one.
        if (Constants.sayHelloAuthSwitch == 0) {//自动打招呼授权 （0开启，1关闭）
            findViewById<ImageView>(R.id.helloAuthSwitch).setImageResource(R.mipmap.open_bg_one)
        } else {
            findViewById<ImageView>(R.id.helloAuthSwitch).setImageResource(R.mipmap.lock_bg_one)
        }

        findViewById<ImageView>(R.id.helloAuthSwitch).setOnClickListener(object : View.OnClickListener {
             override fun onClick(v: View) {
                // A tap requests the flipped auth value under type 2; the tracked event records
                // which way the switch was turned.
                if (Constants.sayHelloAuthSwitch == 0) {
                    AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOffAutomaticGreeting_InSet") //点击 关闭自动打招呼授权开关
                    updateState(2, Constants.sayHelloSwitch, 1, Constants.locationSwitch, Constants.richCharmSwitch)
                } else {
                    AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOnAutomaticGreeting_InSet") //点击 打开自动打招呼授权开关
                    updateState(2, Constants.sayHelloSwitch, 0, Constants.locationSwitch, Constants.richCharmSwitch)
                }
            }
        })
    }

    /**
     * For location, 0 paints lock_bg_one and 1 paints open_bg_one, matching the note below (0
     * shown, 1 hidden), so the open icon means the location is hidden. Example: with value 0 a tap
     * requests location=1; on success Constants.locationSwitch becomes 1, and updateLocation
     * paints open_bg_one and toasts that the location is hidden.
     */
    private fun initLocation() {
        //（0显示，1隐藏）
        if (Constants.locationSwitch == 0) {
            findViewById<ImageView>(R.id.locationSwitch).setImageResource(R.mipmap.lock_bg_one)
        } else {
            findViewById<ImageView>(R.id.locationSwitch).setImageResource(R.mipmap.open_bg_one)
        }
        findViewById<ImageView>(R.id.locationSwitch).setOnClickListener(object : View.OnClickListener {
             override fun onClick(v: View) {
                if (Constants.locationSwitch == 0) {
                    AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOnHideLocation_InSet") //点击 打开隐藏我的位置
                    updateState(3, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, 1, Constants.richCharmSwitch)
                } else {
                    AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOffHideLocation_InSet") //点击 关闭隐藏我的位置
                    updateState(3, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, 0, Constants.richCharmSwitch)
                }
            }
        })
    }

    private fun initRichCharLv() {
        // Same mapping as location: 1 (hidden) paints open_bg_one.
        if (Constants.richCharmSwitch == 0) {
            findViewById<ImageView>(R.id.wealthSwitch).setImageResource(R.mipmap.lock_bg_one)
        } else {
            findViewById<ImageView>(R.id.wealthSwitch).setImageResource(R.mipmap.open_bg_one)
        }

        // The handler is on the whole layoutWealth row, not on the wealthSwitch icon, so a tap
        // anywhere in the row can toggle it.
        findViewById<LinearLayout>(R.id.layoutWealth).setOnClickListener(object : View.OnClickListener {
             override fun onClick(v: View) {
                // When richCharmLvClick is false, no request is sent. Instead a toast names the
                // required level from richCharmLvClickLv, worded as charm level when mSex is 0 and
                // as wealth level otherwise.
                if (!Constants.richCharmLvClick) {
                    if (CacheData.mSex == 0) AppUtil.showToast(
                        this@PrivateSetActivity,
                        "魅力等级达" + Constants.richCharmLvClickLv + "级可使用"
                    )
                    else AppUtil.showToast(
                        this@PrivateSetActivity,
                        "财富等级达" + Constants.richCharmLvClickLv + "级可使用"
                    )
                    return
                }

                // type 4 requests the flipped level-hiding value, leaving the other three as they
                // are.
                if (Constants.richCharmSwitch == 0) {
                    AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOffHideLevel_InSet") //点击 关闭隐藏财富
                    updateState(4, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, Constants.locationSwitch, 1)
                } else {
                    AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOnHideLevel_InSet") //点击 打开隐藏财富
                    updateState(4, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, Constants.locationSwitch, 0)
                }
            }
        })
    }

    /**
     * Called only from the success callback, after Constants.sayHelloSwitch has been set, so the
     * toast and icon reflect the new value; the mapping must match initHello.
     */
    private fun updateHello() {
        if (Constants.sayHelloSwitch == 0) {
            AppUtil.showToast(this@PrivateSetActivity, "已隐藏自动打招呼消息")
            findViewById<ImageView>(R.id.settingOpenBg).setImageResource(R.mipmap.open_bg_one)
        } else {
            AppUtil.showToast(this@PrivateSetActivity, "已显示自动打招呼消息")
            findViewById<ImageView>(R.id.settingOpenBg).setImageResource(R.mipmap.lock_bg_one)
        }
    }

    /**
     * Same pattern for the auth switch; 0 is reported as enabled with open_bg_one.
     */
    private fun updateAuth() {
        if (Constants.sayHelloAuthSwitch == 0) {
            AppUtil.showToast(this@PrivateSetActivity, "自动打招呼授权已开启")
            findViewById<ImageView>(R.id.helloAuthSwitch).setImageResource(R.mipmap.open_bg_one)
        } else {
            AppUtil.showToast(this@PrivateSetActivity, "自动打招呼授权已关闭")
            findViewById<ImageView>(R.id.helloAuthSwitch).setImageResource(R.mipmap.lock_bg_one)
        }
    }

    /**
     * Mirrors initLocation's mapping; the toast says shown for 0 and hidden for 1.
     */
    private fun updateLocation() {
        //（0显示，1隐藏）
        if (Constants.locationSwitch == 0) {
            AppUtil.showToast(this@PrivateSetActivity, "已显示位置")
            findViewById<ImageView>(R.id.locationSwitch).setImageResource(R.mipmap.lock_bg_one)
        } else {
            AppUtil.showToast(this@PrivateSetActivity, "已隐藏位置")
            findViewById<ImageView>(R.id.locationSwitch).setImageResource(R.mipmap.open_bg_one)
        }
    }

    /**
     * Mirrors initRichCharLv; the toast covers both wealth and charm level, since one switch
     * controls both.
     */
    private fun updateRichCharLv() {
        if (Constants.richCharmSwitch == 0) {
            AppUtil.showToast(this@PrivateSetActivity, "已显示财富等级、魅力等级")
            findViewById<ImageView>(R.id.wealthSwitch).setImageResource(R.mipmap.lock_bg_one)
        } else {
            AppUtil.showToast(this@PrivateSetActivity, "已隐藏财富等级、魅力等级")
            findViewById<ImageView>(R.id.wealthSwitch).setImageResource(R.mipmap.open_bg_one)
        }
    }

    /**
     * type selects which Constants field is written back on success. The four values are sent as a
     * full set, so callers pass the current Constants values for the three switches they leave
     * alone.
     */
    private fun updateState(type: Int, hello: Int, auth: Int, location: Int, richCharmLv: Int) {
        // A new FindPresenter is created for each request; the SayHelloInfo carries the user id,
        // the four switch values and null as its last field.
        FindPresenter().updateSayHello(
            SayHelloInfo(
                CacheData.mUserId,
                hello,
                auth,
                location,
                richCharmLv,
                null
            ), object : RequestBack() {
                // On failure only a log line is written; Constants and the icons are untouched, so
                // the switch stays where it was.
                override fun onFail(msg: String?, code: Int, flag: Int) {
                    super.onFail(msg, code, flag)
                    LogUtil.d("更新失败")
                }

                override fun onSuccess(`object`: Any?, msg: String?, code: Int, flag: Int) {
                    super.onSuccess(`object`, msg, code, flag)
                    // Only the field named by type is written back, even though all four values
                    // were sent; a type outside 1 to 4 stores and repaints nothing.
                    when (type) {
                        1 -> { //自动打招呼
                            Constants.sayHelloSwitch = hello
                            updateHello()
                        }

                        2 -> { //自动授权
                            Constants.sayHelloAuthSwitch = auth
                            updateAuth()
                        }

                        3 -> { //隐藏位置
                            Constants.locationSwitch = location
                            updateLocation()
                        }

                        // Level-hiding switch, stored from richCharmLv.
                        4 -> {
                            Constants.richCharmSwitch = richCharmLv
                            updateRichCharLv()
                        }
                    }
                }
            })
    }

    /**
     * Left empty; all setup happens in initData and initView.
     */
    override fun start() {
    }


    /**
     * The layout that holds the views looked up by id in this activity.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_private_set
    }
}
