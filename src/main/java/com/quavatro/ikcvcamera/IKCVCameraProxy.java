/*
 * Receives raw preview frames with their size, holds a frame rate, and supplies a SurfaceTexture.
 */
package com.quavatro.ikcvcamera;

import android.graphics.SurfaceTexture;

public interface IKCVCameraProxy {
    public void onPreviewFrame(byte[] data, int width, int height);
    public void setFramePerSecond(int fps);
    public int getFramePerSecond();
    public SurfaceTexture getSurfaceTexture();
}
