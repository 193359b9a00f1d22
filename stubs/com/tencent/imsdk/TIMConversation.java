/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: one user's conversation with a peer (a
 * user or a group), its messages kept in memory by IMCloud.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    final TIMConversationType type;
    final String peer;
    /** Oldest first. For a group, this user's copies of the group's stored messages. */
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public long getUnreadMessageNum() {
        synchronized (IMCloud.get()) {
            long n = 0;
            for (TIMMessage m : messages) {
                if (!m.isRead()) {
                    n++;
                }
            }
            return n;
        }
    }

    public TIMMessage getLastMsg() {
        synchronized (IMCloud.get()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Up to count messages older than lastMsg (all when null), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> out = new ArrayList<>();
        synchronized (IMCloud.get()) {
            int end = messages.size();
            if (lastMsg != null) {
                int i = messages.indexOf(lastMsg);
                if (i >= 0) {
                    end = i;
                }
            }
            for (int i = end - 1; i >= 0 && out.size() < count; i--) {
                out.add(messages.get(i));
            }
        }
        if (cb != null) {
            IMCloud.post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(out);
                }
            });
        }
    }

    /** Marks every message of the conversation read (lastMsg: up to that one). */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack cb) {
        IMCloud.get().markRead(this, lastMsg, cb);
    }

    /** Sends: the message is stored on both sides and reaches the peer. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        IMCloud.get().sendFromLogin(this, msg, false, cb);
    }

    /** Sends without storing: only a peer logged in here receives it. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        IMCloud.get().sendFromLogin(this, msg, true, cb);
    }
}
