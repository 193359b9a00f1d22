/*
 * Wraps the native effects library as a texture process handler. createGLResource initializes it,
 * applyParams forwards effect settings, processTexture1 sends each frame through it, and
 * destroyGLResource shuts it down. The inited flag gates the other calls, so before init or after
 * destroy, parameters are dropped and frames pass through unchanged.
 */
package com.quavatro.ikcvcamera;

import android.content.Context;

import com.quavatro.inke.effects.EffectsNative;

import java.io.File;

/**
 * 美颜纹理处理：交给映客特效库（EffectsNative），applyParams 设置美白、磨皮、瘦脸等参数
 */
public class IKCVTextureCustomProcess implements IKCVTextureProcessHandler {

    private static final int EFFECT_TYPE = 0;
    private final Context context;
    private boolean inited;

    public IKCVTextureCustomProcess(Context context) {
        // Keeps the application context so the handler holds no reference to a short-lived
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void createGLResource(int width, int height) {
        File dir = context.getExternalFilesDir(null);
        // The model path prefers external app storage and falls back to internal files when that
        // storage is unavailable.
        String modelPath = dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        EffectsNative.init(context, modelPath, width, height, context.getAssets());
        inited = true;
    }

    public void applyParams(int id, boolean enable, String param) {
        if (!inited) {
            return;
        }
        EffectsNative.applyEffectParam(id, EFFECT_TYPE, enable, param, 0);
    }

    @Override
    public int processTexture1(int width, int height, int texture, int orientation) {
        if (!inited) {
            return texture;
        }
        EffectsNative.resize(EFFECT_TYPE, width, height);
        return EffectsNative.process(EFFECT_TYPE, texture, null, System.nanoTime());
    }

    @Override
    public void destroyGLResource() {
        if (inited) {
            EffectsNative.uninit(EFFECT_TYPE);
            inited = false;
        }
    }
}
