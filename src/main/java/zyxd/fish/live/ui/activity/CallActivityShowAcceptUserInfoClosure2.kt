/*
 * Click listener with an empty body, so any click it receives does nothing.
 */
package zyxd.fish.live.ui.activity

import android.view.View

//空点击事件
internal object CallActivityShowAcceptUserInfoClosure2 : View.OnClickListener {

    override fun onClick(view: View?) {
    }
}
