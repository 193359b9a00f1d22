/*
 * Compresses a chosen image and sends it as a chat message. invoke passes filePath to
 * AppUtil.compressImage. Its callback Base64-encodes the compressed file and hands it, together
 * with the current user id, the peer id and a new UUID, to the presenter's getsendImMessage.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.sendImMessageRequest
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil

/**
 * 压缩图片
 */
internal class ChatActivityCompressorImageClosure(
    private val activity: ChatActivity,
    private val filePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtil.compressImage(activity, filePath, object : CallbackFile {
            override fun onBack(file: File?) {
                // A null result sends nothing and reports nothing, so a failed compression is
                // silent.
                if (file != null) {
                    // Each send gets a fresh random UUID, and otherId must parse as a Long or
                    // toLong throws.
                    activity.mPresenter.getsendImMessage(
                        sendImMessageRequest(
                            CacheData.mUserId,
                            activity.otherId.toLong(),
                            UUID.randomUUID().toString(), activity.imageToBase64(file.absolutePath)!!,2
                        )
                    )
                }
            }
        })
    }
}
