/*
 * Contract for consuming each finished frame texture on the render thread, with hooks for GL setup
 * and teardown.
 */
package com.quavatro.ikcvcamera;

import com.quavatro.ikcvcamera.gles.EglCore;

/**
 * 渲染线程上接收每帧处理完的纹理（如推流）
 */
public interface IKCVTextureOutputHandler {
    void createGLResource(int width, int height);

    void destroyGLResource();

    void processTexture(EglCore egl, int texture, int orientation);
}
