/*
 * Wraps the legacy android.hardware.Camera API to capture preview frames and pass them to an
 * IKCVCameraProxy owner, which also supplies the SurfaceTexture and holds the frame rate.
 * startRunning reopens and reconfigures the device on each call through _setupCamera, so changes
 * of facing, resolution, zoom or focus point take effect through a stop and start cycle. One byte
 * buffer, sized for 12-bit-per-pixel YUV, is queued with addCallbackBuffer and queued again after
 * each frame is handed on. createCameraBuffer must run before startRunning, which otherwise
 * returns without doing anything. Registered IKCVCameraObserver instances are told of start, stop
 * and each failure while opening or configuring.
 */
package com.quavatro.ikcvcamera;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PreviewCallback;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Registers itself both as the preview callback, so frames arrive in onPreviewFrame, and as the
 * autofocus callback for setFocusPoint.
 */
public class IKCVCamera implements AutoFocusCallback, PreviewCallback {
    /**
     * Resolution constants are indices that _getCameraSize maps to pixel sizes, while the facing
     * and format constants reuse the platform values so they can go straight to CameraInfo and
     * setPreviewFormat.
     */
    public static class Config {
        public static final int POSITION_BACK = CameraInfo.CAMERA_FACING_BACK;
        public static final int POSITION_FRONT = CameraInfo.CAMERA_FACING_FRONT;

        /**
         * Half the side of the focus square, in the camera's -1000 to 1000 focus-area coordinates.
         */
        public static final int FOCUS_RADIUS = 100;

        public static final int RESOLUTION_1080P = 0;
        public static final int RESOLUTION_720P  = 1;
        public static final int RESOLUTION_480P  = 2;
        public static final int RESOLUTION_144P  = 3;

        public static final int FORMAT_NV21  = ImageFormat.NV21;
        public static final int FORMAT_YV12  = ImageFormat.YV12;

        public static final int FLASH_OFF = 0;
        public static final int FLASH_ON  = 1;
    }

    private static final String LOG_TAG                 = "CV";

    private boolean             _isRunning              = false;
    private boolean             _isMirrored             = false;

    /**
     * Holds the last zoom that setZoomFactor applied; a restart through _setupCamera does not
     * reapply it.
     */
    private int                 _zoomFactor             = 1;
    private int                 _torchMode              = Config.FLASH_OFF;

    private int                 _cameraFormat           = Config.FORMAT_NV21;
    private int                 _cameraResolution       = Config.RESOLUTION_720P;
    /**
     * Preview buffer shared with the camera; its length must equal width * height * 3 / 2 of the
     * current preview size, or onPreviewFrame drops the frame.
     */
    private byte[]              _cameraBuffer           = null;
    private Point               _focusPoint             = null;

    private Camera              _camera                 = null;
    /**
     * Holds the wanted facing between openings, and after _getCameraID also the opened camera's
     * orientation, which getOrientation and the size swap in _getCameraResolution read.
     */
    private CameraInfo          _cameraInfo             = new CameraInfo();

    /**
     * Vector gives synchronized add and remove; notification loops read it by index rather than
     * with an iterator.
     */
    private Vector<IKCVCameraObserver> _cameraObservers = new Vector<IKCVCameraObserver>();

    private IKCVCameraProxy          _iOwner;

    public IKCVCamera() {
        // Defaults to the front camera, which the first startRunning opens unless
        // setCameraPosition changes it.
        _cameraInfo.facing = Config.POSITION_FRONT;
    }

    //查找摄像头id
    private int _getCameraID(int position) {
        // Camera.getCameraInfo writes into the shared _cameraInfo, so scanning overwrites its
        // facing and orientation for each index tried. On a match the loop stops with the fields
        // of that camera; with no match it returns -1 and leaves the last camera's data.
        int count = Camera.getNumberOfCameras();
        for (int index = 0; index < count; ++index) {
            Camera.getCameraInfo(index, _cameraInfo);
            if (_cameraInfo.facing == position) {
                return index;
            }
        }
        return -1;
    }

    private int _getCameraFormat(Camera.Parameters params) {
        List<Integer> supportedFormats = params.getSupportedPreviewFormats();
        // Returns whichever of NV21 and YV12 the device lists first, so list order decides between
        // them; NV21 is the fallback when neither appears.
        for (int format : supportedFormats) {
            if (Config.FORMAT_NV21 == format) {
                return format;
            }
            if (Config.FORMAT_YV12 == format) {
                return format;
            }
        }
        return Config.FORMAT_NV21;
    }

