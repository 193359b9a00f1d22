/*
 * Callback receiving an array of face results; the default does nothing.
 */
package com.quavatro.inke.effects;

public interface IKCVFaceDetectListener {

    default void faceDetectResult(CheetahResult [] results) {}
}
