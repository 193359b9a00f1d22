/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: messages through the V2 API, over the same
 * in-memory conversations as the TIM* classes.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        m.addElement(e);
        return new V2TIMMessage(m);
    }

    /** Stores message in the logged-in user's conversation with userID, as sent by sender. */
    public String insertC2CMessageToLocalStorage(final V2TIMMessage message, String userID, String sender,
                                                 final V2TIMValueCallback<V2TIMMessage> callback) {
        String me = IMCloud.get().loginUser();
        final int code;
        final String desc;
        if (me == null) {
            code = IMCloud.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (message == null || userID == null || userID.isEmpty() || sender == null || sender.isEmpty()) {
            code = IMCloud.ERR_INVALID_PARAMETERS;
            desc = "invalid parameters";
        } else {
            code = 0;
            desc = null;
            IMCloud.get().insertLocal(me, userID, sender, message.timMessage);
        }
        if (callback != null) {
            IMCloud.post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(code, desc);
                    }
                }
            });
        }
        // Always returns null, whereas the SDK's method returns the stored message's ID; a caller
        // gets the message only through the callback.
        return null;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Reads only the in-memory conversation's local messages, whereas the SDK's history call
        // can also pull roaming messages from the cloud.
        history(TIMConversationType.C2C, userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(TIMConversationType.Group, groupID, count, lastMsg, callback);
    }

    private void history(TIMConversationType type, String peer, int count, V2TIMMessage lastMsg,
                         final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (IMCloud.get().loginUser() == null) {
            fail(callback, IMCloud.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peer == null || peer.isEmpty()) {
            fail(callback, IMCloud.ERR_INVALID_PARAMETERS, "no conversation id");
            return;
        }
        TIMConversation c = TIMManager.getInstance().getConversation(type, peer);
        c.getLocalMessage(count, lastMsg == null ? null : lastMsg.timMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                List<V2TIMMessage> out = new ArrayList<>();
                for (TIMMessage m : msgs) {
                    out.add(new V2TIMMessage(m));
                }
                if (callback != null) {
                    callback.onSuccess(out);
                }
            }
        });
    }

    public void markC2CMessageAsRead(String userID, final V2TIMCallback callback) {
        if (IMCloud.get().loginUser() == null || userID == null || userID.isEmpty()) {
            final boolean in = IMCloud.get().loginUser() == null;
            if (callback != null) {
                IMCloud.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(in ? IMCloud.ERR_NOT_LOGGED_IN : IMCloud.ERR_INVALID_PARAMETERS,
                                in ? "not logged in" : "no user id");
                    }
                });
            }
            return;
        }
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, userID).setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private static <T> void fail(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        if (callback != null) {
            IMCloud.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }
}
