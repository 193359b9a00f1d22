/*
 * Factory function that returns a new TXLivePushConfig each time it is invoked.
 */
package zyxd.fish.live.ui.activity

import com.tencent.rtmp.TXLivePushConfig

object BeautyActivityMLivePushConfigClosure2 : () -> TXLivePushConfig {
    override fun invoke(): TXLivePushConfig = TXLivePushConfig()
}
