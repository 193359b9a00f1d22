/*
 * Click handler that sets Constants.updateMine to 1 and then starts the guardian flow through
 * GuardianManager's shared instance, using ZyBaseAgent's current activity and the cached user id
 * and nickname.
 */
package zyxd.fish.live.ui.fragment

import android.app.Activity
import android.view.View

import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.GuardianManager

internal object MineFragmentInitGuardianClosure : View.OnClickListener {
    override fun onClick(v: View?) {
        Constants.updateMine = 1
        GuardianManager.getInstance().start(
            ZyBaseAgent.getActivity() as Activity?, CacheData.mUserId,
            CacheData.mNick
        )
    }
}
