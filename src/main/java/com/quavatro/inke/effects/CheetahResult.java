package com.quavatro.inke.effects;

/**
 * 一帧里检测到的一张人脸（由人脸检测回调 IKCVFaceDetectListener.faceDetectResult 给出）
 */
public class CheetahResult {
}
