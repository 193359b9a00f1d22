/*
 * Exposes the TIMManager singleton as a no-argument function value for callers.
 */
package zyxd.fish.live.utils

import com.tencent.imsdk.TIMManager

object ImManagerProvider : () -> TIMManager {
    override fun invoke(): TIMManager {
        return TIMManager.getInstance()
    }
}
