/*
 * Click listener that does nothing, since its onClick body is empty.
 */
package zyxd.fish.live.ui.activity

import android.view.View

internal object UserInfoActivityInitDataClosure : View.OnClickListener {
  override fun onClick(v: View?) {
  }
}
