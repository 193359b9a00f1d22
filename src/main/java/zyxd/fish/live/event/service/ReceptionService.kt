/*
 * Plays a looping ringtone for an incoming call and posts a foreground notification whose tap
 * opens AnswerActivity with the caller's details. The ringtone player is created in onCreate, and
 * a 30-second countdown releases it when it finishes; onDestroy also releases it and removes the
 * notification. onStartCommand copies the caller's nick, avatar, id and video type from the start
 * intent into an activity intent, wraps that in a PendingIntent, then builds the notification on a
 * coroutine. pendingIntent must be assigned before createNotification runs, since the notification
 * reads it. LocalBinder hands bound clients this same service instance.
 */
package zyxd.fish.live.event.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.callenia.baselibrary.utils.LogUtil
import com.tencent.mm.opensdk.utils.Log

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.fish.live.R
import zyxd.fish.live.ui.activity.AnswerActivity

class ReceptionService : Service() {
    private val TAG = "ReceptionService"
    /**
     * Built on first access, which is in onCreate, once the service context is attached;
     * MediaPlayer.create loads the bundled call sound.
     */
    private val mPlayer by lazy { MediaPlayer.create(this,R.raw.call) }
    private var mBuilder: NotificationCompat.Builder? = null
    private var mIntent: Intent? = null
    private var pendingIntent: PendingIntent? = null
    /**
     * Thirty seconds with one-second ticks that do nothing; when it finishes it releases the
     * player, which ends the looping ring. The trailing start() runs while the field is
     * initialized, before onCreate.
     */
    val timer = object : CountDownTimer(30 * 1000L, 1 * 1000L) {
        override fun onFinish() {
            mPlayer.release()
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }.start()
    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate")
        LogUtil.d("服务：onCreate")
        //设置循环播放
        mPlayer.isLooping = true
        mPlayer.start()
        timer.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "onStartCommand")
        LogUtil.d("服务：onStartCommand")
        intent?.let {
            // The start intent must carry user_nick, user_avatar and user_id, because a missing
            // extra comes back null and the cast to String throws.
            val nickName = it.getStringExtra("user_nick") as String
            val avatar = it.getStringExtra("user_avatar") as String
            val userId = it.getStringExtra("user_id") as String
            val videoType = it.getIntExtra("video_type", 0)
            Log.i(TAG, "onStartCommand avatar = $avatar,nickName = $nickName")
            mIntent = Intent(this, AnswerActivity::class.java)
            mIntent?.putExtra("user_nick", nickName)
            mIntent?.putExtra("user_avatar", avatar)
            mIntent?.putExtra("video_type", videoType)
            mIntent?.putExtra("user_id", userId)
            mIntent?.putExtra("enter_time", 100L)
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 100, so a
            // tap delivers the newest caller's extras.
            pendingIntent = PendingIntent.getActivity(this, 100, mIntent, PendingIntent.FLAG_CANCEL_CURRENT)
            // Runs off the calling thread; by now pendingIntent holds this caller's intent.
            GlobalScope.launch { createNotification(nickName) }
        }
        return super.onStartCommand(intent, flags, startId)

    }

    private val mBinder = LocalBinder()
    override fun onBind(intent: Intent?): IBinder? {
        Log.i(TAG, "onBind")
        return mBinder
    }

    inner class LocalBinder : Binder() {
        val service: ReceptionService
            get() = this@ReceptionService
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.i(TAG, "onUnbind")
        return super.onUnbind(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        try {
            // Passing true also removes the notification posted with id 100.
            stopForeground(true)
            mPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createNotification(imNick:String) {
        Log.i(TAG, "createNotification")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification must name a channel; creating a channel whose id
                // already exists does not add a second one.
                val channel = NotificationChannel("yidui_oppo", "yidui_oppo", NotificationManager.IMPORTANCE_HIGH)
                //是否开启通知灯
                channel.enableLights(true)
                //通知灯颜色
                channel.lightColor = Color.GREEN
                //是否在桌面icon右上角展示小圆点
                channel.setShowBadge(true)
                val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
                mBuilder = NotificationCompat.Builder(this, "yidui_oppo")
            } else {
                mBuilder = NotificationCompat.Builder(this)
            }
            mBuilder?.setContentTitle("来电话啦")?.setContentText(imNick+"来电话啦")
                    ?.setWhen(System.currentTimeMillis())?.setSmallIcon(R.mipmap.app_icon)?.setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.app_icon))
                    ?.setContentIntent(pendingIntent)?.setPriority(NotificationManager.IMPORTANCE_HIGH)?.setDefaults(NotificationCompat.DEFAULT_SOUND)
            LogUtil.d("服务：设置为前台服务")
            // Promotes the service to the foreground with notification id 100; any exception while
            // building is only printed, so the service then keeps running without a notification.
            startForeground(100, mBuilder?.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
