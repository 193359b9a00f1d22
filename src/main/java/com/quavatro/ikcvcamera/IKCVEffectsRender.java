/*
 * Shows a camera preview on a TextureView through OpenGL ES, with optional texture processing
 * before and after display. The TextureView callbacks drive the lifecycle: when a surface appears,
 * camera buffers are created, the instance registers as camera observer and sensor listener, and
 * GL setup is posted to a dedicated render thread; when the surface is destroyed these steps are
 * undone and that thread is stopped. Each preview frame is copied and a draw is posted to the
 * render thread. The draw renders the camera's external texture into an offscreen texture, lets
 * the input handler replace it, draws the result to the window and then passes it to the output
 * handler. The beauty, reshape and effect switches are encoded as JSON and applied by the custom
 * processor on the render thread.
 */
package com.quavatro.ikcvcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;

import com.quavatro.ikcvcamera.gles.IKCVGLThread;
import com.quavatro.ikcvcamera.gles.IKGLShaderProgram;
import com.quavatro.ikcvcamera.gles.IKGLTools;
import com.quavatro.ikcvcamera.gles.WindowSurface;
import com.quavatro.ikcvcamera.utils.SensorOrientation;
import com.quavatro.ikcvcamera.utils.SensorOrientationListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the TextureView listener, the orientation listener, and the camera's owner and
 * session observer, so view lifecycle, sensor readings and camera frames all meet here.
 */
public class IKCVEffectsRender implements TextureView.SurfaceTextureListener, SensorOrientationListener, IKCVCameraProxy, IKCVCameraObserver{
    private final String  TAG = "IKCVEffectRender";

    /**
     * Lets create and destroy each run only once per surface lifetime; create sets it after
     * queuing GL setup, and destroy clears it first.
     */
    private boolean                 _isCreated = false;
    private int                     _surfaceWidth, _surfaceHeight;
    /**
     * Offscreen texture size, taken from the camera sample size with its axes swapped; both stay 0
     * until the session-started notification arrives.
     */
    private int                     _texWidth, _texHeight;
    private Context                 _contextAPP = null;
    private WindowSurface           _textureWindow;

    /**
     * Started in the constructor; destroy halts, joins and nulls it, and create builds and starts
     * a new one if it is null.
     */
    private IKCVGLThread            _glThread = new IKCVGLThread();
    private IKCVCamera 				_camera = null;
    private SensorOrientation 		_sensor = new SensorOrientation();

    /**
     * Camera frames arrive in this external OES texture through _surfaceTexture; the internal 2D
     * texture and its framebuffer are the offscreen target of the first pass.
     */
    private int 		_texEXTDisplayID = -1;
    private int 		_texInternalID = -1;
    private int         _framebuffer = -1;
    private SurfaceTexture _surfaceTexture = null;

    /**
     * _mvpTexture mirrors and rotates the camera image; _mvpSurface fits the offscreen texture to
     * the window.
     */
    private final float[]           _mvpTexture = new float[16];
    private final float[]           _mvpSurface = new float[16];

    private IKGLShaderProgram       _program, _programEXT;
    private IKCVTextureProcessHandler _handlerInput;
    private IKCVTextureOutputHandler _handlerOutput;
    IKCVTextureCustomProcess mCustomProcess;
    /**
     * Phone rotation snapped to 0, 90, 180 or 270 by onOrientationChange; -1 until the first known
     * reading.
     */
    private int                     _orientationPhone = -1;
    /**
     * Orientation and mirror flag last used to build _mvpTexture, so the matrix is rebuilt only
     * when either one changes.
     */
    private int                     _orientationCamera = -1;
    private boolean                 _isDataAndTexMirroredY = false;
    /**
     * Reused copy of the latest preview frame, reallocated only when the frame length changes.
     */
    private byte[]                  _data = null;

    /**
     * Keys for reshape(), indexed 0 to 9; any other index throws ArrayIndexOutOfBoundsException
     * before anything is posted.
     */
    String[]  reshape = new String[]{
            "reshape_facethin",  "reshape_eyeenlarge",
            "reshape_forehead",  "reshape_nosethin",
            "reshape_mouth",  "reshape_facelittle",
            "reshape_chin", "reshape_facenarrow",
            "reshape_cheek", "reshape_jaw"};

/**
    在构造方法中, 内部会创建IKCVCamera对象
 */
    public IKCVEffectsRender(Context context){
        _contextAPP = context;
        _camera = new IKCVCamera();
        mCustomProcess = new IKCVTextureCustomProcess(_contextAPP);
        _camera.setOwner(this);
        _glThread.start();
    }
/**
    在构造方法中, IKCVCamera对象从外部传入
 */
    public IKCVEffectsRender(Context context, IKCVCamera camera){
        _contextAPP = context;
        mCustomProcess = new IKCVTextureCustomProcess(context);
        _camera = camera;
        // A null camera is accepted here, and setOwner is skipped for it.
        if (camera != null) {
            _camera.setOwner(this);
        }
        _glThread.start();
    }

