/*
 * Stateless singleton click listener that posts a new LiveSet2 event on the default EventBus for
 * its subscribers.
 */
package zyxd.fish.live.utils

import android.view.View
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.event.LiveSet2

internal object DialogHelper2ShowBeautyDialog2Closure2 : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(LiveSet2())
    }
}
