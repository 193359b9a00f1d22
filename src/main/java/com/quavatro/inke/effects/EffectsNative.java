/*
 * Static bindings to the ikcveffects native library, which the static block loads on first use of
 * the class. The methods cover initialization with a model path and asset manager, detect and
 * effect listener registration, per-frame input through detect or process, output sizing, effect
 * parameters, search paths, licensing and teardown with uninit. Integer type and mask arguments
 * select the native component being addressed. The inference masks are distinct powers of two, so
 * several can be combined with bitwise OR.
 */
package com.quavatro.inke.effects;

import android.content.res.AssetManager;

public class EffectsNative {

    /**
     * Each mask is a single bit, from 1 up to 128; for example, gesture plus segment is 1 | 2 = 3.
     */
    public static int IKCV_INFER_MASK_GUESTURE = 1;  //手势
    public static int IKCV_INFER_MASK_SEGMENT = 2;   // 背景虚化
    public static int IKCV_INFER_MASK_FACEALIMENT = 4;   //人脸
    public static int IKCV_INFER_MASK_LIPSEGMENT = 8;


    public static int IKCV_INFER_MASK_EXPRESSION = 16;
    public static int IKCV_INFER_MASK_STAR = 32;
    public static int IKCV_INFER_MASK_HANDPOINT = 64;
    public static int IKCV_INFER_MASK_GUESTURE_EX = 128;


    static {
        System.loadLibrary("ikcveffects");
    }

    public static void setOutput(int type, int width, int height, int rotation) {
        // Convenience form that forwards a null matrix to the five-argument native overload.
        setOutput(type, width, height, rotation, null);
    }

    public static native int init(Object activity, String modelPath, int width, int height,
            AssetManager assetMgr);

    public static native int detect(int inputTexture, byte[] nv21Data, int imageWidth,
            int imageHeight, int imageFormat, int rotation, int imageIndex, boolean mirror,
            long timestamp);

    public static native int addDetectListener(int type, int priority, DetectListener listener);

    public static native void removeDetectListener(int maskType, int priority, int listener);

    public static native void addListener(int effectType, IKCVEffectsListener listener, int index);

    public static native void setOutput(int server_part, int outW, int outH, int rotation,
            float[] matrix);

    public static native void updateFrameData(int server_part, int frameIndex);

    public static native void glReadPixels(int x, int y, int width, int height, int format, int type);

    public static native void resize(int type, int width, int height);

    public static native void applyEffectParam(int id, int maskType, boolean enable,
            String content, int direction);

    public static native void handdetectorInit(String handdetectModel, int modelType);
    public static native void initDetector(int type, String modelPath, int modelType,
            FaceDetectorConfig config);
    public static native void removeSearchPath(int type, String searchPath);
    public static native void addSearchPath(int type, String searchPath);

    public static native void uninit(int type);

    public static native String version();

    public static native int checkLicense(String license);

    public static native void debugMode(boolean mode, Object utils, String license);

    public static native int process(int type, int inputTexture, float[] matrix, long timestamp);

    /**
     * Carries the face detect listener into initDetector through one public field.
     */
    public static class FaceDetectorConfig {
        public IKCVFaceDetectListener detectListener;
        public FaceDetectorConfig(IKCVFaceDetectListener listener) {
            detectListener = listener;
        }
    }

    public interface DetectListener {
        void detectResult(String result);
    }



    /**
     * Clockwise rotations in quarter turns, with ordinals 0 through 3.
     */
    public enum frameRotate {
        CLOCK_ROTATE_0, CLOCK_ROTATE_90, CLOCK_ROTATE_180, CLOCK_ROTATE_270
    }
}
