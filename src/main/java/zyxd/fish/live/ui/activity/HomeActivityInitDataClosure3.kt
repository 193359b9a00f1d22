/*
 * A shared singleton listener; onClick ignores its view argument and returns at once.
 */
package zyxd.fish.live.ui.activity

import android.view.View

// initData 中使用的空点击监听，点击不做处理。
internal object HomeActivityInitDataClosure3 : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
