/*
 * Holds one process-wide 1v1 call session and drives it with JSON signals sent as IM C2C custom
 * messages. An outgoing call runs call, then enterRoom and an INVITE signal, and arms a local
 * timeout. Incoming signals pass through onNewMessages and onSignal to onInvite, connected or
 * leaveRoom. leaveRoom resets every per-call field together, and a non-empty mPeerId marks a call
 * in progress. Mute, hands-free and mute-image settings are only stored in fields.
 */
package zyxd.fish.live.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.fish.live.event.VideoStart;
import zyxd.fish.live.utils.MFGT;

/**
 * 1v1 音视频通话：在本进程内保存通话状态（登录用户、房间、对方、摄像头、麦克风、免提、
 * 本地与远端画面所在的 TXCloudVideoView），并回调通话监听。
 * 信令走 IM 的 C2C 自定义消息（signallingBean 的格式：actionType 1 邀请 / 2 取消 / 3 接听 / 4 拒绝 / 5 超时，
 * data 里是 Signalling：call_type、room_id，挂断时 call_end 为通话时长）；通话状态以 VideoStart 事件
 * 通知通话页：0 接通，2 对方挂断，3 对方拒绝，4 超时，5 对方取消。收到邀请时打开接听页。
 */
public class TRTCVideoCallImpl implements ITRTCVideoCall {

    /**
     * These actionType codes are both written by signal and matched in onSignal, so both sides
     * must agree on them.
     */
    private static final int ACTION_INVITE = 1;
    private static final int ACTION_CANCEL = 2;
    private static final int ACTION_ACCEPT = 3;
    private static final int ACTION_REJECT = 4;
    private static final int ACTION_TIMEOUT = 5;
    /**
     * Used for the local caller timer (30 * 1000 = 30000 ms) and also written as the timeout field
     * of every signal.
     */
    private static final int TIMEOUT_SECONDS = 30;

    private static final String TAG = "TRTCVideoCall_";

    /**
     * Created lazily in sharedInstance from the application context, so the singleton does not
     * hold an activity.
     */
    private static TRTCVideoCallImpl sInstance;

    private final Context mContext;
    /**
     * Main-looper handler that runs the invite timeout and the callbacks handed over by post().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so a listener can be added or removed while another loop is notifying
     * listeners.
     */
    private final List<TRTCVideoCallListener> mListeners = new CopyOnWriteArrayList<>();

    private boolean isInit = false;
    private int mSdkAppId = 0;
    private String mUserId = "";
    private String mUserSig = "";

    private String mRoomId = "";
    /**
     * onInvite rejects new invites while this is non-empty, and leaveRoom sets it back to empty.
     */
    private String mPeerId = "";
    private int mCallType = TYPE_UNKNOWN;
    /**
     * Set by enterRoom and cleared by leaveRoom. hangup reads it to decide whether to report
     * onCallEnd.
     */
    private boolean isInRoom = false;

    private boolean isHandsFree = true;
    private boolean isMicMute = false;
    private boolean isLocalVideoMute = false;
    private boolean isFrontCamera = true;
    private Bitmap mMuteImage;
    private int mMuteImageFps = 0;

    private TXCloudVideoView mLocalView;
    /**
     * Remote views are keyed by user id. Each entry is detached when it is replaced, when
     * stopRemoteView is called, or when leaveRoom runs.
     */
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();

    // 当前邀请：主叫还是被叫、是否已接通、接通时间
    private String mInviteId = "";
    private boolean isCaller = false;
    private boolean isConnected = false;
    /**
     * Wall-clock time in milliseconds at connect. hangup turns the elapsed time into whole
     * seconds.
     */
    private long mConnectTime = 0;

    /**
     * Both objects are created once, so removeMessageListener and removeCallbacks receive the same
     * instance that was registered or posted.
     */
    private final TIMMessageListener mSignalListener = this::onNewMessages;
    private final Runnable mTimeoutRunnable = this::onTimeout;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized TRTCVideoCallImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCVideoCallImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    private TRTCVideoCallImpl(Context context) {
        mContext = context;
        // Registers during construction, so invites are handled even before init is called.
        TIMManager.getInstance().addMessageListener(mSignalListener);
    }

    @Override
    public void init() {
        // Removing before adding keeps a repeated init call from registering the same listener
        // twice.
        TIMManager.getInstance().removeMessageListener(mSignalListener);
        TIMManager.getInstance().addMessageListener(mSignalListener);
        isInit = true;
    }

