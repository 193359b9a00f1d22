package zyxd.fish.live.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.QuickTipsRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.UserVideoInfo
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.viewContactDetails
import com.callenia.baselibrary.utils.AppUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.contract.AcceptContract
import zyxd.fish.live.mvp.contract.ChatContract
import zyxd.fish.live.mvp.contract.ChatEndContract
import zyxd.fish.live.mvp.presenter.AcceptPresenter
import zyxd.fish.live.mvp.presenter.ChatEndPresenter
import zyxd.fish.live.mvp.presenter.ChatPresenter
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.GiftClickCallBack
import zyxd.fish.live.utils.GiftUtils
import zyxd.fish.live.utils.SoftManager

class AnswerActivity : BaseActivity(), AcceptContract.View, ChatEndContract.View,
    ChatContract.View , GiftClickCallBack {


    val mPresenter by lazy { AcceptPresenter(this) }

    private val mPresenter2 by lazy { ChatEndPresenter(this) }

    private val mPresenter3 by lazy { ChatPresenter(this) }

    val mGiftUtils by lazy { GiftUtils(this) }

    private val mTimer by lazy {
        Timer()
    }

    private val mTimerTask by lazy {
        object : TimerTask() {
            override fun run() {
                mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, AppUtils.toLong(userId)))
            }
        }
    }

    var mParams: WindowManager.LayoutParams? = null
    lateinit var mFloatingLayout: View
    private var aaWindowManager: WindowManager? = null

    private val mSoftManager by lazy {
        SoftManager(this, mContentView)
    }

    private val mPlayer by lazy {
        MediaPlayer()
    }

    private val mEndPlayer by lazy {
        MediaPlayer()
    }

    private val mDialogHelper by lazy {
        DialogHelper2(this).also {
            it.setDoubleListener {
                mPresenter2.getChatEnd(userId, 0)
                mEndPlayer.start()
            }
            it.setSingleListener {

            }
        }
    }

    private val mDialogHelper2 by lazy {
        DialogHelper(this).also {
            it.setDoubleListener {
                mPresenter2.getChatEnd(userId, 0)
                mEndPlayer.start()
            }
            it.setSingleListener {

            }
        }
    }

    lateinit var userId :String

    fun saveBitmap(name: String?, bm: Bitmap, mContext: Context): String {
        Log.d("Save Bitmap", "Ready to save picture")
        //指定我们想要存储文件的地址
        val TargetPath = mContext.filesDir.toString() + "/images/"
        Log.d("Save Bitmap", "Save Path=$TargetPath")
        //判断指定文件夹的路径是否存在
        if (!fileIsExist(TargetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
            return ""
        } else {
            //如果指定文件夹创建成功，那么我们则需要进行图片存储操作
            val saveFile = File(TargetPath, name)
            try {
                val saveImgOut = FileOutputStream(saveFile)
                // compress - 压缩的意思
                bm.compress(
                    Bitmap.CompressFormat.JPEG,
                    80,
                    saveImgOut
                )
                //存储完成后刷新并关闭输出流
                saveImgOut.flush()
                saveImgOut.close()
                val path = saveFile.absolutePath
                return path
            } catch (e: IOException) {
                e.printStackTrace()
                return ""
            }
        } //end if 判断文件是否存在
    }

    fun fileIsExist(fileName: String): Boolean {
        var file = File(fileName)
        return if (!file.exists()) {
            file.mkdirs()
        } else {
            true
        }
    }


    fun gaussianBlurBitmap(image: Bitmap, width: Int, height: Int): Bitmap? {
        var image = image
        try {
            Log.d("inputimg", "" + image.byteCount)
            // RenderScript需要输入资源Buffer和输出资源Buffer
            // 高斯模糊使用Android提供的高斯方案 ScriptIntrinsicBlur
            var screenWidth = width
            var screenHeight = height
            image = Bitmap.createScaledBitmap(
                image, screenWidth, screenHeight,
                false
            )
            val output = Bitmap.createBitmap(image) // 创建输出图片
            val rs = RenderScript.create(applicationContext) // 构建一个RenderScript对象
            val gaussianBlur = ScriptIntrinsicBlur.create(
                rs,
                Element.U8_4(rs)
            ) // 创建高斯模糊脚本
            val allIn =
                Allocation.createFromBitmap(rs, image) // 创建用于输入的脚本类型
            val allOut =
                Allocation.createFromBitmap(rs, output) // 创建用于输出的脚本类型
            gaussianBlur.setRadius(15f) // 设置模糊半径，范围0f<radius<=25f
            gaussianBlur.setInput(allIn) // 设置输入脚本类型
            gaussianBlur.forEach(allOut) // 执行高斯模糊算法，并将结果填入输出脚本类型中
            allOut.copyTo(output) // 将输出内存编码为Bitmap，图片大小必须注意
            rs.destroy() //关闭RenderScript对象
            Log.d("outimg", "" + output.byteCount)
            return output
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getBitmap(url: String): Bitmap? {
        try {
            val url1 = URL(url)
            val conn = url1.openConnection() as HttpURLConnection
            val length = conn.contentLength
            conn.connect()
            val `is` = conn.inputStream
            // 使用一个输入流从buffer里把数据读取出来
            val bis = BufferedInputStream(`is`, length)
            // 用于保存decode的图片数据
            val bmImg = BitmapFactory.decodeStream(bis)
            bis.close()
            `is`.close()
            if (bmImg != null) {
                return gaussianBlurBitmap(bmImg, bmImg.width, bmImg.height)
            } else throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            mPresenter3.getImPageInfo(QuickTipsRequest(CacheData.mUserId, AppUtils.toLong(userId)))
        }
    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_answer
    }


    override fun getexchangeContactDetailsSuccess(test: refreshHello) {
    }

    override fun getviewContactDetailsSuccess(test: viewContactDetails) {
    }

    override fun getCallFeeSuccess(priceData: PriceData) {
    }

    fun getDisplay(activity: Activity) : Display {
        val wm: WindowManager = activity.windowManager
        return wm.getDefaultDisplay()
    }

    override fun sendChatUpListSuccess(test: refreshHello) {
    }

    override fun sendChatUpListV2Success(test: refreshHello) {
    }

    override fun addBlackListSuccess() {
    }


    override fun getIntimacySuccess(giftList: Test) {
    }

    override fun getUserVideoInfoSuccess(userVideoInfo: UserVideoInfo) {
    }

    // Drags the floating window vertically; the touch counts as a move once it travels 5px
    inner class FloatViewMoveListener : View.OnTouchListener {
        private var isMove = false
        private var mStartX = 0
        private var mStartY = 0
        private var mTouchStartX = 0
        private var mTouchStartY = 0

        override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
            val action = motionEvent.action
            val x = motionEvent.x.toInt()
            val y = motionEvent.y.toInt()
            Log.e("callmove", "start" + action + isMove)
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.e("callmove", "DOWN_111" + isMove)
                    isMove = false
                    mTouchStartX = motionEvent.rawX.toInt()
                    mTouchStartY = motionEvent.rawY.toInt()
                    mStartX = x
                    mStartY = y
                }
                MotionEvent.ACTION_UP -> {
                    Log.e("callmove", "UP_222" + isMove)
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowY = motionEvent.rawY.toInt()
                    mParams!!.y += nowY - mTouchStartY
                    aaWindowManager?.updateViewLayout(mFloatingLayout, mParams!!)
                    mTouchStartY = nowY
                    val movedX = x.toFloat() - mStartX
                    val movedY = y.toFloat() - mStartY
                    Log.e("callmove", "MOVE_" + mTouchStartX + "||||" + mParams!!.x)
                    if (Math.abs(movedX) >= 5 || Math.abs(movedY) >= 5) {
                        isMove = true
                    }
                }
            }
            return isMove
        }
    }

}
