/*
 * Events a call component delivers to listeners registered through ITRTCVideoCall.addListener.
 * They cover incoming invitations with a call type, rejection, busy line, no response,
 * cancellation, timeout and call end, users entering and leaving, audio and video availability,
 * volume levels keyed by string, received gifts and errors.
 */
package zyxd.fish.live.ui.video;

import java.util.Map;

public interface TRTCVideoCallListener {
    void onLineBusy(String userId);

    void onCallingCancel();

    void onCallingTimeout();

    void onReceiveGift(String giftId, String userId);

    void onCallEnd();

    void onNoResp(String userId);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserVoiceVolume(Map<String, Integer> userVolumes);

    void onReject(String userId);

    void onError(int errCode, String errInfo);

    void onInvited(String userId, int type);

    void onUserAudioAvailable(String userId, boolean isVideoAvailable);


}