    @Override
    public void destroy() {
        // Ends any call first, then stops handling signals until init is called again.
        leaveRoom();
        TIMManager.getInstance().removeMessageListener(mSignalListener);
        mListeners.clear();
        isInit = false;
    }

    @Override
    public void addListener(TRTCVideoCallListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified once per event.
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
        // Only stores the credentials and performs no network login. An empty userId reports error
        // -1 and keeps the old values.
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
        // Local call state and credentials are cleared before the IM logout finishes, so they are
        // gone even if the callback reports an error.
        leaveRoom();
        mUserId = "";
        mUserSig = "";
        // 退出 IM 登录，结果回调给调用方
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (actionCallBack != null) {
                    actionCallBack.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (actionCallBack != null) {
                    actionCallBack.onSuccess();
                }
            }
        });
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
        // A null Boolean counts as not muted.
        isLocalVideoMute = mute != null && mute;
    }

    @Override
    public void call(String userId, int callType, int sdkAppId, String userSig, String roomId,
                     String host, Context context, int renderMode) {
        LogUtil.d(TAG + "call:" + userId + " room:" + roomId + " type:" + callType);
        // A sdkAppId of 0 or an empty userSig keeps the values stored earlier.
        if (sdkAppId != 0) {
            mSdkAppId = sdkAppId;
        }
        if (!TextUtils.isEmpty(userSig)) {
            mUserSig = userSig;
        }
        // Clears any earlier call, including its timer and views, before the new invite id is
        // generated.
        leaveRoom();
        // A null userId becomes empty, which leaves the session looking idle to onInvite.
        mPeerId = userId == null ? "" : userId;
        mCallType = callType;
        mInviteId = UUID.randomUUID().toString();
        isCaller = true;
        enterRoom(roomId);
        // Must follow enterRoom, because signal reads mRoomId, mPeerId and mInviteId from the
        // fields just set.
        signal(ACTION_INVITE, 0);
        // The timer is cancelled by connected or leaveRoom. Otherwise onTimeout runs after 30 s.
        mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_SECONDS * 1000L);
    }

    // 被叫接听（参数为调用方的签名等，房间与对方取自收到的邀请）
    @Override
    public void accept(String userId, String s, String roomId, Context context, int type) {
        LogUtil.d(TAG + "accept room:" + mRoomId);
        // The parameters are ignored. The method returns unless this side is the callee of a
        // pending invite.
        if (TextUtils.isEmpty(mPeerId) || isCaller) {
            return;
        }
        // ACCEPT is sent before entering the stored room. connected() then stops the timer and
        // reports the connection.
        signal(ACTION_ACCEPT, 0);
        enterRoom(mRoomId);
        connected();
    }

    @Override
    public void reject() {
        // The REJECT signal goes out only while an incoming call is still ringing, but local state
        // is reset in every case.
        if (!TextUtils.isEmpty(mPeerId) && !isCaller && !isConnected) {
            signal(ACTION_REJECT, 0);
        }
        leaveRoom();
    }

    @Override
    public void onCallingCancel(String roomId) {
        // Acts when roomId is empty, matches the current room, or no room is set. For example,
        // "r2" while in "r1" does nothing.
        if (TextUtils.isEmpty(roomId) || roomId.equals(mRoomId) || TextUtils.isEmpty(mRoomId)) {
            // Only a caller that has not connected yet tells the peer it cancelled.
            if (isCaller && !isConnected && !TextUtils.isEmpty(mPeerId)) {
                signal(ACTION_CANCEL, 0);
            }
            leaveRoom();
            for (TRTCVideoCallListener l : mListeners) {
                post(l::onCallingCancel);
            }
        }
    }

    @Override
    public void hangup(String s, int type, int roomId) {
        LogUtil.d(TAG + "hangup:" + s + " time:" + type);
        // Read before leaveRoom clears it, so onCallEnd fires only if a room had been entered.
        boolean wasInRoom = isInRoom;
        // The duration is at least 1, so the receiver's call_end != 0 test always sees a hangup.
        // For example, 90500 ms gives 90 and 400 ms gives 1.
        if (isConnected) {
            // 挂断：带通话时长的信令（聊天页显示“通话时长”）
            signal(ACTION_INVITE, Math.max(1, (int) ((System.currentTimeMillis() - mConnectTime) / 1000)));
        }
        leaveRoom();
        if (wasInRoom) {
            for (TRTCVideoCallListener l : mListeners) {
                post(l::onCallEnd);
            }
        }
    }

    @Override
    public void openCamera(boolean cameraId, TXCloudVideoView videoView) {
        // The boolean is stored as the front-camera flag.
        isFrontCamera = cameraId;
        // A different earlier view is detached before the new one is attached. Passing the same
        // view again just calls addVideoView again.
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
        // Does nothing when no local view is attached.
        if (mLocalView != null) {
            mLocalView.removeVideoView();
            mLocalView = null;
        }
    }

    @Override
    public void openCamera2(String userId, TXCloudVideoView txCloudVideoView) {
        // userId is ignored, and the current camera-facing flag is kept.
        openCamera(isFrontCamera, txCloudVideoView);
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView txCloudVideoView) {
        // Null input is ignored. put() returns the view stored before, which is then detached if
        // it differs.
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
        // 通话中的礼物消息（Msg<GiftMsg> 的 JSON）发给对方
        LogUtil.d(TAG + "sendGift:" + senderId + " gift:" + giftId);
        // The first argument is used as the conversation peer and the second as the message text.
        // If either is empty, nothing is sent.
        if (!TextUtils.isEmpty(senderId) && !TextUtils.isEmpty(giftId)) {
            send(senderId, giftId);
        }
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
        // Only logs the requested video format.
        LogUtil.d(TAG + "video process:" + width + "x" + height + " fps:" + fps + " bps:" + bps);
    }


    private void enterRoom(String roomId) {
        // Only records the room, turning null into empty.
        mRoomId = roomId == null ? "" : roomId;
        isInRoom = true;
    }

    private void leaveRoom() {
        // The timer is cancelled first so onTimeout cannot run after a reset. Every per-call field
        // then returns to idle, and the local and remote views are detached.
        mHandler.removeCallbacks(mTimeoutRunnable);
        isInRoom = false;
        mRoomId = "";
        mPeerId = "";
        mCallType = TYPE_UNKNOWN;
        mInviteId = "";
        isCaller = false;
        isConnected = false;
        closeCamera();
        for (TXCloudVideoView view : mRemoteViews.values()) {
            view.removeVideoView();
        }
        mRemoteViews.clear();
    }

    private void post(Runnable r) {
        // Runs inline on the main thread and otherwise queues on the main handler, so callbacks
        // given to post run on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    //—————— 信令 ——————//

    private void connected() {
        // Stopping the timer first keeps onTimeout from firing after connect. Listeners here are
        // called on the current thread, not through post.
        mHandler.removeCallbacks(mTimeoutRunnable);
        isConnected = true;
        mConnectTime = System.currentTimeMillis();
        String peer = mPeerId;
        for (TRTCVideoCallListener l : mListeners) {
            l.onUserEnter(peer);
        }
        EventBus.getDefault().post(new VideoStart(peer, 0));
    }

    // 主叫等待超时
    private void onTimeout() {
        // Acts only for an outgoing call that is still unanswered.
        if (!isCaller || isConnected || TextUtils.isEmpty(mPeerId)) {
            return;
        }
        String peer = mPeerId;
        // TIMEOUT is signalled and peer is copied before leaveRoom clears the fields, so the
        // signal and the event still name the callee.
        signal(ACTION_TIMEOUT, 0);
        leaveRoom();
        for (TRTCVideoCallListener l : mListeners) {
            l.onCallingTimeout();
        }
        EventBus.getDefault().post(new VideoStart(peer, 4));
    }

    private void signal(int actionType, int callEnd) {
        // Builds the signal from the current call fields, so it must run before leaveRoom clears
        // them.
        signal(mPeerId, mInviteId, isCaller, mCallType, mRoomId, actionType, callEnd);
    }

    private void signal(String peer, String inviteId, boolean caller, int callType, String roomId,
                        int actionType, int callEnd) {
        try {
            // data is a nested object stored as a string inside the outer JSON, and onSignal
            // parses it back the same way.
            JSONObject data = new JSONObject();
            data.put("version", 4);
            data.put("businessID", "av_call");
            data.put("call_type", callType);
            data.put("room_id", roomId);
            data.put("call_end", callEnd);
            JSONObject json = new JSONObject();
            json.put("businessID", 1);
            json.put("inviteID", inviteId);
            // inviter and invitee swap by role. A caller writes itself as inviter and the peer as
            // invitee, and a callee writes the reverse, so both sides describe the invite the same
            // way.
            json.put("inviter", caller ? myId() : peer);
            json.put("inviteeList", new JSONArray().put(caller ? peer : myId()));
            json.put("actionType", actionType);
            json.put("data", data.toString());
            json.put("timeout", TIMEOUT_SECONDS);
            json.put("onlineUserOnly", false);
            send(peer, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String myId() {
        // Falls back to the IM login user when login() has not stored an id.
        return TextUtils.isEmpty(mUserId) ? TIMManager.getInstance().getLoginUser() : mUserId;
    }

    private void send(String peer, String data) {
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes() uses the platform default charset, matching the new String(bytes) decoding in
        // onNewMessages.
        elem.setData(data.getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // No send callback is passed, so the outcome of the send is not observed here.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).sendMessage(msg, null);
    }

    private boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Group and other non-C2C messages are skipped. Every custom element is passed on, and
            // onSignal drops the ones that are not signals.
            if (msg.getConversation() == null || msg.getConversation().getType() != TIMConversationType.C2C) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    onSignal(msg.getSender(), new String(((TIMCustomElem) elem).getData()));
                }
            }
        }
        return false;
    }

    private void onSignal(String sender, String text) {
        JSONObject json;
        JSONObject data;
        try {
            json = new JSONObject(text);
            // Text that is not JSON or that lacks inviteID or actionType is dropped. A missing
            // data field parses as an empty object.
            if (!json.has("inviteID") || !json.has("actionType")) {
                return;
            }
            data = new JSONObject(json.optString("data", "{}"));
        } catch (JSONException e) {
            return;
        }
        int action = json.optInt("actionType");
        // Only signals from the current peer can change an ongoing call.
        boolean fromPeer = sender != null && sender.equals(mPeerId);
        LogUtil.d(TAG + "signal:" + action + " from:" + sender);
        // An INVITE with non-zero call_end is a hangup and is honoured only from the current peer
        // after connect. An INVITE with call_end 0 is a new call.
        if (action == ACTION_INVITE && data.optInt("call_end") != 0) {
            // 对方挂断
            if (fromPeer && isConnected) {
                leaveRoom();
                for (TRTCVideoCallListener l : mListeners) {
                    l.onCallEnd();
                }
                EventBus.getDefault().post(new VideoStart(sender, 2));
            }
        } else if (action == ACTION_INVITE) {
            onInvite(sender, json.optString("inviteID"), data.optInt("call_type"), data.optString("room_id"));
        } else if (!fromPeer || !json.optString("inviteID").equals(mInviteId) || isConnected) {
            return;
        } else if (action == ACTION_ACCEPT && isCaller) {
            connected();
        } else if (action == ACTION_REJECT && isCaller) {
            leaveRoom();
            for (TRTCVideoCallListener l : mListeners) {
                l.onReject(sender);
            }
            EventBus.getDefault().post(new VideoStart(sender, 3));
        } else if ((action == ACTION_CANCEL || action == ACTION_TIMEOUT) && !isCaller) {
            leaveRoom();
            for (TRTCVideoCallListener l : mListeners) {
                if (action == ACTION_CANCEL) {
                    l.onCallingCancel();
                } else {
                    l.onCallingTimeout();
                }
            }
            EventBus.getDefault().post(new VideoStart(sender, action == ACTION_CANCEL ? 5 : 4));
        }
    }

    // 来电：占线时拒绝，否则记下邀请并打开接听页
    private void onInvite(String sender, String inviteId, int callType, String roomId) {
        // While busy, the reject is built from the incoming invite's own fields, with caller set
        // to false, and the current call is left untouched.
        if (!TextUtils.isEmpty(mPeerId)) {
            signal(sender, inviteId, false, callType, roomId, ACTION_REJECT, 0);
            return;
        }
        // Records the invite without entering the room, which accept does later.
        mPeerId = sender;
        mInviteId = inviteId;
        mRoomId = roomId;
        mCallType = callType;
        isCaller = false;
        for (TRTCVideoCallListener l : mListeners) {
            l.onInvited(sender, callType);
        }
        // If the profile query returns null, empty strings are passed. The current activity is
        // preferred, with the application context as fallback.
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(sender);
        Context context = ZyBaseAgent.getActivity() != null ? ZyBaseAgent.getActivity() : mContext;
        MFGT.INSTANCE.gotoAnswerActivity(context, profile == null ? "" : profile.getFaceUrl(),
                profile == null ? "" : profile.getNickName(), sender, callType,
                profile == null ? "" : String.valueOf(profile.getGender()));
    }
}
