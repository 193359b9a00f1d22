/*
 * Uploads local files to Alibaba Cloud OSS, and downloads gift animation files from it, through a
 * two-step lookup. Each public entry point tunes the shared client configuration and launches a
 * coroutine. That coroutine asks RequestOss for an endpoint string, builds a fresh OSSClient from
 * it and the shared credential provider, and hands off to an internal step. The internal step asks
 * RequestOss for a bucket name before starting the asynchronous put or get. The three upload paths
 * differ in the object key they build and in whether success is reported from the progress
 * callback or from the completion callback; results reach callers only through UploadListener,
 * while downloads land under the app's files directory.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.net.Uri
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.fish.live.callback.CallbackString
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.request.RequestOss

/**
 * 文件上传工具类
 */
object UploadUtils {

    private val TAG = "UploadUtils"
    /**
     * Shared by every OSSClient built here. It obtains temporary credentials from the URL formed
     * by appending the path to InitConfig.server, and that value is read when this object is first
     * accessed.
     */
    var credentialProvider: OSSCredentialProvider = OSSAuthCredentialsProvider(InitConfig.server + "core/getYiduiOssAuth")
    // 终端为 IP 时 SDK 需要 Host 头，未设置则取终端自身的主机名
    var conf: ClientConfiguration = object : ClientConfiguration() {
        // If the endpoint string has no scheme, Uri.parse finds no host, so this fallback also
        // yields null.
        override fun getIpWithHeader(): String? = super.getIpWithHeader() ?: Uri.parse(DataUtil.getOssEndPoint(null)).host
    }

    /**
     * Same flow as upload, except the client is handed to startUpload3. The timeout and retry
     * writes below go to the single shared conf, so they also affect clients built by other calls;
     * every entry point writes the same values.
     */
    fun upload3(destPath: String, fileName: String, srcPath: String, fileType: Int,  listener: UploadListener, context: Activity, userId: Long) {
        //超时时间配置 单位:ms
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        // The coroutine only issues the endpoint request; the upload starts later from the
        // callback, so this method returns before any network work happens.
        GlobalScope.launch {
            val callbackString = object : CallbackString {
                override fun onCallback(bucketName: String?) {
                    if (!AppUtils.isEmpty(bucketName)) {
                        // The string delivered to this callback is passed in the OSSClient
                        // endpoint position, whatever its parameter name. A null or empty value
                        // ends the flow without any listener call.
                        val oss: OSS = OSSClient(context, bucketName, credentialProvider, conf)
                        startUpload3(context, destPath, fileName, srcPath, oss, fileType, listener, userId)
                    }
                }
            }
            RequestOss.getInstance().getOssEndPoint(context, userId, callbackString)
        }
    }

