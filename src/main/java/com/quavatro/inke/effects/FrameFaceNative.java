/*
 * Native bindings that create a timestamped frame face record, add faces to it by its integer id,
 * and release it.
 */
package com.quavatro.inke.effects;

public class FrameFaceNative {
    static {
        System.loadLibrary("ikcveffects");
    }

    public static native int newFrameFaceData(long timestamp);

    public static native void addFace(int frameFaceId, int index, float[] points, float[] rect, float score, boolean front_cameris);


    public static native void releaseFrameData(int handleId);

}
