/*
 * A three-page message home screen: initView puts three child fragments into a ViewPager2, links
 * it to an image indicator, and keeps a three-button title bar in step with the pager through both
 * button clicks and the page-change callback. On every resume a do-not-disturb icon is shown or
 * hidden by CacheData.mSex, its image is taken from CacheData.svipDisturbSwitch, and a
 * global-layout listener is registered on it. initSVipSwitchClick asks for confirmation before
 * switching the mode on, and switches it off at once. updateSwitchState sends the new value
 * through FindPresenter and writes it to CacheData only on success. A Chatindex event re-enables
 * swiping and the title buttons.
 */
package zyxd.fish.live.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.ImagePagerIndicator
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.Chatindex
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.ui.view.YuJDialog
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.showToast

class HomeFragment : BaseFragment() {
    private lateinit var mAdapter: MyPagerAdapter
    /**
     * Pages handed to MyPagerAdapter. Their order fixes pager positions 0, 1 and 2, which the
     * title-button handlers and onPageSelected rely on.
     */
    private var mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Indicator labels. They must match mFragments in count and order, because attach passes them
     * to the indicator tab by tab.
     */
    private val titles = ArrayList<String>()
    var i = 0

    companion object {
        /**
         * Stores cid in the arguments bundle under the key "cid" before the fragment is attached.
         */
        fun getInstance(cid: Int): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun lazyLoad() {
    }

    override fun initView() {
        initData()
    }
    private fun initData() {
        Log.i("HomeFragment", "initData")
        // Both lists are cleared together before refilling, so calling initData again rebuilds
        // three pages instead of adding a second set. They only ever grow together, so checking
        // mFragments alone is enough.
        if (mFragments.size != 0) {
            mFragments.clear()
            titles.clear()
        }
        titles.add("消息")
        titles.add("亲密")
        titles.add("喜欢")
        mFragments.add(ChatFragment.getInstance(0))
        mFragments.add(CloseFragment.getInstance(1))
        mFragments.add(LikeFragment.getInstance(3))

        // activity!! throws if the fragment is not attached to an activity. The adapter receives
        // the list of three pages built above.
        mAdapter = MyPagerAdapter(activity!!, mFragments)
        Log.i("HomeFragment", "mFragments.size=${mFragments.size}")
        // The adapter must be set before attach, and titles must already be filled, because attach
        // hands titles to the indicator and binds the indicator to this pager at index 0.
        home_view_pager.adapter = mAdapter
        //关联ViewPager
        attach(home_view_pager, image_indicator5)

        // Selects page 0. It shows only the first underline background, sets the first label to
        // 24dp in the accent colour and the other two to 16dp grey. Setting currentItem also fires
        // onPageSelected when the page actually changes, which applies the same styling again.
        home_titlebtn1.setOnClickListener {
             home_titlebg1.visibility = View.VISIBLE
            home_titlebg2.visibility = View.GONE
            home_titlebg4.visibility = View.GONE

            home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            home_view_pager.currentItem = 0
            home_titlebtn1.setTextColor(Color.parseColor("#6E3AF9"))
            home_titlebtn2.setTextColor(Color.parseColor("#666666"))
            home_titlebtn4.setTextColor(Color.parseColor("#666666"))
        }

        // Selects page 1 and logs an analytics event with the map num = "1". The styling follows
        // the same pattern as button 1.
        home_titlebtn2.setOnClickListener {
            var map = HashMap<String, Any>()
            map["num"] = "1"
            MobclickAgent.onEventObject(this@HomeFragment.context, "click_CloseList_InMsgListPage", map);
              home_titlebg2.visibility = View.VISIBLE
            home_titlebg1.visibility = View.GONE
            home_titlebg4.visibility = View.GONE

            home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

            home_view_pager.currentItem = 1
            home_titlebtn2.setTextColor(Color.parseColor("#6E3AF9"))
            home_titlebtn1.setTextColor(Color.parseColor("#666666"))
            home_titlebtn4.setTextColor(Color.parseColor("#666666"))
        }

        // Selects page 2. There is no handler for home_titlebtn3; that button only appears in
        // eventindex_.
        home_titlebtn4.setOnClickListener {
            var map = HashMap<String, Any>()
            map["num"] = "1"
            MobclickAgent.onEventObject(this@HomeFragment.context, "click_LikeList_InMsgListPage", map);
               home_titlebg4.visibility = View.VISIBLE
            home_titlebg1.visibility = View.GONE
            home_titlebg2.visibility = View.GONE

            home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

            home_view_pager.currentItem = 2
            home_titlebtn1.setTextColor(Color.parseColor("#666666"))
            home_titlebtn4.setTextColor(Color.parseColor("#6E3AF9"))
            home_titlebtn2.setTextColor(Color.parseColor("#666666"))
        }

        // 设置联动
        home_view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Applies the same styling when the user swipes, so the title bar follows the pager in
            // both directions. Positions other than 0, 1 and 2 match no branch and change nothing.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        home_titlebg1.visibility = View.VISIBLE
                        home_titlebg2.visibility = View.GONE
                        home_titlebg4.visibility = View.GONE

                        home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                        home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

                        home_titlebtn1.setTextColor(Color.parseColor("#6E3AF9"))
                        home_titlebtn2.setTextColor(Color.parseColor("#666666"))
                        home_titlebtn4.setTextColor(Color.parseColor("#666666"))
                    }
                    1 -> {
                        var map = HashMap<String, Any>()
                        map["num"] = "1"
                        MobclickAgent.onEventObject(
                            this@HomeFragment.context,
                            "click_CloseList_InMsgListPage",
                            map
                        );
                        home_titlebg2.visibility = View.VISIBLE
                        home_titlebg1.visibility = View.GONE
                        home_titlebg4.visibility = View.GONE

                        home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                        home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

                        home_titlebtn2.setTextColor(Color.parseColor("#6E3AF9"))
                        home_titlebtn1.setTextColor(Color.parseColor("#666666"))
                        home_titlebtn4.setTextColor(Color.parseColor("#666666"))
                    }
                    2 -> {
                        var map = HashMap<String, Any>()
                        map["num"] = "1"
                        MobclickAgent.onEventObject(
                            this@HomeFragment.context,
                            "click_LikeList_InMsgListPage",
                            map
                        );
                        home_titlebg4.visibility = View.VISIBLE
                        home_titlebg1.visibility = View.GONE
                        home_titlebg2.visibility = View.GONE

                        home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                        home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        home_titlebtn4.setTextColor(Color.parseColor("#6E3AF9"))
                        home_titlebtn1.setTextColor(Color.parseColor("#666666"))
                        home_titlebtn2.setTextColor(Color.parseColor("#666666"))
                    }
                }

            }
        })

    }


    /**
     * 关联标签栏和 viewpager2
     */
    private fun attach(viewPager: ViewPager2, tabIndicator: ImagePagerIndicator) {
        // Titles are drawn at 14F. setViewPager's second argument is the index the indicator first
        // marks as selected.
        tabIndicator.setTabTitles(titles, 14F)
        //关联 ViewPager2。第二个参数是初始选中位置索引
        Log.i("HomeFragment", "attach")
        tabIndicator.setViewPager(viewPager, 0)
    }

    fun shuaxin() {
    }

    /**
     * The icon is re-evaluated on every resume, so changes to CacheData.mSex or svipDisturbSwitch
     * made elsewhere show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        initTopDisturbIcon()
    }

    /**
     * Runs on the main thread because it touches views. It hides chatallBg3 and turns swiping and
     * all four title buttons back on; enabling a view that is already enabled has no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventindex_(event: Chatindex) {
        chatallBg3.visibility = View.GONE
        home_view_pager.setUserInputEnabled(true)
        home_titlebtn1.setEnabled(true);
        home_titlebtn2.setEnabled(true);
        home_titlebtn3.setEnabled(true);
        home_titlebtn4.setEnabled(true);
    }

    private fun initTopDisturbIcon() {
        // Only mSex == 1 shows the icon; any other value, including 0, hides it.
        if (CacheData.mSex != 1) {
            chat_page_disturb_icon.visibility = View.GONE
        } else {
            chat_page_disturb_icon.visibility = View.VISIBLE
            initSwitchView()
            // Exceptions thrown while registering the layout listener are caught and logged, so
            // the icon stays visible with its image already set. The listener is constructed with
            // this observer and fragment and is added on each qualifying resume.
            try {
                if (chat_page_disturb_icon != null) {
                    val observer: ViewTreeObserver = chat_page_disturb_icon!!.getViewTreeObserver()
                    if (observer != null) {
                        observer.addOnGlobalLayoutListener(HomeFragmentInitTopDisturbIconInlinedLetLambda1(observer, this))
                    }
                }
            } catch (e: Exception) {
                LogUtil.d("计算勿扰按钮位置抛出异常：$e")
            }
        }
    }

    /**
     * Guards against stacking dialogs on repeated taps. It is set before the dialog is shown and
     * cleared by both dialog buttons.
     */
    internal var showDisturbDialog = false


    private fun initSwitchView() {
        // 0 关闭勿扰 1开启勿扰
        when (CacheData.svipDisturbSwitch ?: return) {
            0 -> chat_page_disturb_icon.setImageResource(R.mipmap.open_not_disturb_normal_icon)
            1 -> chat_page_disturb_icon.setImageResource(R.mipmap.open_not_disturb_icon)
        }
    }

    fun initSVipSwitchClick() {
        // State 0 means the mode is off, so a tap asks for confirmation before turning it on.
        // State 1 turns it off without a dialog. A null switch does nothing.
        when (CacheData.svipDisturbSwitch ?: return) {
            0 -> {
                if (!showDisturbDialog) {
                    showDisturbDialog = true
                    val dialog = YuJDialog(activity, R.layout.dialog_no_disturb_view)
                    dialog.setOnClick(R.id.no_disturb_sure_text, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showDisturbDialog = false
                            dialog.dismiss()
                            // The dialog is dismissed first, then the request to switch on is
                            // sent. CacheData is not changed here; it is only updated in
                            // updateSwitchState's success callback.
                            updateSwitchState(1)
                            AppUtil.trackEvent(activity, "click_SureBT_InDonotDisturbModeBox")
                        }
                    })
                    dialog.setOnClick(R.id.no_disturb_cancel_text, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showDisturbDialog = false
                            dialog.dismiss()
                            AppUtil.trackEvent(activity, "click_RealNearbyTab")
                        }
                    })
                    // The dialog is not cancelable, so only the two buttons can close it. That
                    // keeps showDisturbDialog from staying true after the dialog is gone.
                    dialog.setCancelable(false)
                    dialog.show()
                }

                // Tracked on every tap while the mode is off, including taps made while the dialog
                // is already showing.
                AppUtil.trackEvent(activity, "click_DonotDisturbMode_InMsgListPage")
            }
            1 -> {
                //已经打开，点击关闭
                updateSwitchState(0)
            }
        }
    }

    private fun updateSwitchState(switchType: Int) {
        val presenter = FindPresenter()
        // Carries the current user id and the new switch value; the four fields in between are
        // passed as null.
        val info = SayHelloInfo(CacheData.mUserId, null, null, null, null, switchType)
        presenter.updateSayHello(info, object : RequestBack() {
            // On failure the cache and icon keep their old state and only a log line is written.
            override fun onFail(msg: String?, code: Int, flag: Int) {
                super.onFail(msg, code, flag)
                LogUtil.d("更新失败")
            }

            // Example: with the switch at 0, confirming sends 1. On success svipDisturbSwitch
            // becomes 1, the "勿扰模式已开启" toast is shown, and initSwitchView switches the image to
            // open_not_disturb_icon.
            override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(obj, msg, code, flag)
                CacheData.svipDisturbSwitch = switchType
                when (switchType) {
                    0 -> this@HomeFragment.showToast("勿扰模式已关闭")
                    1 -> this@HomeFragment.showToast("勿扰模式已开启")
                }
                initSwitchView()
            }
        })
    }
}
