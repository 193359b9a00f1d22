/*
 * Waits for the home view to finish layout, then measures the disturb icon's screen position once
 * and attaches its click handler. Members with CacheData.isSVip toggle through the fragment; other
 * users get a reminder dialog placed from the measured Y.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.R
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogUtil

class HomeFragmentInitTopDisturbIconInlinedLetLambda1(
    private val viewTreeObserver: ViewTreeObserver,
    private val fragment: HomeFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Removes itself from the icon's observer first, so the measurement and listener setup run
     * once per registration.
     */
    override fun onGlobalLayout() {
        // 在此处获取按钮的位置信息，因为确保视图已经完成布局计算。
        fragment.requireView().findViewById<ImageView>(R.id.chat_page_disturb_icon).viewTreeObserver.removeOnGlobalLayoutListener(this)
        // 获取勿扰按钮在屏幕上的位置
        val location = IntArray(2)
        // Only location[1], the top edge in screen pixels, is used below.
        fragment.requireView().findViewById<ImageView>(R.id.chat_page_disturb_icon).getLocationOnScreen(location)
        LogUtil.d("计算勿扰按钮位置：${location[1]}")

        // The lambda captures location, so each click uses the Y measured during this layout pass,
        // not at click time.
        fragment.requireView().findViewById<ImageView>(R.id.chat_page_disturb_icon).setOnClickListener {
            // A non-member's dialog is placed at the icon's Y minus AppUtil.dip2px of 10f.
            if (CacheData.isSVip) {
                // 如果开通了超级会员
                fragment.initSVipSwitchClick()
            } else {
                // 未开通超级会员，弹出提示弹框超级会员弹框
                DialogUtil.showOpenSVipRemind(ZyBaseAgent.getActivity() as Activity, location[1] - AppUtil.dip2px(AppUtil.getContext(), 10f))
            }
        }
    }

}
