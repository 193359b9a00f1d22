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

    /** Huawei on Android 10: PictureSelector's compression fails there, so callers turn it off. */
    @JvmField
    val isHuaweiQ: Boolean =
        "HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q

    fun isHuaweiQ(): Boolean = isHuaweiQ

    /**
     * A request's error: code 2 is a lapsed login (the warning that signs the user out),
     * any other shows the server's message.
     */
    fun dealWithError(code: Int, msgCode: Int, context: Context, msg: String) {
        if (code == 2 && context is Activity) {
            DialogUtil.showWarning(context, msg)
        } else if (context is Activity) {
            ToastUtil.showToast(context, msg)
        } else {
            ToastUtil.showToast(msg)
        }
    }

    /** The files of the chosen pictures: compressed if compressed, else the readable path. */
    fun getPicPath(list: List<LocalMedia>): MutableList<String> {
        val paths = ArrayList<String>()
        for (media in list) {
            val path = when {
                media.isCompressed && !media.compressPath.isNullOrEmpty() -> media.compressPath
                media.isCut && !media.cutPath.isNullOrEmpty() -> media.cutPath
                !media.androidQToPath.isNullOrEmpty() -> media.androidQToPath
                !media.realPath.isNullOrEmpty() -> media.realPath
                else -> media.path
            }
            if (!path.isNullOrEmpty()) {
                paths.add(path)
            }
        }
        return paths
    }

    /** Whether the soft keyboard covers part of the activity's window. */
    fun isSoftShowing(activity: Activity): Boolean {
        val decorView = activity.window.decorView
        val screenHeight = decorView.height
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        return screenHeight * 2 / 3 > rect.bottom
    }

    /** Draws the window under a transparent status bar. */
    fun setStatusTransparent(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
