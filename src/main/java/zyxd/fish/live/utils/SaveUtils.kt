/*
 * Writes one frame of a video file as a JPEG into the app cache directory and returns the new
 * file's path, or an empty string when no frame can be read or anything throws.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

/**
 * 视频封面：取视频第一帧存成 jpg，返回文件路径（取不到时返回空串）
 */
class SaveUtils {

    fun getVideoThumbnail(filePath: String, context: Context): String {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            val bitmap = retriever.frameAtTime ?: return ""
            // The millisecond timestamp gives each call its own file name; nothing here deletes
            // older files.
            val file = File(context.cacheDir, "thumb_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            // Release is wrapped so that a failure there cannot replace the path or empty string
            // being returned.
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }
}
