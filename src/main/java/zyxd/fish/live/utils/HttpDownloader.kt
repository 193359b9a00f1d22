/*
 * Downloads a URL into a file under external storage with one blocking HttpURLConnection,
 * reporting the outcome as a status code instead of throwing. Timeouts, IO errors and bad URLs all
 * end in the catch, which returns -1.
 */
package zyxd.fish.live.utils

import android.os.Environment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * 下载文件到外部存储的 dir/fileName：返回 0 下载成功，1 文件已存在，-1 下载失败
 */
class HttpDownloader {

    fun downloadFiles(urlStr: String?, dir: String, fileName: String): Int {
        if (urlStr.isNullOrEmpty()) return -1
        val folder = File(Environment.getExternalStorageDirectory(), dir)
        val file = File(folder, fileName)
        // An existing file returns 1 before any network call, so a name already present is never
        // replaced.
        if (file.exists()) return 1
        var connection: HttpURLConnection? = null
        return try {
            // The mkdirs result is not checked; if the folder cannot be made, opening the output
            // stream throws and the call returns -1.
            folder.mkdirs()
            connection = URL(urlStr).openConnection() as HttpURLConnection
            // 10 seconds for connecting and 10 seconds for each read.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.inputStream.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            0
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes a partly written file so that a later call does not find it and report 1.
            file.delete()
            -1
        } finally {
            connection?.disconnect()
        }
    }
}
