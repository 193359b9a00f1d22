/*
 * Declares what a voice or video call component offers. This covers init and destroy, login and
 * logout reporting through ActionCallBack, placing, accepting, rejecting, cancelling and hanging
 * up calls, and rendering local camera and remote users into TXCloudVideoView. It also covers
 * microphone, speaker and video muting, sending gifts, and parameters for local video processing.
 * Parties registered with addListener receive the events declared in TRTCVideoCallListener.
 */
package zyxd.fish.live.ui.video;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface ITRTCVideoCall {
    int TYPE_UNKNOWN = 0;
    int TYPE_VOICE_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    /**
     * Outcome callback taken as a parameter by login and logout; onError carries a numeric code
     * and a message.
     */
    interface ActionCallBack {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    void init();

    void destroy();

    void addListener(TRTCVideoCallListener listener);

    void removeListener(TRTCVideoCallListener listener);

    void login(int sdkAppId, String userId, String userSig, ActionCallBack actionCallBack);

    void setHandsFree(boolean useHandsFree);

    void setMicMute(boolean setMute);

    void muteLocalVideo(Boolean mute);

    void logout(ActionCallBack actionCallBack);

    void call(String userId, int callType, int sdkAppId, String userSig, String roomId, String host, Context context, int renderMode);

    void reject();

    void openCamera(boolean cameraId, TXCloudVideoView videoView);

    void switchCamera(boolean cameraId);

    void closeCamera();

    void openCamera2(String userId, TXCloudVideoView txCloudVideoView);

    void startRemoteView(String userId, TXCloudVideoView txCloudVideoView);

    void stopRemoteView(String userId);

    void onCallingCancel(String roomId);

    void accept(String userId, String s, String roomId, Context context, int type);

    void sendGift(String senderId, String giftId);

    void setVideoMuteImage(Bitmap bitmap, int FPS);

    void setLocalVideoProcessListener(final int pixelFormat, final int bufferType, int width,
                                      int height,int fps,
                                      int gop, int rotation,
                                      int mirror, int fillMode, int encoderProfile,
                                      int encoderMode,int bps);

    void hangup(String s, int type, int roomId);
}
