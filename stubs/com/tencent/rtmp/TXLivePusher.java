/*
 * Stand-in for LiteAV's TXLivePusher (com.tencent.liteav:LiteAVSDK_Professional), whose camera,
 * encoder and GL pipeline are an Android native library that can't run here. It keeps its state
 * (config, preview view, process listener); the camera preview puts an empty video view in place,
 * and no frame reaches the process listener because there is no camera.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private VideoCustomProcessListener mProcessListener;
    private TXCloudVideoView mPreviewView;

    /** The SDK's hook for processing each camera frame as a GL texture. */
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        mProcessListener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
        if (view != null) {
            view.addVideoView();
        }
    }

    /** Ends the preview: the video view is taken away. */
    public void stopCameraPreview(boolean clearLastFrame) {
        if (mPreviewView != null) {
            mPreviewView.removeVideoView();
            mPreviewView = null;
        }
    }

    /** The stand-in pushes no stream, so there is nothing to stop. */
    public void stopPusher() {
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }
}
