/*
 * Opens the album so the user can pick more pictures.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View

class SendActivitySendAdapterConvertClosure2(private val activity: SendActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.e("sendlog", "${activity.anchors[0]}")
        // The count works out as 9 minus the anchors size plus one, so with 3 anchors it asks for
        // 7. The second argument is 1 when more than one anchor exists and 0 otherwise.
        if (activity.anchors.size > 1) {
            activity.openAlbum(9 - activity.anchors.size + 1, 1)
        } else {
            activity.openAlbum(9 - activity.anchors.size + 1, 0)
        }
    }
}
