/*
 * Singleton task that downloads ImUtils.soundmsg into the yidui_music folder as tipmusic.mp3, then
 * logs the result next to the expected external-storage path.
 */
package zyxd.fish.live.utils

import android.os.Environment
import android.util.Log

object MusicDownloadRunnable : Runnable {

    override fun run() {
        val result = HttpDownloader()
            .downloadFiles(
                ImUtils.soundmsg,
                "yidui_music",
                "tipmusic.mp3"
            )
        Log.e("imutilslog", "下载结果" + result + Environment.getExternalStorageDirectory() + "/yidui_music/tipmusic.mp3")
    }
}
