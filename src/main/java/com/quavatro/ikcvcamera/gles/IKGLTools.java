/*
 * Static native OpenGL helpers backed by the IKCVCamera library, which the static block loads when
 * the class is first initialized. The methods create and destroy textures, framebuffers and array
 * buffers, passing them around as integer handles, and check GL error and framebuffer state.
 */
package com.quavatro.ikcvcamera.gles;

public class IKGLTools {
    public static native void glCheckError(String op);
    public static native float[]  inputSizeScale(float int_w, float int_h, float inputframe_w,
            float inputframe_h);
    public static native int  createTexture(int height);
    public static native int  createTextureWithSize(int texTarget, int textureWidth, int textureHeight);

    public static native void destroyTexture(int texture);
    public static native int  createFramebuffer(int width, int height);
    public static native void destroyFramebuffer(int framebuffer);
    public static native boolean glCheckFramebufferIsComplete();
    public static native int createArrayVertexBuffer();
    public static native int createArrayTexCoordBuffer();
    public static native void destroyArrayBuffer(int buffer);
    static {
        System.loadLibrary("IKCVCamera");
    }

}