    /**
     * Only the camera is released; GL objects and the render thread are freed by destroy when the
     * surface goes away.
     */
    public void release(){
        if (_camera != null) {
            _camera.release();
        }
    }

    public void runOnRenderThread(Runnable runnable){
        _glThread.runOnRenderThread(runnable);
    }

    public void drawFrame(final byte[] data, final int width, final int height){
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                // Orientation and mirroring are read when the task runs on the render thread, not
                // when drawFrame is called.
                drawFrameInternal(data, width, height, _camera.getOrientation(), _camera.isMirrored());
            }
        });
    }

    public IKCVCamera camera(){
        return _camera;
    }

    /**
     * 设置纹理处理器
     */
    public void setInputTextureProcessor(final IKCVTextureProcessHandler proxy){
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                // The old handler's GL resources are destroyed before the new handler creates its
                // own at the current texture size, so a handler set before the size is known
                // receives whatever _texWidth/_texHeight hold at that point.
                if (_handlerInput != null){
                    _handlerInput.destroyGLResource();
                }
                _handlerInput = proxy;
                _handlerInput.createGLResource(_texWidth, _texHeight);
            }
        });
    }

    /**
     * 设置输出纹理处理器
     */
    public void setOutputTextureProxy(final IKCVTextureOutputHandler proxy){
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                // Same swap as in setInputTextureProcessor, for the handler that receives the
                // final texture after it is shown.
                if (_handlerOutput != null){
                    _handlerOutput.destroyGLResource();
                }
                _handlerOutput = proxy;
                _handlerOutput.createGLResource(_texWidth, _texHeight);
            }
        });
    }

    public void loadImage(String strPath, int textureID, boolean recycle){
        try {
            FileInputStream fis = new FileInputStream(strPath);
            Bitmap bmp = BitmapFactory.decodeStream(fis);
            // This must run where a GL context is current, for example inside runOnRenderThread.
            // The upload uses unit 1 and then switches back to unit 0, which both drawing passes
            // use. A file that cannot be decoded leaves the texture unchanged, and a missing file
            // is only logged.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);

            if(bmp != null) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "loadImage faild: "+strPath );
        }
    }

    private void glInit(Surface surface, int width, int height){
        _textureWindow = _glThread.createSurfaceWindow(surface, width, height);
        // The window surface is made current first because every GL object created below belongs
        // to its context.
        _textureWindow.makeCurrent();

        _texEXTDisplayID = IKGLTools.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        _surfaceTexture = new SurfaceTexture(_texEXTDisplayID);

        // 0: program for 2D textures, 1: program for external OES textures
        _program = new IKGLShaderProgram(0);
        _programEXT = new IKGLShaderProgram(1);

        // Started only after the SurfaceTexture exists, so getSurfaceTexture returns it from here
        // on.
        _camera.startRunning();
        // This posts another task instead of running now, so the custom processor creates its
        // resources after glInit returns.
        setInputTextureProcessor(mCustomProcess);

        // The offscreen texture and framebuffer use _texWidth/_texHeight as they stand at this
        // moment.
        _texInternalID = IKGLTools.createTextureWithSize(GLES20.GL_TEXTURE_2D, _texWidth, _texHeight);
        _framebuffer = IKGLTools.createFramebuffer(_texInternalID, 0);

        IKGLTools.glCheckError("GL Thread glRender3333333333");

        glUpdateMatrixSurface();
        glUpdateMatrixTexture();
    }

    public void beautyWhite(boolean enable){
        // The JSON is built on the calling thread and applyParams only runs on the render thread,
        // in order with the frames. Each call sends the handdetect folder as both resource_path
        // and temp_path.
        String path = _contextAPP.getExternalFilesDir(null).getAbsolutePath() + File.separator + "handdetect";
        JSONObject object = new JSONObject();
        try {
            object.put("resource_path", path);
            object.put("temp_path", path);
            object.put("beauty_white", enable ? 1 : 0);
            final String strParam =  object.toString();
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    mCustomProcess.applyParams(4003, true,strParam );
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void smooth(boolean enable){
        String path = _contextAPP.getExternalFilesDir(null).getAbsolutePath() + File.separator + "handdetect";
        JSONObject object = new JSONObject();
        try {
            object.put("resource_path", path);
            object.put("temp_path", path);
            // enable maps to 1 or 0, and the second applyParams argument stays true either way, as
            // in beautyWhite.
            object.put("beauty_smooth", enable ? 1 : 0);
            final String strParam =  object.toString();
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    mCustomProcess.applyParams(4003, true,strParam );
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void specialEffect(final boolean enable){
        String path = _contextAPP.getExternalFilesDir(null).getAbsolutePath() + File.separator + "handdetect"+ File.separator +"KissMe.zip";
        JSONObject object = new JSONObject();
        try {
            // Unlike the beauty switches, enable is passed through to applyParams, and disabling
            // sends an empty path instead of the zip location.
            object.put("path", enable ? path : "");
            final String strParam =  object.toString();
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    mCustomProcess.applyParams(5003, enable,strParam );
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reshape(boolean enable, int index){
        String path = _contextAPP.getExternalFilesDir(null).getAbsolutePath() + File.separator + "handdetect";
        JSONObject object = new JSONObject();
        try {
            object.put("resource_path", path);
            object.put("temp_path", path);
            // One key per call; for example, index 1 with enable true sends reshape_eyeenlarge set
            // to 1, together with the resource paths.
            object.put(reshape[index], enable ? 1 : 0);
            final String strParam =  object.toString();
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    mCustomProcess.applyParams(4003, true,strParam );
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void  glUninit(){
        // Runs on the render thread; it resets the ids to -1, releases and drops both programs,
        // and stops the camera partway through teardown.
        _textureWindow = null;
        IKGLTools.destroyTexture(_texEXTDisplayID);
        _texEXTDisplayID = -1;
        IKGLTools.destroyTexture(-1);
        _program.release();
        _program = null;
        _programEXT.release();
        _programEXT = null;
        _camera.stopRunning();
        IKGLTools.destroyTexture(_texInternalID);
        _texInternalID = -1;
        IKGLTools.destroyFramebuffer(_framebuffer);
        _framebuffer = -1;

        _surfaceTexture = null;
    }

    private void drawFrameInternal(byte[] data, int width, int height, int orientationCamera, boolean isDataAndTexMirroredY){
        // The texture matrix is rebuilt only when the mirror flag or the camera orientation
        // differs from the previous frame.
        if (isDataAndTexMirroredY != _isDataAndTexMirroredY || orientationCamera != _orientationCamera){
            _orientationCamera = orientationCamera;
            _isDataAndTexMirroredY = isDataAndTexMirroredY;
            glUpdateMatrixTexture();
        }
        try {
            // Latches the newest camera image into the OES texture; a failure is only logged, and
            // the frame goes on with whatever the texture already holds.
            _surfaceTexture.updateTexImage();
        }catch (RuntimeException exc) {
            Log.e(TAG, "GL Thread glRender updateTexImage exception:" + exc.toString());
        }
        IKGLTools.glCheckError("GL Thread glRender111111");

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _framebuffer);
        GLES20.glViewport(0, 0, _texWidth, _texHeight);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // First pass: _mvpTexture mirrors and rotates the camera image into the offscreen texture.
        _programEXT.drawPicture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,_texEXTDisplayID, _mvpTexture);

        IKGLTools.glCheckError("GL Thread glRender222222");

        int texTemp = _texInternalID;
        // The handler receives the offscreen texture with height and width passed in that order,
        // plus the snapped phone orientation. A result of 0 or less falls back to the unprocessed
        // offscreen texture.
        if (_handlerInput != null){
            texTemp = _handlerInput.processTexture1(height, width, _texInternalID, _orientationPhone);
            IKGLTools.glCheckError("GL Thread glRender delegate processInput texture");
        }
        if (texTemp <= 0){
            texTemp = _texInternalID;
        }

        // Rebinding framebuffer 0 makes the window surface the target of the second pass.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if (_textureWindow != null){
            _textureWindow.makeCurrent();
        }
        IKGLTools.glCheckError("GL Thread glRender3333333");
        GLES20.glViewport(0, 0, _surfaceWidth, _surfaceHeight);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Second pass: _mvpSurface fits the texture to the window, and swapBuffers presents it.
        _program.drawPicture(GLES20.GL_TEXTURE_2D, texTemp, _mvpSurface);
        _textureWindow.swapBuffers();

        if (_handlerOutput != null){
            // Runs after presentation; the output handler gets the same texture that was shown,
            // plus the render thread's EGL object.
            _handlerOutput.processTexture(_glThread.getEgl(), texTemp, _orientationPhone);
            IKGLTools.glCheckError("GL Thread glRender delegate processOutput texture");
        }else{
            IKGLTools.glCheckError("GL Thread glRender");
        }
    }

    private void create(final Surface surface, final int width, final int height){
        if (_isCreated){
            Log.e(TAG, "Duplicate Operator, Already created IKCVCameraRender object");
            return;
        }

        // Runs on the thread that delivers the TextureView callback. The camera buffer is sized to
        // the view, and GL setup is only queued, so _isCreated becomes true before glInit has run.
        _camera.createCameraBuffer(width,height);
        _camera.addSessionObserver(this);
        _sensor.create(_contextAPP, this);

        // Needed after a destroy, which leaves _glThread null.
        if (_glThread == null) {
            _glThread = new IKCVGLThread();
            _glThread.start();
        }

        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                glInit(surface, width, height);
            }
        });

        _isCreated = true;
    }

    private void glUpdateMatrixTexture(){
        Matrix.setIdentityM(_mvpTexture, 0);
        // The x axis is flipped unless the mirror flag is set, and then the matrix is rotated by
        // minus the camera's current orientation. For example, orientation 90 with the flag false
        // gives scale (-1, 1) followed by a -90 degree rotation about z.
        Matrix.scaleM(_mvpTexture, 0, _isDataAndTexMirroredY? 1 : -1, 1, 1);
        Matrix.rotateM(_mvpTexture, 0, -_camera.getOrientation(), 0, 0, 1);
    }

    private void glUpdateMatrixSurface(){
        // The two factors divide the x and y scale, and the translate moves by half of one minus
        // each factor; for example, factors (1, 1) leave the identity matrix.
        float[] result = IKGLTools.inputSizeScale(_texWidth, _texHeight, _surfaceWidth, _surfaceHeight);
        Matrix.setIdentityM(_mvpSurface, 0);
        Matrix.scaleM(_mvpSurface, 0, 1/result[0], 1/result[1], 1);
        Matrix.translateM(_mvpSurface, 0, (1 - result[0]) * 0.5f, (1 - result[1]) * 0.5f, 0);
    }

    private void destroy(){
        if (!_isCreated){
            return;
        }

        // Cleared first, so a second destroy or a late session-started event does nothing.
        _isCreated = false;

        _sensor.destroy();
        _camera.removeSessionObserver(this);
        _camera.destroyCameraBuffer();

        // Teardown runs in reverse order from create: sensor, observer and camera buffer are
        // handled on the calling thread, then glUninit is queued ahead of halt. join blocks the
        // caller until the render thread ends.
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                glUninit();
            }
        });

        try {
            _glThread.halt();
            _glThread.join();
            _glThread = null;

        } catch (InterruptedException e) {
            // If the join is interrupted, the error is logged and _glThread stays set.
            Log.e(TAG, "Failed: Camera Thread join");
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // The size is recorded before create, so glInit and glUpdateMatrixSurface read it.
        _surfaceWidth = width;
        _surfaceHeight = height;
        create(new Surface(surface), width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int width, final int height) {
        if (_surfaceWidth != width || _surfaceHeight != height){
            // The fields and the matrix are updated together in one render-thread task, between
            // frames.
            runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    _surfaceWidth = width;
                    _surfaceHeight = height;
                    glUpdateMatrixSurface();
                }
            });
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        destroy();
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onObservedCamera(int state) {
        switch (state){
            // camera session started
            case 0:{
                // Ignored until create has run.
                if (!_isCreated){
                    return;
                }
                Point sampleSize = _camera.getSampleBufferSize();
                _sensor.start();
                // Axes are swapped; for example, a 1280x720 sample gives a texture 720 wide and
                // 1280 high, and the surface matrix is rebuilt for that size.
                _texWidth = sampleSize.y;
                _texHeight = sampleSize.x;
                glUpdateMatrixSurface();
                break;
            }
            // camera session stopped
            case 1:{
                // Orientation updates stop with the session and resume at the next session start.
                _sensor.stop();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return _surfaceTexture;
    }

    @Override
    public void setFramePerSecond(int n) {

    }

    @Override
    public int getFramePerSecond() {
        return 0;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final int width, final int height) {
        if (_data == null || _data.length != data.length){
            _data = new byte[data.length];
        }
        try {
            System.arraycopy(data, 0 ,_data, 0, data.length);
        } catch (Exception e) {
            // If the copy fails, the error is logged and the draw is still posted with the
            // buffer's previous contents.
            Log.e(TAG, "Error: copy data onPreviewFrame! " + e.toString());
        }

        drawFrame(_data, width, height);
    }

    @Override
    public void onOrientationChange(int degree) {
        synchronized (this) {
            if (degree == OrientationEventListener.ORIENTATION_UNKNOWN) return;
            // Rounds to the nearest multiple of 90, with 45-degree ties going up, and wraps 360 to
            // 0. For example, 100 gives 145/90 = 1, so 90; 330 gives 375/90 = 4, so 360 and then
            // 0. Unknown readings keep the previous value.
            _orientationPhone = ((degree + 45) / 90 * 90) % 360;
        }
    }
}
