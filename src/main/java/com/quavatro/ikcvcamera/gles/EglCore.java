/*
 * Copyright 2013 Google Inc. All rights reserved.
 *
 * Licensed under the Apache License, Version 2.0 (the "License");
 * you may not use this file except in compliance with the License.
 * You may obtain a copy of the License at
 *
 *      http://www.apache.org/licenses/LICENSE-2.0
 *
 * Unless required by applicable law or agreed to in writing, software
 * distributed under the License is distributed on an "AS IS" BASIS,
 * WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.
 * See the License for the specific language governing permissions and
 * limitations under the License.
 */
package com.quavatro.ikcvcamera.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * EGL 显示、配置与上下文（Grafika 的 EglCore）：创建窗口/离屏表面，切换当前表面
 */
public final class EglCore {

    /**
     * Both start as the EGL "no" sentinels, so release() can tell whether a display was ever
     * obtained.
     */
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    /**
     * Chosen in the constructor; every window and pbuffer surface is created with it, so surfaces
     * match the context.
     */
    private EGLConfig mEGLConfig = null;

    public EglCore() {
        // With no share context, the new context shares no textures or buffers with any other
        // context.
        this(null);
    }

    public EglCore(EGLContext sharedContext) {
        if (sharedContext == null) {
            // A null share context becomes EGL_NO_CONTEXT, which eglCreateContext takes as "share
            // nothing".
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // The major and minor versions land in version[0] and version[1] and are not checked
        // afterwards.
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            mEGLDisplay = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        // Asks for 8-bit RGBA, ES 2 rendering, and EGL_RECORDABLE_ANDROID, so surfaces can also
        // feed a video encoder's input Surface.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only the first matching config is taken; zero matches or a failed call throws.
        if (!EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0)
                || numConfigs[0] <= 0) {
            throw new RuntimeException("unable to find RGB8888 ES2 EGL config");
        }
        mEGLConfig = configs[0];
        // Client version 2 must agree with the ES2 renderable bit requested in attribList.
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mEGLConfig, sharedContext, contextAttribs, 0);
        // eglCreateContext returns EGL_NO_CONTEXT on failure, so this error check is what turns
        // that result into an exception.
        checkEglError("eglCreateContext");
    }

    public void release() {
        // Skips the EGL calls once the display has been reset to the sentinel, so a second
        // release() only resets the fields again.
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context from this thread first, so destroying it is not deferred while
            // it is still current.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEGLDisplay);
        }
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLConfig = null;
    }

    public EGLContext getContext() {
        return mEGLContext;
    }

    public void releaseSurface(EGLSurface eglSurface) {
        EGL14.eglDestroySurface(mEGLDisplay, eglSurface);
    }

    public EGLSurface createWindowSurface(Object surface) {
        // Only a Surface or a SurfaceTexture is accepted; anything else fails fast, with its
        // toString in the message.
        if (!(surface instanceof Surface) && !(surface instanceof android.graphics.SurfaceTexture)) {
            throw new RuntimeException("invalid surface: " + surface);
        }
        // An empty attribute list means the window's own size and format apply.
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surface,
                surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
        return eglSurface;
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        // A pbuffer's size is fixed at creation; for example, width 1 and height 1 gives a minimal
        // surface that only lets the context be made current.
        int[] surfaceAttribs = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, mEGLConfig, surfaceAttribs, 0);
        checkEglError("eglCreatePbufferSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
        return eglSurface;
    }

    public void makeCurrent(EGLSurface eglSurface) {
        // Binds the context to the calling thread for both drawing and reading; EGL allows a
        // context to be current on one thread at a time, so a call from a second thread fails
        // here.
        if (!EGL14.eglMakeCurrent(mEGLDisplay, eglSurface, eglSurface, mEGLContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /**
     * Returns false instead of throwing, leaving the caller to decide what to do, for example when
     * the window is gone.
     */
    public boolean swapBuffers(EGLSurface eglSurface) {
        return EGL14.eglSwapBuffers(mEGLDisplay, eglSurface);
    }

    public int querySurface(EGLSurface eglSurface, int what) {
        int[] value = new int[1];
        // If the query fails, value[0] keeps its initial 0, and that 0 is returned.
        EGL14.eglQuerySurface(mEGLDisplay, eglSurface, what, value, 0);
        return value[0];
    }

    private void checkEglError(String msg) {
        int error;
        // eglGetError also resets the thread's error to EGL_SUCCESS, so each check sees only
        // errors raised since the previous read.
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }
}
