/*
 * Status codes passed to onObservedCamera: creation failed, started or stopped.
 */
package com.quavatro.ikcvcamera;

public interface IKCVCameraObserver {
    public static final int CAMERA_CREATE_FAILED = -1;
    public static final int CAMERA_START         = 0;
    public static final int CAMERA_STOP          = 1;

    public void onObservedCamera(int status);
}
