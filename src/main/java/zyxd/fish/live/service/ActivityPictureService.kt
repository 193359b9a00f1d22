/*
 * Copies a cached home-page activity image to a fixed place on external storage when an intent
 * carries its URL. onHandleIntent reads the "actUrl" extra and asks ImageCacheUtils for that URL's
 * cached file. When a file is found, saveFile creates the yidui_splash folder and copies the file
 * there as homeactivity.jpg. Only after saveFile returns is the URL stored in
 * CacheData.actDownloadPictureUrl.
 */
package zyxd.fish.live.service

import android.app.IntentService
import android.content.Intent
import android.os.Environment
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.ImageCacheUtils

class ActivityPictureService : IntentService("activitypicservice") {

    private val TAG = "首页活动广告图下载："

    /**
     * Runs on the IntentService worker thread; an exception thrown before the CacheData assignment
     * skips that update and is only logged.
     */
    override fun onHandleIntent(intent: Intent?) {
        val actUrl = intent?.getStringExtra("actUrl")
        LogUtil.d(TAG, "下载活动图片：" + actUrl)
        try {
            // A null or blank URL ends the work before any cache lookup.
            if (actUrl == null || actUrl.isBlank()) {
                return
            }
            //文件形式缓存
            val file = ImageCacheUtils.getCacheFileTo4x(ZyBaseAgent.getApplication(), actUrl)
            if (file != null) {
                LogUtil.d(TAG, "存储活动图片：")
                saveFile(file)
                // Set only when a cached file was found, so CacheData holds the URL of the last
                // image handed to saveFile.
                CacheData.actDownloadPictureUrl = actUrl
            }
            LogUtil.d(TAG, "Glide-下载活动图片：$file")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "Glide-下载活动图异常：$e")
        }
    }

    /**
     * 将缓存图片复制一份
     */
    fun saveFile(file: File) {
        val sdcard = Environment.getExternalStorageDirectory()
        val target = File(sdcard, "yidui_splash")
        LogUtil.d(TAG, "保存图片到指定地址---" + file + "---" + sdcard + "---" + target)
        // Creates the folder and any missing parents before the copy writes into it.
        if (!target.exists()) {
            target.mkdirs()
        }
        // The target name is fixed, so every image goes to the same homeactivity.jpg path.
        AppUtil.copyFileToTargetFile(file, File(target, "homeactivity.jpg"))
    }

    /**
     * 复制文件到指定的文件
     */
    fun copyFileToTargetFile(source: File, target: File) {
        LogUtil.d(TAG, "复制图片到指定地址---" + source + "---" + target)
        var `is`: FileInputStream? = null
        var os: FileOutputStream? = null
        try {
            `is` = FileInputStream(source)
            os = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var length = 0
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written with the length actually read.
            while (`is`.read(buffer).also { length = it } > 0) {     // 循环从输入流读取 buffer字节
                os.write(buffer, 0, length)                // 将读取的输入流写入到输出流
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // Closes whichever streams were opened, even after a read or write failure.
            try {
                `is`?.close()
                os?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }
}