    private Point _getCameraSize(int resolution) {
        // Sizes are given short side first, as in portrait; _getCameraResolution swaps them when
        // the sensor is rotated 90 or 270 degrees.
        switch (resolution) {
            case Config.RESOLUTION_1080P:
                return new Point(1080, 1920);

            case Config.RESOLUTION_720P:
                return new Point(720, 1280);

            case Config.RESOLUTION_480P:
                return new Point(480, 640);

            case Config.RESOLUTION_144P:
                return new Point(144, 192);

            default:
                return new Point(720, 1280);
        }
    }

    private int _getCameraResolution(Camera.Size size) {
        int width = size.width;
        int height = size.height;
        // Classifies only by height, so a chosen 1280x720 size gives RESOLUTION_720P and 640x480
        // gives RESOLUTION_480P.
        if (height >= 1080) {
            return Config.RESOLUTION_1080P;
        } else if (height >= 720) {
            return Config.RESOLUTION_720P;
        } else if (height >= 480) {
            return Config.RESOLUTION_480P;
        } else {
            return Config.RESOLUTION_144P;
        }
    }

    //按照给定的焦点获取焦点区域
    private List<Camera.Area> _getFocusAreas(Point point) {
        // Builds one 200 by 200 area around the point and clips it to the -1000 to 1000 range; for
        // point (950, 0) the rect becomes left 850, top -100, right 1000, bottom 100. Weight 1000
        // is the highest the API allows.
        List<Camera.Area> areas = new ArrayList();
        Rect rect = new Rect(point.x - Config.FOCUS_RADIUS, point.y - Config.FOCUS_RADIUS, point.x + Config.FOCUS_RADIUS, point.y + Config.FOCUS_RADIUS);
        if (rect.left < -1000) {
            rect.left = -1000;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
        }
        if (1000 < rect.right) {
            rect.right = 1000;
        }
        if (1000 < rect.bottom) {
            rect.bottom = 1000;
        }
        areas.add(new Camera.Area(rect, 1000));
        return areas;
    }

    //视频显示交给主播接口下的代理来处理
    private void _setupPreviewTextureByOwner() {
        // Without an owner no preview texture is set. A failure here notifies observers but
        // _setupCamera still goes on configuring.
        if (_iOwner != null) {
            try {
                _camera.setPreviewTexture(_iOwner.getSurfaceTexture());
            }  catch (Exception e) {
                for (int index = 0; index < _cameraObservers.size(); ++index) {
                    _cameraObservers.get(index).onObservedCamera(IKCVCameraObserver.CAMERA_CREATE_FAILED);
                }
                Log.e(LOG_TAG, "Failed: Camera setPreviewTexture");
                e.printStackTrace();
            }
        }
    }

