/*
 * Click handler whose only effect is setting Constants.updateMine to 1.
 */
package zyxd.fish.live.ui.fragment

import android.view.View

import com.callenia.baselibrary.utils.Constants

internal object MineFragmentInitViewClosure3 : View.OnClickListener {
    override fun onClick(v: View?) {
        Constants.updateMine = 1
    }
}
