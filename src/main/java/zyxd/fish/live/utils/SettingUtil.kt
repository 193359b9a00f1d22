/*
 * Groups unrelated helpers: a device check fixed at class load, showing request errors, choosing a
 * usable file path for each picked media item, guessing keyboard visibility from window size, and
 * making the status bar transparent.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.callenia.baselibrary.utils.ToastUtil
import com.luck.picture.lib.entity.LocalMedia

object SettingUtil {

    /** 华为 Android 10：PictureSelector 压缩会失败，调用处关闭压缩 */
    @JvmField
    val isHuaweiQ: Boolean =
        "HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q

    /**
     * Returns the value fixed at class load; Build is not read again.
     */
    fun isHuaweiQ(): Boolean = isHuaweiQ

    /**
     * 请求出错：code 为 2 时登录失效（弹出警告并退出登录），其他提示服务器消息
     */
    fun dealWithError(code: Int, msgCode: Int, context: Context, msg: String) {
        // Code 2 with an Activity shows DialogUtil.showWarning; every other case toasts msg, with
        // the Activity when there is one and without a context otherwise.
        if (code == 2 && context is Activity) {
            DialogUtil.showWarning(context, msg)
        } else if (context is Activity) {
            ToastUtil.showToast(context, msg)
        } else {
            ToastUtil.showToast(msg)
        }
    }

    /** 选中图片的路径：有压缩用压缩路径，否则用可读路径 */
    fun getPicPath(list: List<LocalMedia>): MutableList<String> {
        val paths = ArrayList<String>()
        for (media in list) {
            // The first non-empty path wins in this order: compressed, cropped, the Android Q
            // copy, realPath, then path; compressed and cropped count only when their flags are
            // set.
            val path = when {
                media.isCompressed && !media.compressPath.isNullOrEmpty() -> media.compressPath
                media.isCut && !media.cutPath.isNullOrEmpty() -> media.cutPath
                !media.androidQToPath.isNullOrEmpty() -> media.androidQToPath
                !media.realPath.isNullOrEmpty() -> media.realPath
                else -> media.path
            }
            // Items with no usable path are skipped, so the result can be shorter than the input.
            if (!path.isNullOrEmpty()) {
                paths.add(path)
            }
        }
        return paths
    }

    /** 软键盘是否弹出 */
    fun isSoftShowing(activity: Activity): Boolean {
        val decorView = activity.window.decorView
        val screenHeight = decorView.height
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        // Counts as shown when the visible bottom is above two thirds of the decor height: with a
        // height of 2400, a bottom below 1600 means shown.
        return screenHeight * 2 / 3 > rect.bottom
    }

    /** 状态栏透明，布局延伸到状态栏下 */
    fun setStatusTransparent(window: Window) {
        // Clearing the translucent flag and drawing bar backgrounds lets statusBarColor take
        // effect; the two layout flags let content extend under the status bar with stable insets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
