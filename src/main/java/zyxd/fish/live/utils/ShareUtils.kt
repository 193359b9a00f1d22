package zyxd.fish.live.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.ByteArrayOutputStream
import java.net.URLEncoder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.App
import zyxd.fish.live.R
import zyxd.fish.live.event.Share_Red

class ShareUtils {
    @Synchronized
    fun isContainPackName(mContext: Context, packName: String): Boolean {
        var install = false
        try {
            install = mContext.packageManager.getPackageInfo(
                packName, PackageManager.GET_GIDS
            ) != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return install
    }

    /**
     * 分享到line
     */
    fun shareToLine(activity: Context, uriString: String?, nick: String, userId: String) {
        if (isContainPackName(activity, "jp.naver.line.android")) {
            // For nick Ann and user 42 the title reads "Ann(ID:42)". The description places the
            // nick between two string resources.
            val title = "$nick(ID:$userId)"
            val desc =
                App.context.getString(R.string.share_desc_one) + nick + App.context.getString(
                    R.string.share_desc_two
                )
            val content = title + "\n" + desc + "\n" + uriString
            val mUri = Uri.parse(
                "line://msg/text/" + URLEncoder.encode(
                    content, "utf-8"
                )
            )
            activity.startActivity(Intent(Intent.ACTION_VIEW, mUri))
            // Share_Red(1) is posted as soon as the intent is started, without waiting for the
            // share to finish.
            EventBus.getDefault().post(Share_Red(1))
        } else {
            showToast(
                App.context,
                App.context.getString(R.string.plase_install_line)
            )
        }
    }

    fun shareToWxUrl(
        flag: Int,
        context: Context,
        url: String,
        nick: String,
        userId: String,
        avatar: String
    ) {
        if (!App.mWxApi.isWXAppInstalled) {
            showToast(
                App.context,
                App.context.getString(R.string.plase_install_wx)
            )
        } else {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = url
            Log.i("分享地址", url)
            val msg = WXMediaMessage(webpage)
            msg.title = "$nick(ID:$userId)"
            msg.description =
                App.context.getString(R.string.share_desc_one) + nick + App.context.getString(R.string.share_desc_two)
            // submit().get() blocks until Glide finishes, so the load runs in a coroutine off the
            // caller's thread. The method returns before the request is sent.
            GlobalScope.launch {
                // Requests a 100×100 bitmap. Any load failure becomes null, and then no request is
                // sent; only the "thumb is null" line is logged.
                val bitmap = try { Glide.with(context).asBitmap().load(avatar).submit(100, 100).get() } catch (e: Exception) { null }
                if (bitmap != null) {
                    Log.i("weixinshare", "thumb is not null size = " + bitmap.rowBytes * bitmap.height)
                    msg.thumbData = bitmapToByteArray(bitmap)
                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds serves as the request's transaction string.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    // A flag of 0 sends to a chat session; any other value posts to the timeline.
                    req.scene =
                        if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                    App.mWxApi.sendReq(req)
                } else {
                    Log.i("weixinshare", "thumb is null")
                }
            }
        }
    }

    fun shareToWxUrl2(
        flag: Int,
        context: Context,
        url: String,
        nick: String,
        userId: String,
        avatar: String
    ) {
        if (!App.mWxApi.isWXAppInstalled) {
            showToast(
                App.context,
                App.context.getString(R.string.plase_install_wx)
            )
        } else {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = url
            Log.i("分享地址", url)
            val msg = WXMediaMessage(webpage)
            // Same flow as shareToWxUrl, except that the title is the bare nick and the
            // description is the userId as passed.
            msg.title = nick
            msg.description = userId
            GlobalScope.launch {
                val bitmap = try { Glide.with(context).asBitmap().load(avatar).submit(100, 100).get() } catch (e: Exception) { null }
                if (bitmap != null) {
                    Log.i("weixinshare", "thumb is not null size = " + bitmap.rowBytes * bitmap.height)
                    msg.thumbData = bitmapToByteArray(bitmap)
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene =
                        if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                    App.mWxApi.sendReq(req)
                } else {
                    Log.i("weixinshare", "thumb is null")
                }
            }
        }
    }

    fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // Quality 100 keeps JPEG compression at its highest setting, so the thumbnail's byte count
        // depends on the content of the 100×100 avatar.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }
}