    /**
     * Uploads under the key destPath + fileName with no userId prefix, so "img/" and "a.png" give
     * "img/a.png". Both success and the empty-size failure are decided in the progress callback,
     * and onSuccess below only logs.
     */
    internal fun startUpload2(context: Activity,
                              destPath: String, fileName: String, srcPath: String, oss: OSS, fileType: Int, listener: UploadListener, userId: Long) {
        Log.i(TAG, "startUpload fileType = " + fileType)
        //上传图片
        var callbackString = object : CallbackString {
            override fun onCallback(bucketName: String?) {
                if (!AppUtils.isEmpty(bucketName)) {
                    //上传到具体util的地址
                    var put = PutObjectRequest(bucketName, destPath + fileName, srcPath)
                    LogUtil.d("startUpload2 BucketName:$bucketName")
                    //获取上传进度
                    put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                            LogUtil.d("currentSize: $currentSize totalSize: $totalSize")
                            // Only fileType 2 forwards byte counts to the listener; other types
                            // stay silent until a result is reported.
                            if (fileType==2) {
                                LogUtil.d("进度条")
                                listener.uploadProgress(currentSize, totalSize)
                            }

                            // This check runs on every progress tick. Success is reported once the
                            // sent bytes reach a positive total, for example 4096 of 4096. A total
                            // of zero or less reports uploadFail instead.
                            if (totalSize > 0) {
                                if (currentSize == totalSize) {
                                    LogUtil.d("上传成功")
                                    listener.uploadSuccess(fileName, fileType)
                                }
                            } else {
                                listener.uploadFail("图片上传失败")
                            }
                        }
                    }
                    LogUtil.d("start task")
                    var ask: OSSAsyncTask<*> = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                            LogUtil.d("UploadSuccess fileType = " + fileType)
                            LogUtil.d(result.getETag())
                            LogUtil.d(TAG, result.getRequestId())
                        }

                        override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                            LogUtil.d("上传失败----->" + clientExcepion?.message)
                            clientExcepion?.printStackTrace()
                            // The listener receives the service's raw message first, then the
                            // client exception message, and an empty string when neither exists.
                            listener.uploadFail(serviceException?.rawMessage ?: clientExcepion?.message ?: "")
                            if (serviceException != null) {
                            Log.e(TAG, serviceException.errorCode)
                            Log.e(TAG, serviceException.requestId)
                            Log.e(TAG, serviceException.hostId)
                            Log.e(TAG, serviceException.rawMessage)
                            }
                        }
                    })
                }
            }
        }
        // The bucket name is requested only after the client exists. The put request is built
        // inside this callback, so the bucket and the key are fixed per call.
        RequestOss.getInstance().getBucketName(context, userId, callbackString)
    }


    /**
     * Routes to startUpload2, the only upload path whose object key omits the userId; otherwise it
     * behaves like upload.
     */
    fun upload2(destPath: String, fileName: String, srcPath: String, fileType: Int,
                listener: UploadListener,context: Activity, userId: Long) {
        //超时时间配置 单位:ms
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        GlobalScope.launch {
            val callbackString = object : CallbackString {
                override fun onCallback(bucketName: String?) {
                    if (!AppUtils.isEmpty(bucketName)) {
                        val oss: OSS = OSSClient(context, bucketName, credentialProvider, conf)
                        startUpload2(context, destPath, fileName, srcPath, oss, fileType, listener,userId)
                    }
                }
            }
            RequestOss.getInstance().getOssEndPoint(context, userId, callbackString)
        }
    }

    /**
     * Base upload path: the object key carries the userId prefix, and the listener hears of
     * success only after OSS confirms the put.
     */
    fun upload(destPath: String, fileName: String, srcPath: String, fileType: Int,
               listener: UploadListener, context: Activity, userId: Long) {
        //超时时间配置 单位:ms
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        GlobalScope.launch {
            val callbackString = object : CallbackString {
                override fun onCallback(bucketName: String?) {
                    if (!AppUtils.isEmpty(bucketName)) {
                        val oss: OSS = OSSClient(context, bucketName, credentialProvider, conf)
                        startUpload(context, destPath, fileName, srcPath, oss, fileType, listener, userId)
                    }
                }
            }
            RequestOss.getInstance().getOssEndPoint(context, userId, callbackString)
        }
    }


    /**
     * Builds the key destPath + userId + "_" + fileName, so "img/", 42 and "a.png" give
     * "img/42_a.png". Progress goes to the listener only for fileType 2. Success comes from
     * onSuccess and failure from onFailure, never from the progress callback.
     */
    internal fun startUpload(context: Activity, destPath: String, fileName: String, srcPath: String, oss: OSS, fileType: Int, listener: UploadListener, userId: Long) {
        //上传图片
        var callbackString = object : CallbackString {
            override fun onCallback(bucketName: String?) {
                if (!AppUtils.isEmpty(bucketName)) {
                    Log.i(TAG, "startUpload fileType = " + fileType)
                    //上传到具体util的地址
                    var put = PutObjectRequest(bucketName, destPath + userId+"_" + fileName, srcPath)
                    LogUtil.d("startUpload BucketName:$bucketName")
                    //获取上传进度
                    put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                            LogUtil.d("currentSize: $currentSize totalSize: $totalSize")
                            if (fileType==2) {
                                LogUtil.d("进度条")
                                listener.uploadProgress(currentSize, totalSize)
                            }

                        }
                    }
                    LogUtil.d("start task")
                    var ask: OSSAsyncTask<*> = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                            listener.uploadSuccess(fileName, fileType)
                            LogUtil.d("UploadSuccess fileType = " + fileType)
                            LogUtil.d(result.getETag())
                            LogUtil.d(TAG, result.getRequestId())
                        }

                        override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                            LogUtil.d("上传失败----->" + clientExcepion?.message)
                            clientExcepion?.printStackTrace()
                            listener.uploadFail(serviceException?.rawMessage ?: clientExcepion?.message ?: "")
                            if (serviceException != null) {
                            Log.e(TAG, serviceException.errorCode)
                            Log.e(TAG, serviceException.requestId)
                            Log.e(TAG, serviceException.hostId)
                            Log.e(TAG, serviceException.rawMessage)
                            }
                        }
                    })
                }
            }
        }
        RequestOss.getInstance().getBucketName(context, userId, callbackString)
    }

    /**
     * Combines the userId-prefixed key of startUpload with the progress-based reporting of
     * startUpload2. uploadSuccess fires when currentSize equals a positive totalSize, and a
     * non-positive totalSize reports failure.
     */
    internal fun startUpload3(context: Activity, destPath: String, fileName: String, srcPath: String, oss: OSS, fileType: Int, listener: UploadListener, userId: Long) {
        Log.i(TAG, "startUpload fileType = " + fileType)
        //上传图片
        var callbackString = object : CallbackString {
            override fun onCallback(bucketName: String?) {
                if (!AppUtils.isEmpty(bucketName)) {

                    //上传到具体util的地址
                    var put = PutObjectRequest(bucketName, destPath + userId + "_" + fileName, srcPath)
                    LogUtil.d("startUpload3 BucketName:$bucketName")
                    //获取上传进度
                    put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
                        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                            LogUtil.d("currentSize: $currentSize totalSize: $totalSize")
                            if (fileType == 2) {
                                LogUtil.d("进度条")
                                listener.uploadProgress(currentSize, totalSize)
                            }

                            if (totalSize > 0) {
                                if (currentSize == totalSize) {
                                    LogUtil.d("上传成功")
                                    listener.uploadSuccess(fileName, fileType)
                                }
                            } else {
                                listener.uploadFail("图片上传失败")
                            }
                        }
                    }
                    LogUtil.d("start task")
                    var ask: OSSAsyncTask<*> =
                        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                                // Completion only logs here, because the listener was already told
                                // of success from the progress callback.
                                LogUtil.d("UploadSuccess fileType = " + fileType)
                                LogUtil.d(result.getETag())
                                LogUtil.d(TAG, result.getRequestId())
                            }

                            override fun onFailure(
                                request: PutObjectRequest?,
                                clientExcepion: ClientException?,
                                serviceException: ServiceException?
                            ) {
                                LogUtil.d("上传失败----->" + clientExcepion?.message)
                                clientExcepion?.printStackTrace()
                                listener.uploadFail(serviceException?.rawMessage ?: clientExcepion?.message ?: "")
                                if (serviceException != null) {
                                Log.e(TAG, serviceException.errorCode)
                                Log.e(TAG, serviceException.requestId)
                                Log.e(TAG, serviceException.hostId)
                                Log.e(TAG, serviceException.rawMessage)
                                }
                            }
                        })
                }
            }
        }
        RequestOss.getInstance().getBucketName(context, userId, callbackString)
    }


    /**
     * Fetches the gift animation with the given index and stores it in app storage. Both the
     * endpoint lookup and the bucket lookup pass 0 as the user id. No callback reports completion,
     * so callers can only check for the file on disk.
     */
    fun download(context: Activity, index: Int) {
        //超时时间配置 单位:ms
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        GlobalScope.launch {
            val callbackString = object : CallbackString {
                override fun onCallback(bucketName: String?) {
                    if (!AppUtils.isEmpty(bucketName)) {
                        val oss: OSS = OSSClient(context, bucketName, credentialProvider, conf)
                        // The same endpoint-as-client pattern as the uploads; an empty lookup
                        // result means nothing is downloaded.
                        downloadSvgaFile(oss, context, index)
                    }
                }
            }
            RequestOss.getInstance().getOssEndPoint(context, 0, callbackString)
        }
    }

    /**
     * Looks up the bucket, then issues an asynchronous get for "gift/<index>.svga"; index 7 gives
     * "gift/7.svga", saved as filesDir/gift/7.svga. Failures of the request itself are only
     * logged.
     */
    internal fun downloadSvgaFile(oss: OSS, context: Activity, index: Int) {
        val callbackString = object : CallbackString {
            override fun onCallback(bucketName: String?) {
                if (!AppUtils.isEmpty(bucketName)) {
                    LogUtil.d("downloadSvgaFile BucketName:$bucketName")
                    val get = GetObjectRequest(bucketName, "gift/$index.svga")
                    oss.asyncGetObject(
                        get,
                        object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                            override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                                Log.i(
                                    "downloadSvgaFile",
                                    "onSuccess=" + context.filesDir.absolutePath
                                )
                                // The whole object is buffered in memory, with the buffer sized
                                // from the reported content length, before anything is written to
                                // disk.
                                val l: Long = result!!.getContentLength()
                                val b = ByteArray(l.toInt())
                                var length = 0
                                // A read may return fewer bytes than asked for, so the loop keeps
                                // reading into the remaining slice. For a 10000-byte object, reads
                                // of 4096, 4096 and 1808 fill the buffer, and the length check
                                // then ends the loop.
                                while (true) {
                                    try {
                                        if (length >= l) break
                                        val read = result.getObjectContent().read(b, length, l.toInt() - length)
                                        // stream ended before the expected length
                                        if (read < 0) break
                                        length += read
                                    } catch (e: Exception) {
                                        com.alibaba.sdk.android.oss.common.OSSLog.logInfo(e.toString())
                                        // A read error returns from onSuccess without creating the
                                        // directory or writing any file.
                                        return
                                    }
                                }
                                val svgaPath = context.filesDir.absolutePath + File.separator + "gift"
                                val pathFile = File(svgaPath)
                                if (!pathFile.exists()) {
                                    // mkdir creates only one level, which is enough because
                                    // Android creates filesDir on request. An existing gift folder
                                    // is reused as is.
                                    pathFile.mkdir()
                                    Log.i(
                                        "downloadSvgaFile",
                                        "创建文件夹" + pathFile.absolutePath
                                    )
                                }
                                // FileOutputStream opens without append, so a download for the
                                // same index replaces any earlier file. Any write error is logged
                                // and otherwise dropped.
                                try {
                                    val svgaFilePath = pathFile.absolutePath + File.separator + "$index.svga"
                                    val fos = FileOutputStream(svgaFilePath)
                                    fos.write(b)
                                    fos.close()

                                } catch (e: Exception) {
                                    com.alibaba.sdk.android.oss.common.OSSLog.logInfo(e.toString())
                                }

                            }

                            override fun onFailure(
                                request: GetObjectRequest?,
                                clientException: ClientException?,
                                serviceException: ServiceException?
                            ) {
                                Log.i("downloadSvgaFile", "onFailure=" + serviceException?.message)
                            }
                        })
                }
            }
        }
        // The bucket lookup uses user id 0 here, unlike the upload paths, which pass the caller's
        // userId.
        RequestOss.getInstance().getBucketName(context, 0, callbackString)
    }
}
