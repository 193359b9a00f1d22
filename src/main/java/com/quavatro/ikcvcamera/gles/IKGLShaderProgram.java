/*
 * Builds one shader program that draws a texture as a full clip-space quad, transformed by a
 * caller-supplied 4x4 matrix. The constructor picks the fragment shader by type and caches the
 * locations; drawPicture binds, draws and unbinds in one call. Create, use and release it only on
 * a thread whose EGL context is current.
 */
package com.quavatro.ikcvcamera.gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 把一张纹理画满当前表面的着色程序：type 0 为 2D 纹理，1 为相机的外部纹理（OES）
 */
public class IKGLShaderProgram {

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * External (OES) textures need the extension directive and samplerExternalOES; sampling them
     * through sampler2D does not work.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * The four corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right)
     * cover clip space from -1 to 1.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Paired index by index with VERTICES, so (-1,-1) samples (0,0) and (1,1) samples (1,1); with
     * an identity matrix, the whole texture fills the surface.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private int program;
    private final int aPosition;
    private final int aTextureCoord;
    private final int uMVPMatrix;
    private final FloatBuffer vertexBuffer = toBuffer(VERTICES);
    private final FloatBuffer texBuffer = toBuffer(TEX_COORDS);

    public IKGLShaderProgram(int type) {
        program = createProgram(VERTEX_SHADER, type == 1 ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
        aPosition = GLES20.glGetAttribLocation(program, "aPosition");
        aTextureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        uMVPMatrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    /**
     * target must match the program's kind: GL_TEXTURE_2D for type 0, or GL_TEXTURE_EXTERNAL_OES
     * for type 1. mvpMatrix is read as 16 floats in column-major order.
     */
    public void drawPicture(int target, int texture, float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        // sTexture is never assigned, so it keeps its default value 0 and samples unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);
        GLES20.glEnableVertexAttribArray(aPosition);
        // Two floats per vertex, with a stride of 8 bytes (2 × 4). Client-side buffers are read at
        // draw time, so these final fields must keep them alive.
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoord);
        GLES20.glVertexAttribPointer(aTextureCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTextureCoord);
        // Unbinding the texture and clearing the program keep later GL code from sampling this
        // texture or drawing with this program by accident.
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    private static FloatBuffer toBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 after put; otherwise the attribute pointer would start past the end of the
        // data.
        buffer.put(data).position(0);
        return buffer;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static int createProgram(String vertex, String fragment) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertex);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        int prog = GLES20.glCreateProgram();
        GLES20.glAttachShader(prog, vs);
        GLES20.glAttachShader(prog, fs);
        GLES20.glLinkProgram(prog);
        // The shaders are flagged for deletion right after linking; GL keeps them while they are
        // attached and frees them together with the program.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        return prog;
    }
}
