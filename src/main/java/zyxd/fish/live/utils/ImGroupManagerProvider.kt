/*
 * Exposes the TIMGroupManager singleton as a no-argument function value for callers.
 */
package zyxd.fish.live.utils

import com.tencent.imsdk.TIMGroupManager

object ImGroupManagerProvider : () -> TIMGroupManager {
    override fun invoke(): TIMGroupManager {
        return TIMGroupManager.getInstance()
    }
}
