/*
 * Click listener whose handler does nothing.
 */
package zyxd.fish.live.ui.activity

import android.view.View

object AnswerActivityRefreshAcceptViewClosure8 : View.OnClickListener {
    override fun onClick(v: View) {}
}
