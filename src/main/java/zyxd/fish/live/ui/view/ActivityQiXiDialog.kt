/*
 * Shows a non-cancelable promotional dialog with an image, a close view, a tap area that opens a
 * web page, and a "don't show again" toggle. activityQiXiDialog first calls showDialog to drop any
 * earlier dialog and check that the Activity is running. It then picks the cached local image or
 * the latest remote URL, builds the dialog and wires its three listeners. The toggle writes a
 * timestamp or 0 to CacheData.activityQiXiValue; isCheck holds the toggle state on this object, so
 * it carries over to later dialogs from the same instance.
 */
package zyxd.fish.live.ui.view

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtil
import com.callenia.baselibrary.utils.LogUtil
import java.io.File
import zyxd.fish.live.R
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.activity.AdvertiseActivityWebView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.web.CommonWeb

class ActivityQiXiDialog {
    var dialog: AlertDialog? = null
        private set
    private var mContext: Activity? = null
    private var isCheck = false
    private var callback: MsgCallback? = null
    private val TAG = "活动弹框"
    /**
     * Exceptions while dismissing are printed and swallowed, so callers needn't guard the call.
     */
    fun dismiss() {
        try {
            if (dialog != null && dialog!!.isShowing) dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows nothing itself: it tears down the previous dialog, then returns false when the
     * Activity isn't running so that no dialog is built for it.
     */
    private fun showDialog(context: Activity): Boolean {
        try {
            if (dialog != null && dialog!!.isShowing) dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!AppUtil.isActivityRunning(context)) return false
        return true
    }

    //activity 七夕
    fun activityQiXiDialog(context: Activity, userId: Long, msgCallback: MsgCallback): AlertDialog? {
        callback = msgCallback
        if (!showDialog(context)) return null
        mContext = context
        val path: String = Environment.getExternalStorageDirectory().toString() + "/yidui_splash/homeactivity.jpg"
        val file = File(path)
        val ACT_DOWNLOAD_PIC_URL = CacheData.actDownloadPictureUrl //本地已下载图片对应的地址，用作后期判断
        val ACT_DIALOG_PIC_URL = CacheData.actDialogPicUrl //最新接口返回数据地址
        //判断本地图片是否存在，若不存在，或者现接口返回数据和上次本地的数据对比不一致，都立刻用接口图片加载
        val url: String
        // Example: the file exists but actDownloadPictureUrl differs from actDialogPicUrl, so the
        // remote URL is loaded and the old file is ignored.
        url = if (file.exists() && ACT_DOWNLOAD_PIC_URL == ACT_DIALOG_PIC_URL) {
            path
        } else {
            ACT_DIALOG_PIC_URL
        }
        LogUtil.d(TAG, "活动弹框加载的url：" + url + "---" + path + "---" + ACT_DIALOG_PIC_URL)
        // Not cancelable, so back presses and outside taps don't close it.
        val dialog = AlertDialog.Builder(context, R.style.theme_dialog2)
            .setContentView(R.layout.dialog_activity_qixi_view)
            .setCancelable(false)
            .location2()
            .show()
        GlideUtil.loadIv(context, dialog?.getView<ImageView>(R.id.activity_dialog_img), url)
        dialog.setOnClickListener(R.id.activity_dialog_close, object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
                AppUtil.trackEvent(context, "click_ActiveBox_CloseBT")
            }
        })
        dialog.setOnClickListener(R.id.ac_dialog_click, object : View.OnClickListener {
            override fun onClick(v: View) {
                LogUtil.d(TAG, "跳转活动")
                dialog?.dismiss()
                jumpToActivityQiXiPage(context, userId)
            }
        })
        dialog.setOnClickListener(R.id.no_logger_txt, object : View.OnClickListener {
            override fun onClick(v: View) {
                val noLoggerTxt =
                    dialog?.getView<TextView?>(R.id.no_logger_txt)
                // The first tap stores the current time in millis and shows the chosen icon; the
                // next tap resets the value to 0 and shows the normal icon, and only the checking
                // tap is tracked.
                if (!isCheck) {
                    isCheck = true
                    CacheData.activityQiXiValue = System.currentTimeMillis()
                    val drawables = context.resources.getDrawable(R.mipmap.no_logger_pop_chose)
                    noLoggerTxt?.setCompoundDrawablesWithIntrinsicBounds(drawables, null, null, null)
                    LogUtil.d(TAG, isCheck.toString() + "-状态-" + CacheData.activityQiXiValue)
                    AppUtil.trackEvent(context, "click_ActiveBox_NoLongerPopUp")
                } else {
                    isCheck = false
                    CacheData.activityQiXiValue = 0L
                    val drawables = context.resources.getDrawable(R.mipmap.no_logger_pop_chose_normal)
                    noLoggerTxt?.setCompoundDrawablesWithIntrinsicBounds(drawables, null, null, null)
                    LogUtil.d(TAG, isCheck.toString() + "-状态0-" + CacheData.activityQiXiValue)
                }
            }
        })
        // The local val shadows this property, so the property is set only here, after all
        // listeners are attached.
        this.dialog = dialog
        return dialog
    }

    private fun jumpToActivityQiXiPage(context: Activity, userId: Long) {
        val ACT_DIALOG_PIC_JUMP_URL = CacheData.actDialogPicJumpUrl
        // With a null or blank jump URL the tap only closes the dialog: no tracking event is sent
        // and no page opens.
        if (ACT_DIALOG_PIC_JUMP_URL.isNullOrBlank()) return
        val url = ACT_DIALOG_PIC_JUMP_URL.toString()
        AppUtil.trackEvent(context, "click_ActiveBoxBT")
        val map = HashMap<String, Any>()
        map[CommonWeb.WEB_TITLE] = "活动"
        map[CommonWeb.WEB_URL] = url
        AppUtils.startActivity(context, AdvertiseActivityWebView::class.java, map, false)
    }
}
