/*
 * Coroutine body that hands filePath to AppUtil.compressImage along with a follow-up closure
 * holding the same activity and path; the scope argument is unused.
 */
package zyxd.fish.live.ui.activity

import kotlinx.coroutines.CoroutineScope

import zyxd.fish.live.utils.AppUtil

class RealPersonVerifySubmitActivityCompressorImageClosure(
    val activity: RealPersonVerifySubmitActivity,
    val filePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        //压缩图片
        AppUtil.compressImage(activity, filePath, RealPersonVerifySubmitActivityCompressorImageClosure1x1(activity, filePath))
    }
}