    private boolean _setupCameraFocusMode(Camera.Parameters params) {
        // Continuous video focus is tried before continuous picture; a false result leaves the
        // device default in place.
        List<String> modes = params.getSupportedFocusModes();
        if (modes == null) {
            return false;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            return true;
        }
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            return true;
        }
        return false;
    }

    private boolean _setupCameraFlashMode(Camera.Parameters params, String flash) {
        List<String> modes = params.getSupportedFlashModes();
        // Each of these setters changes params only when the device lists the mode, and returns
        // whether it did so.
        if (modes != null && modes.contains(flash)) {
            params.setFlashMode(flash);
            return true;
        }
        return false;
    }

    //白平衡（white balance）就是通过补偿白色，而去除照片中不真实的颜色。 通俗一点，就是在光照条件变化的情况下，物体“本身”的颜色是不变的。
    private boolean _setupCameraWhiteBalance(Camera.Parameters params, String mode) {
        List<String> modes = params.getSupportedWhiteBalance();
        if (modes != null && modes.contains(mode)) {
            params.setWhiteBalance(mode);
            return true;
        }
        return false;
    }

    //拍照模式，风景，聚会，海滩，沙滩，烛光等模式，具体请查看Camera.Parameters
    private boolean _setupCameraSceneMode(Camera.Parameters params, String mode) {
        List<String> modes = params.getSupportedSceneModes();
        if (modes != null && modes.contains(mode)) {
            params.setSceneMode(mode);
            return true;
        }
        return false;
    }

    //根据分辨率设置相机支持的预览尺寸，并更新当前分辨率
    private void _setupCameraResolution(Camera.Parameters params, int resolution) {
        // Chooses a supported preview size, applies params at once, and records the resolution
        // class of the size actually chosen, which may be lower than requested. If no supported
        // size fits, support is null, the dereference throws, and observers get
        // CAMERA_CREATE_FAILED.
        try {
            Point size = _getCameraSize(resolution);
            Camera.Size support = _getCameraResolution(params, size.x, size.y);
            _camera.setParameters(params);
            _cameraResolution = _getCameraResolution(support);
        } catch (Exception e) {
            for (int index = 0; index < _cameraObservers.size(); ++index) {
                _cameraObservers.get(index).onObservedCamera(IKCVCameraObserver.CAMERA_CREATE_FAILED);
            }
            Log.e(LOG_TAG, "Failed: Camera setParameters");
            e.printStackTrace();
        }
    }

    //配置相机,都是在_camera.setParameters(params)中配的
    private void _setupCamera(int position) {
        // Any camera already open is released first, because the device cannot be opened twice;
        // startRunning therefore reopens it on every call.
        if (_camera != null) {
            _camera.release();
            _camera = null;
        }

        try {
            _camera = Camera.open(_getCameraID(position));
        }  catch (Exception e) {
            for (int index = 0; index < _cameraObservers.size(); ++index) {
                _cameraObservers.get(index).onObservedCamera(IKCVCameraObserver.CAMERA_CREATE_FAILED);
            }
            Log.e(LOG_TAG, "Failed: Open Camera");
            e.printStackTrace();
        }

        //在Open Camera失败无法打开摄像头时，通知观察者
        if (!isOpen()) {
            for (int index = 0; index < _cameraObservers.size(); ++index) {
                _cameraObservers.get(index).onObservedCamera(IKCVCameraObserver.CAMERA_CREATE_FAILED);
            }
            return;
        }

        //在Open Camera成功能打开摄像头时，配置相机
        Camera.Parameters params = _camera.getParameters();

        //首选 NV21
        _cameraFormat = _getCameraFormat(params);
        // Format must be on params before the later setParameters calls so the preview delivers
        // the format getFormat reports.
        params.setPreviewFormat(_cameraFormat);

        //视频显示交给代理来处理
        _setupPreviewTextureByOwner();

        //焦点模式
        _setupCameraFocusMode(params);

        //设置分辨率
        _setupCameraResolution(params, _cameraResolution);

        //设置闪光灯、场景模式、白平衡
        _setupCameraFlashMode(params, Camera.Parameters.FLASH_MODE_OFF);
        _setupCameraSceneMode(params, Camera.Parameters.SCENE_MODE_AUTO);
        _setupCameraWhiteBalance(params, Camera.Parameters.WHITE_BALANCE_AUTO);

        // The preview size is read after _setupCameraResolution has stored its choice in params.
        Camera.Size size = params.getPreviewSize(); //预览尺寸
        // The buffer is reused only when its length matches; for 1280x720 it must hold 1280 * 720
        // * 3 / 2 = 1,382,400 bytes.
        if (_cameraBuffer != null && _cameraBuffer.length != size.width * size.height * 3 / 2) {
            _cameraBuffer = null;
        }
        if (_cameraBuffer == null) {
            int length = size.width * size.height * 3 / 2;
            _cameraBuffer = new byte[length];
        }

        //应用以上设置
        try {
            // Any focus in progress is cancelled before the final parameters are applied; the
            // buffered callback is registered here, while startRunning supplies the buffer.
            _camera.cancelAutoFocus();
            _camera.setParameters(params);
            _camera.setPreviewCallbackWithBuffer(this);
        } catch (Exception e) {
            for (int index = 0; index < _cameraObservers.size(); ++index) {
                _cameraObservers.get(index).onObservedCamera(IKCVCameraObserver.CAMERA_CREATE_FAILED);
            }
            Log.e(LOG_TAG, "Failed: Camera setParameters");
            e.printStackTrace();
            return;
        }
        //此次将闪光灯设置为关，与上面设备闪光灯一致的
        _torchMode = Config.FLASH_OFF;
    }

    //选取相机支持的预览尺寸并设置
    private Camera.Size _getCameraResolution(Camera.Parameters params, int width, int height) {
        // Preview sizes are in sensor orientation, so a rotated sensor needs the request swapped;
        // 720P (720, 1280) becomes width 1280, height 720.
        if (90 == _cameraInfo.orientation || 270 == _cameraInfo.orientation) {
            int tmp = height;
            height = width;
            width = tmp;
        }

        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        // Sorting widest first means the fallback loop picks the largest size fitting inside the
        // request.
        Collections.sort(previewSizes, new ComparatorWidthDescend());

        Camera.Size support = null;
        int length = previewSizes.size() ;
        for (int index = 0; index < length; ++index) {
            Camera.Size size = previewSizes.get(index);
            if (size.width == width && size.height == height) {
                support = size;
                break;
            }
        }

        // With no exact match, the first size no larger than the request in both dimensions is
        // taken; for a 1280x720 request with only 1920x1080 and 960x540 offered, 960x540 is
        // chosen.
        if (support == null) {
            for (int index = 0; index < length; ++index) {
                Camera.Size size = previewSizes.get(index);
                if (size.width <= width && size.height <= height) {
                    support = size;
                    break;
                }
            }
        }
        params.setPreviewSize(support.width, support.height);
        return support;
    }

    public boolean isOpen() {
        return _camera != null;
    }

    //相机释放
    public void release() {
        // Stops the preview before releasing, and drops the buffer, so a later startRunning does
        // nothing until createCameraBuffer is called again.
        if (!isOpen()) {
            return;
        }

        stopRunning();
        _camera.release();
        _camera = null;
        _cameraBuffer = null;
    }

    public boolean isRunning() {
        return isOpen() && _isRunning;
    }

    //开始采集数据
    public void startRunning() {
        // A missing buffer makes start a silent no-op; observers are not told.
        if (isRunning() || _cameraBuffer == null) {
            return;
        }

        //打开相机(包括相机的配置)
        _setupCamera(_cameraInfo.facing);
        if (!isOpen()) {
            return;
        }

        //startPreview启动
        _camera.addCallbackBuffer(_cameraBuffer);
        _camera.startPreview();
        _isRunning = true;
        for (int index = 0; index < _cameraObservers.size(); ++index) {
            _cameraObservers.get(index).onObservedCamera(IKCVCameraObserver.CAMERA_START);
        }
    }

    //停止采集数据
    public void stopRunning() {
        // Observers hear CAMERA_STOP before the preview actually stops.
        if (!isRunning()) {
            return;
        }

        for (int index = 0; index < _cameraObservers.size(); ++index) {
            _cameraObservers.get(index).onObservedCamera(IKCVCameraObserver.CAMERA_STOP);
        }
        _isRunning = false;

        //stopPreview停止
        _camera.stopPreview();
        // Clears the callback set in _setupCamera, so no more frames reach onPreviewFrame.
        _camera.setPreviewCallback(null);
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped when no owner is set or the length differs from the current buffer,
        // for instance after the preview size changed.
        if (data == null || _iOwner == null || data.length != _cameraBuffer.length) {
            return;
        }

        getSampleBufferSize();
        Camera.Size size = _camera.getParameters().getPreviewSize();
        _iOwner.onPreviewFrame(data, size.width, size.height);
        // After the owner returns, the buffer goes back to the camera queue, so the owner must
        // finish with data before returning.
        _camera.addCallbackBuffer(_cameraBuffer);
    }

    public void createCameraBuffer(int width, int height) {
        // Allocates for 12 bits per pixel, the size of NV21 and YV12 frames; _setupCamera replaces
        // it if the chosen preview size differs.
        int length = width * height * 3 / 2;
        _cameraBuffer = new byte[length];
    }

    public void destroyCameraBuffer() {
        _cameraBuffer = null;
    }

    public void setResolution(int resolution) {
        // Only an open camera accepts a new resolution; it is applied by restarting when the
        // camera is running, otherwise on the next startRunning.
        if (!isOpen() || resolution == _cameraResolution) {
            return;
        }
        _cameraResolution = resolution;
        if (isRunning()) {
            stopRunning();
            startRunning();
        }
    }

    public int getResolution() {
        return _cameraResolution;
    }

    public void setCameraPosition(int position) {
        // Unlike setResolution this works on a closed camera, so the facing can be chosen before
        // the first startRunning.
        if (position == _cameraInfo.facing) {
            return;
        }

        _cameraInfo.facing = position;

        if (isRunning()) {
            stopRunning();
            startRunning();
        }
    }

    public int getCameraPosition() {
        return _cameraInfo.facing;
    }

    public void switchCamera() {
        // Any facing other than front switches to front, so only front and back alternate.
        int position =  Config.POSITION_FRONT == _cameraInfo.facing ? Config.POSITION_BACK : Config.POSITION_FRONT;
        setCameraPosition(position);
    }

    //判断是否支持闪光灯
    public boolean isSupportTorch() {
        // Reads parameters from _camera directly, so it needs an open camera.
        Camera.Parameters params = _camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        return (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH));
    }

    public void setTorchMode(int mode) {
        if (!isOpen() || mode == _torchMode) {
            return;
        }

        Camera.Parameters params = _camera.getParameters();
        // Any mode other than FLASH_ON maps to off; _torchMode changes only when the device
        // supports the chosen flash mode.
        String config = (Config.FLASH_ON == mode) ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (_setupCameraFlashMode(params, config)) {
            _camera.setParameters(params);
            _torchMode = mode;
        }
    }

    public int getTorchMode() {
        return _torchMode;
    }

    //摄像头所支持的相关功能
    public void setZoomFactor(int factor) {
        if (!isOpen()) {
            return;
        }

        try {
            // The restart reopens the camera through _setupCamera, so zoom is applied to the
            // freshly configured device.
            boolean isRunning = isRunning();
            if (isRunning) {
                stopRunning();
                startRunning();
            }

            Camera.Parameters params = _camera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }

            // Clamped to between 1 and getMaxZoom; with max 60, a request of 99 gives 60 and 0
            // gives 1.
            int config = Math.max(1, Math.min(params.getMaxZoom(), factor));
            params.setZoom(config);

            _camera.setParameters(params);
            _zoomFactor = config;
        }  catch (Exception e) {
            Log.e(LOG_TAG, "Failed: setZoomFactor");
            e.printStackTrace();
        }
    }

    public int zoomFactor() {
        return _zoomFactor;
    }

    public int zoomFactorMax() {
        // Reports 1 when the camera is closed, the same lower bound setZoomFactor uses.
        return isOpen() ? _camera.getParameters().getMaxZoom() : 1;
    }

    public void setFocusPoint(Point point) {
        if (!isOpen()) {
            return;
        }

        try {
            // Restarting reopens the camera, so a focus point set earlier is not kept and is
            // reapplied below.
            boolean isRunning = isRunning();
            if (isRunning) {
                stopRunning();
                startRunning();
            }

            //取消自动对焦
            _camera.cancelAutoFocus();
            Camera.Parameters params = _camera.getParameters();
            // Focus areas are set only when the device supports at least one, but the mode still
            // switches to auto and a focus pass starts; _focusPoint changes only in the supported
            // case.
            if (params.getMaxNumFocusAreas() > 0) {
                _focusPoint = point;
                params.setFocusAreas(_getFocusAreas(point));
            } else {
                Log.e(LOG_TAG, "Not support FocusAreas");
            }

            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            _camera.setParameters(params);
            // The result is reported to onAutoFocus on this object, which ignores it.
            _camera.autoFocus(this);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed: setFocusPoint");
            e.printStackTrace();
        }
    }

    public Point focusPoint() {
        return _focusPoint;
    }

    public void enableMirrored(boolean isMirrored) {
        _isMirrored = isMirrored;
    }

    public boolean isMirrored() {
        return _isMirrored;
    }

    public int getOrientation() {
        return _cameraInfo.orientation;
    }

    public int getFormat() {
        return _cameraFormat;
    }

    public void setFramePerSecond(int fps) {
        // The frame rate is held by the owner; with no owner, setting is ignored and
        // getFramePerSecond returns 0.
        if (_iOwner != null) {
            _iOwner.setFramePerSecond(fps);
        }
    }

    public int getFramePerSecond() {
        return _iOwner != null ? _iOwner.getFramePerSecond() : 0;
    }

    public Point getSampleBufferSize() {
        if (_camera == null) {
            return null;
        }
        // Returns null when the camera is closed; otherwise the size currently set in the camera's
        // parameters.
        Camera.Size size = _camera.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }

    public void setOwner(IKCVCameraProxy owner) {
        _iOwner = owner;
    }

    public IKCVCameraProxy getOwner() {
        return _iOwner;
    }

    public void addSessionObserver(IKCVCameraObserver observer) {
        _cameraObservers.add(observer);
    }

    public void removeSessionObserver(IKCVCameraObserver observer) {
        _cameraObservers.remove(observer);
    }

    public void onAutoFocus(boolean success, Camera camera) {}


    //按宽度降序排列
    private class ComparatorWidthDescend implements Comparator<Camera.Size> {
        public ComparatorWidthDescend() {}

        public int compare(Camera.Size s1, Camera.Size s2) {
            // Subtracting widths orders the widest first; sizes of equal width keep their order
            // because Collections.sort is stable.
            return s2.width - s1.width;
        }
    }
}
