/*
 * Suspend lambda passing filePath to AppUtil.compressImage with a CallActivityScreenshotCallback
 * for the same activity; the scope argument is unused.
 */
package zyxd.fish.live.ui.activity

import kotlinx.coroutines.CoroutineScope
import zyxd.fish.live.utils.AppUtil

/**
 * 截屏
 * */
internal class CallActivityScreenshotClosure(
    private val activity: CallActivity,
    private val filePath: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppUtil.compressImage(activity, filePath, CallActivityScreenshotCallback(activity))
    }
}
