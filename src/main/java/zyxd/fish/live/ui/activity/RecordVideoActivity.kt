/*
 * Shows a front-camera preview on a surface through the old Camera API, driven entirely by the
 * SurfaceHolder callbacks. surfaceCreated opens the camera, binds it to the holder, picks a
 * preview size that matches the screen shape and starts the preview. surfaceChanged then sets
 * orientation and focus on the shared Camera.Parameters, and surfaceDestroyed stops and releases
 * the camera. mCamera and mParameters are shared across these callbacks, so surfaceChanged relies
 * on surfaceCreated having filled them first.
 */
package zyxd.fish.live.ui.activity

import android.content.res.Configuration
import android.hardware.Camera
import android.view.SurfaceHolder

import com.callenia.baselibrary.utils.DisplayManager

import kotlin.math.abs

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity

class RecordVideoActivity : BaseActivity(), SurfaceHolder.Callback {
    //SurfaceView控件SurfaceHolder用来进行预览
    private var mSurfaceHolder: SurfaceHolder? = null
    private var mCamera: Camera? = null
    /**
     * Read from the camera in surfaceCreated and edited again in surfaceChanged.
     */
    private var mParameters: Camera.Parameters? = null
    private var isRecord = false
    private var isPlay = false

    override fun attachLayoutRes(): Int {
        return R.layout.activity_record_video
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun start() {

    }


    override fun surfaceChanged(
        surfaceHolder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        mSurfaceHolder = surfaceHolder
        // In portrait, the display and the capture rotation both turn by 90 degrees; in landscape,
        // both stay at 0.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (mParameters != null) {
                mParameters!!["orientation"] = "portrait"
            }
            if (mCamera != null) {
                mCamera!!.setDisplayOrientation(90)
            }
            if (mParameters != null) {
                mParameters!!.setRotation(90)
            }
        } else {
            if (mParameters != null) {
                mParameters!!["orientation"] = "landscape"
            }
            if (mCamera != null) {
                mCamera!!.setDisplayOrientation(0)
            }
            if (mParameters != null) {
                mParameters!!.setRotation(0)
            }
        }
        // Throws if surfaceCreated has not yet filled mParameters.
        val focusModes = mParameters?.supportedFocusModes
            ?:throw NullPointerException()

        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            mParameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            mCamera!!.cancelAutoFocus()
        }
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        mSurfaceHolder = surfaceHolder
        // Opens the camera whose id equals the front-facing constant, then attaches it to the
        // holder before any parameters are read.
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT)
        mCamera?.setPreviewDisplay(mSurfaceHolder)
        mParameters = mCamera?.getParameters()
        val previewSizes = mParameters?.getSupportedPreviewSizes()
        previewSizes?:throw NullPointerException()
        val propSize = getPropPreviewSize(previewSizes)
        if (mParameters != null) {
            mParameters!!.setPreviewSize(propSize.width, propSize.height)
        }
        mCamera?.setParameters(mParameters)
        mCamera?.startPreview()
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // The preview is stopped before the camera is released, and nulling mCamera makes the
        // guarded calls in surfaceChanged skip it.
        mCamera?.stopPreview()
        mCamera?.release()
        mCamera = null
    }

    private fun getPropPreviewSize(
        list: List<Camera.Size>
    ): Camera.Size {
        val ratio = (DisplayManager.screenWidth
            ?: throw NullPointerException()) * 1.0f / (DisplayManager.screenHeight
            ?: throw NullPointerException())
        // Falls back to the first supported size when none matches; an empty list throws here.
        var defaultSize = list[0]
        var previewDisparity = 0
        for (size in list) {
            // Compares the screen's long-to-short ratio with each size's width over height, within
            // 0.1. For example, a 1080x1920 screen gives 1.778, so both 1280x720 and 1920x1080
            // match, and the wider 1920x1080 is kept.
            if (abs(maxOf(ratio, 1.0f / ratio) - size.width * 1.0f / size.height) < 0.1f) {
                if (size.width > previewDisparity) {
                    previewDisparity = size.width
                    defaultSize = size
                }
            }
        }
        return defaultSize
    }
}
