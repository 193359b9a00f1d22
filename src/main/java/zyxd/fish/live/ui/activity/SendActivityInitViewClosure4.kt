/*
 * Click handler for the send button that disables the button, then branches on the activity's
 * state: a non-empty videopath goes to video compression, otherwise each image in imglist is
 * compressed and uploaded in its own coroutine. Upload callbacks share the counter aa and the path
 * string bb under the activity lock, and the last success sends one publishDynamicRequest through
 * the presenter. A compression or upload failure hides the loading layout and re-enables the
 * button on the UI thread.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout

import com.callenia.baselibrary.bean.publishDynamicRequest

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.callback.CallbackFile
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils
import zyxd.fish.live.utils.showToast

import java.io.File

class SendActivityInitViewClosure4(private val activity: SendActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sendBtn = activity.findViewById<ImageButton>(R.id.send_btn)
        // Disabled first so repeated taps cannot start a second send; the empty-input branch and
        // both failure callbacks turn it back on.
        sendBtn.isEnabled = false
        // Nothing to send only when videopath is empty and anchors holds at most one entry; a
        // video takes priority over images in the next branch.
        if (activity.videopath == "" && activity.anchors.size <= 1) {
            showToast(activity, "请上传图片/视频")
            sendBtn.isEnabled = true
        } else if (activity.videopath != "") {
            activity.sendtype = 2
            activity.compressorVideo("yidui_sendvideo", activity.videopath)
        } else if (activity.imglist.size > 0) {
            // cc numbers the images, aa counts finished uploads and bb collects the uploaded
            // paths, each ending in ';'.
            var cc = 0
            var aa = 0
            var bb = ""
            activity.sendtype = 1
            for (ff in activity.imglist) {
                cc++
                val n = cc // 每张图片用循环里各自的序号命名
                // One coroutine per image, so compressions and uploads run concurrently and their
                // callbacks can arrive in any order.
                GlobalScope.launch {
                    AppUtil.compressImage(activity, ff, object : CallbackFile {
                        override fun onBack(file: File?) {
                            if (file != null) {
                                // The remote name is the current millis followed by n, e.g. millis
                                // 5000 and n 3 give "50003.png".
                                UploadUtils.upload(
                                    "dynamic/img/",
                                    "" + System.currentTimeMillis() + n + ".png",
                                    file.absolutePath,
                                    1,
                                    object : UploadListener {
                                        override fun uploadSuccess(fileName: String, fileType: Int) {
                                            synchronized(activity) { // 图片在 OSS 线程回调，各自计数
                                            // Checked before the increment, so the loading layout
                                            // is shown when the second upload succeeds, not the
                                            // first.
                                            if (aa == 1) {
                                                activity.runOnUiThread {
                                                    activity.findViewById<RelativeLayout>(R.id.send_load_re).visibility =
                                                        View.VISIBLE
                                                }
                                            }
                                            aa++
                                            Log.e("sendlog_", "$fileName   $aa")
                                            // Each entry is folder plus user id plus file name,
                                            // e.g. files a and b give
                                            // "dynamic/img/<id>_a;dynamic/img/<id>_b;".
                                            bb = "$bb${"dynamic/img/"}${CacheData.mUserId}_$fileName;"
                                            // Only the success that brings the count up to the
                                            // list size publishes; if any upload fails, aa never
                                            // reaches it and nothing is published.
                                            if (aa == activity.imglist.size) {
                                                // The substring drops the trailing ';' so the list
                                                // has separators only between paths.
                                                Log.e("sendlog_", bb.substring(0, bb.length - 1))
                                                activity.mPresenter.publishDynamic(
                                                    publishDynamicRequest(
                                                        CacheData.mUserId, 2,
                                                        activity.findViewById<EditText>(R.id.send_edtext).text.toString(),
                                                        bb.substring(0, bb.length - 1), ""
                                                    )
                                                )
                                            }
                                            }
                                        }

                                        // Uploads already started keep running; only the loading
                                        // layout and the button are reset.
                                        override fun uploadFail(errMsg: String) {
                                            activity.runOnUiThread {
                                                activity.findViewById<RelativeLayout>(R.id.send_load_re).visibility =
                                                    View.GONE
                                                activity.findViewById<ImageButton>(R.id.send_btn).isEnabled = true
                                            }
                                        }

                                        override fun uploadProgress(uploadSize: Long, totalSize: Long) {
                                        }
                                    },
                                    activity,
                                    CacheData.mUserId
                                )
                            } else {
                                // Compression gave no file, so the UI is reset the same way as
                                // after an upload failure.
                                activity.runOnUiThread {
                                    activity.findViewById<RelativeLayout>(R.id.send_load_re).visibility =
                                        View.GONE
                                    activity.findViewById<ImageButton>(R.id.send_btn).isEnabled = true
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}
