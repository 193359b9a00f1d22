/*
 * Click handler that sets Constants.updateMine to 1, then asks TaskManager for the user's task
 * data, passing a DailyRewardsCallback that refers back to this fragment.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity
import android.view.View

import com.callenia.baselibrary.utils.Constants

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.TaskManager

internal class MineFragmentInitDailyRewardsClosure(val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        Constants.updateMine = 1
        TaskManager.request(
            fragment.activity as Activity?, CacheData.mUserId,
            DailyRewardsCallback(this)
        )
    }
}
