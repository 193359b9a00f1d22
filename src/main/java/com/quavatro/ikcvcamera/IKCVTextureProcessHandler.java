/*
 * Contract for a render-thread step that takes an input texture and returns the texture to use
 * next.
 */
package com.quavatro.ikcvcamera;

/**
 * 渲染线程上对输入纹理的处理（如美颜）：返回处理后的纹理
 */
public interface IKCVTextureProcessHandler {
    void createGLResource(int width, int height);

    void destroyGLResource();

    int processTexture1(int width, int height, int texture, int orientation);
}
