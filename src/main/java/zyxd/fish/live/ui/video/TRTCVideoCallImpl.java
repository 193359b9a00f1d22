package zyxd.fish.live.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1v1 音视频通话：在本进程内保存通话状态（登录用户、房间、对方、摄像头、麦克风、免提、
 * 本地与远端画面所在的 TXCloudVideoView），并回调通话监听。
 */
public class TRTCVideoCallImpl implements ITRTCVideoCall {

    private static final String TAG = "TRTCVideoCall_";

    private static TRTCVideoCallImpl sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCVideoCallListener> mListeners = new CopyOnWriteArrayList<>();

    private boolean isInit = false;
    private int mSdkAppId = 0;
    private String mUserId = "";
    private String mUserSig = "";

    private String mRoomId = "";
    private String mPeerId = "";
    private int mCallType = TYPE_UNKNOWN;
    private boolean isInRoom = false;

    private boolean isHandsFree = true;
    private boolean isMicMute = false;
    private boolean isLocalVideoMute = false;
    private boolean isFrontCamera = true;
    private Bitmap mMuteImage;
    private int mMuteImageFps = 0;

    private TXCloudVideoView mLocalView;
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();

    public static synchronized TRTCVideoCallImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCVideoCallImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    private TRTCVideoCallImpl(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        isInit = true;
    }

    @Override
    public void destroy() {
        leaveRoom();
        mListeners.clear();
        isInit = false;
    }

    @Override
    public void addListener(TRTCVideoCallListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(TRTCVideoCallListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, ActionCallBack actionCallBack) {
        if (TextUtils.isEmpty(userId)) {
            if (actionCallBack != null) {
                actionCallBack.onError(-1, "userId is empty");
            }
            return;
        }
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        if (actionCallBack != null) {
            actionCallBack.onSuccess();
        }
    }

    @Override
    public void logout(ActionCallBack actionCallBack) {
        leaveRoom();
        mUserId = "";
        mUserSig = "";
        if (actionCallBack != null) {
            actionCallBack.onSuccess();
        }
    }

    @Override
    public void setHandsFree(boolean useHandsFree) {
        isHandsFree = useHandsFree;
    }


    @Override
    public void setMicMute(boolean setMute) {
        isMicMute = setMute;
    }


    @Override
    public void muteLocalVideo(Boolean mute) {
        isLocalVideoMute = mute != null && mute;
    }

    @Override
    public void call(String userId, int callType, int sdkAppId, String userSig, String roomId,
                     String host, Context context, int renderMode) {
        LogUtil.d(TAG + "call:" + userId + " room:" + roomId + " type:" + callType);
        mPeerId = userId == null ? "" : userId;
        mCallType = callType;
        if (sdkAppId != 0) {
            mSdkAppId = sdkAppId;
        }
        if (!TextUtils.isEmpty(userSig)) {
            mUserSig = userSig;
        }
        enterRoom(roomId);
    }

    @Override
    public void accept(String userId, String s, String roomId, Context context, int type) {
        LogUtil.d(TAG + "accept room:" + roomId);
        enterRoom(roomId);
    }

    @Override
    public void reject() {
        leaveRoom();
    }

    @Override
    public void onCallingCancel(String roomId) {
        if (TextUtils.isEmpty(roomId) || roomId.equals(mRoomId) || TextUtils.isEmpty(mRoomId)) {
            leaveRoom();
            for (TRTCVideoCallListener l : mListeners) {
                post(l::onCallingCancel);
            }
        }
    }

    @Override
    public void hangup(String s, int type, int roomId) {
        LogUtil.d(TAG + "hangup:" + s + " time:" + type);
        boolean wasInRoom = isInRoom;
        leaveRoom();
        if (wasInRoom) {
            for (TRTCVideoCallListener l : mListeners) {
                post(l::onCallEnd);
            }
        }
    }

    @Override
    public void openCamera(boolean cameraId, TXCloudVideoView videoView) {
        isFrontCamera = cameraId;
        if (mLocalView != null && mLocalView != videoView) {
            mLocalView.removeVideoView();
        }
        mLocalView = videoView;
        if (videoView != null) {
            videoView.addVideoView();
        }
    }

    @Override
    public void switchCamera(boolean cameraId) {
        isFrontCamera = cameraId;
    }


    @Override
    public void closeCamera() {
        if (mLocalView != null) {
            mLocalView.removeVideoView();
            mLocalView = null;
        }
    }

    @Override
    public void openCamera2(String userId, TXCloudVideoView txCloudVideoView) {
        openCamera(isFrontCamera, txCloudVideoView);
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView txCloudVideoView) {
        if (userId == null || txCloudVideoView == null) {
            return;
        }
        TXCloudVideoView old = mRemoteViews.put(userId, txCloudVideoView);
        if (old != null && old != txCloudVideoView) {
            old.removeVideoView();
        }
        txCloudVideoView.addVideoView();
    }

    @Override
    public void stopRemoteView(String userId) {
        TXCloudVideoView view = mRemoteViews.remove(userId);
        if (view != null) {
            view.removeVideoView();
        }
    }

    @Override
    public void sendGift(String senderId, String giftId) {
        LogUtil.d(TAG + "sendGift:" + senderId + " gift:" + giftId);
    }

    @Override
    public void setVideoMuteImage(Bitmap bitmap, int FPS) {
        mMuteImage = bitmap;
        mMuteImageFps = FPS;
    }

    @Override
    public void setLocalVideoProcessListener(int pixelFormat, int bufferType, int width, int height,
                                             int fps, int gop, int rotation, int mirror,
                                             int fillMode, int encoderProfile, int encoderMode,
                                             int bps) {
        LogUtil.d(TAG + "video process:" + width + "x" + height + " fps:" + fps + " bps:" + bps);
    }


    private void enterRoom(String roomId) {
        mRoomId = roomId == null ? "" : roomId;
        isInRoom = true;
    }

    private void leaveRoom() {
        isInRoom = false;
        mRoomId = "";
        mPeerId = "";
        mCallType = TYPE_UNKNOWN;
        closeCamera();
        for (TXCloudVideoView view : mRemoteViews.values()) {
            view.removeVideoView();
        }
        mRemoteViews.clear();
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
}
