/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: this is the stand-in's cloud, in
 * memory in this process. It keeps the users (profiles, friends and remarks), each user's
 * conversations and their messages (one copy a side, with its read flag), the groups (owner,
 * members, mutes, stored messages) and the logged-in user; it delivers a message to the app's
 * listeners when its receiver is the user logged in here. Callbacks and listeners are called on
 * the main thread, after the call returns, as the SDK does.
 *
 * Not an SDK class: TIMManager, TIMConversation, TIMGroupManager, TIMFriendshipManager and the V2
 * and TUIKit stand-ins work through it. Its public methods are also the way for the app server's
 * stand-in (or a test) to act as another user: send(...) a message from anyone to anyone, and
 * createGroup(...) the group of a live room, which Tencent's server API makes in real life.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMCloud {
    /** Errors the SDK answers with. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_NOT_FRIEND = 30001;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_NO_PERMISSION = 10004;
    public static final int ERR_MUTED = 10017;

    /** What the TUIKit stand-in listens to. */
    public interface Listener {
        void onConversationChanged(TIMConversation conversation);

        void onLoginChanged(String userId);
    }

    static final class User {
        final String id;
        String nick = "";
        String face = "";
        String signature = "";
        int gender;
        long role;
        final Map<String, byte[]> custom = new HashMap<>();
        /** friend id -> remark */
        final Map<String, String> friends = new LinkedHashMap<>();
        TIMOfflinePushToken pushToken;

        User(String id) {
            this.id = id;
        }
    }

    static final class Group {
        final String id;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();
        /** member -> muted until (ms) */
        final Map<String, Long> mutedUntil = new HashMap<>();
        final List<TIMMessage> stored = new ArrayList<>();

        Group(String id, String owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private static final IMCloud INSTANCE = new IMCloud();
    private static Handler mainHandler;

    private String loginUser;
    private long seq;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private IMCloud() {
    }

    public static IMCloud get() {
        return INSTANCE;
    }

    /** Runs r on the main thread, later, as the SDK calls back. */
    public static void post(Runnable r) {
        synchronized (IMCloud.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    static void fail(final TIMCallBack cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    static void ok(final TIMCallBack cb) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    static <T> void fail(final TIMValueCallBack<T> cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    static <T> void ok(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(value);
                }
            });
        }
    }

    // ---- listeners

    public void addListener(Listener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    void addMessageListener(TIMMessageListener l) {
        if (l != null && !messageListeners.contains(l)) {
            messageListeners.add(l);
        }
    }

    void removeMessageListener(TIMMessageListener l) {
        messageListeners.remove(l);
    }

    private void changed(final TIMConversation conv) {
        if (conv == null || !conv.owner.equals(loginUser)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener l : listeners) {
                    l.onConversationChanged(conv);
                }
            }
        });
    }

    private void deliver(final TIMMessage msg) {
        final List<TIMMessage> list = new ArrayList<>();
        list.add(msg);
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener l : messageListeners) {
                    // a listener answering true keeps the message from the listeners after it
                    if (l.onNewMessages(new ArrayList<>(list))) {
                        break;
                    }
                }
            }
        });
    }

    // ---- users and login

    synchronized User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User(id);
            users.put(id, u);
        }
        return u;
    }

    public synchronized String loginUser() {
        return loginUser;
    }

    synchronized void login(final String userId, String sig, TIMCallBack cb) {
        if (userId == null || userId.isEmpty()) {
            fail(cb, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        // Any non-empty sig logs the user in here; the real service verifies the UserSig and fails
        // the login when it is invalid or expired.
        if (sig == null || sig.isEmpty()) {
            fail(cb, 70001, "userSig is empty");
            return;
        }
        user(userId);
        loginUser = userId;
        post(new Runnable() {
            @Override
            public void run() {
                for (Listener l : listeners) {
                    l.onLoginChanged(userId);
                }
            }
        });
        ok(cb);
    }

    synchronized void logout(TIMCallBack cb) {
        final String was = loginUser;
        loginUser = null;
        if (was != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (Listener l : listeners) {
                        l.onLoginChanged(null);
                    }
                }
            });
        }
        ok(cb);
    }

    /** The vendor push token this user's app last set, as "businessId:token"; null when none. */
    public synchronized String pushToken(String userId) {
        User u = users.get(userId);
        return u == null || u.pushToken == null ? null : u.pushToken.businessId + ":" + u.pushToken.token;
    }

    synchronized void setPushToken(TIMOfflinePushToken token, TIMCallBack cb) {
        if (loginUser == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (token == null) {
            fail(cb, ERR_INVALID_PARAMETERS, "token is null");
            return;
        }
        user(loginUser).pushToken = token;
        ok(cb);
    }

    // ---- conversations and messages

    synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        String o = owner == null ? "" : owner;
        Map<String, TIMConversation> map = conversations.get(o);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(o, map);
        }
        String key = type.name() + ":" + peer;
        TIMConversation c = map.get(key);
        if (c == null) {
            c = new TIMConversation(o, type, peer);
            map.put(key, c);
        }
        return c;
    }

    /** The logged-in user's conversations that hold messages, the latest first. */
    synchronized List<TIMConversation> conversationList() {
        List<TIMConversation> out = new ArrayList<>();
        if (loginUser == null || conversations.get(loginUser) == null) {
            return out;
        }
        for (TIMConversation c : conversations.get(loginUser).values()) {
            if (!c.messages.isEmpty()) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                TIMMessage x = a.messages.get(a.messages.size() - 1);
                TIMMessage y = b.messages.get(b.messages.size() - 1);
                return Long.compare(y.seq, x.seq);
            }
        });
        return out;
    }

    synchronized void sendFromLogin(TIMConversation conv, TIMMessage msg, boolean online, TIMValueCallBack<TIMMessage> cb) {
        if (loginUser == null || !loginUser.equals(conv.owner)) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in as the conversation's user");
            return;
        }
        if (msg == null) {
            fail(cb, ERR_INVALID_PARAMETERS, "message is null");
            return;
        }
        TIMMessage toSend = msg;
        if (msg.conversation != null) {
            // a message already sent (forwarded): a new copy goes out
            toSend = msg.copyFor(null, true);
        }
        int code = send(loginUser, conv.type, conv.peer, toSend, online);
        if (code != 0) {
            fail(cb, code, "send failed");
        } else {
            ok(cb, toSend);
        }
    }

    /**
     * Sends msg from user `from` to a user or a group: stored in each side's conversation (unless
     * online), the receiver's copy unread, and handed to the app's listeners when the receiver is
     * the user logged in here. Answers 0, or the SDK's error code.
     */
    public synchronized int send(String from, TIMConversationType type, String peer, TIMMessage msg, boolean online) {
        if (from == null || from.isEmpty() || peer == null || peer.isEmpty() || msg == null
                || msg.getElementCount() == 0) {
            return ERR_INVALID_PARAMETERS;
        }
        if (type == TIMConversationType.Group) {
            return sendToGroup(from, peer, msg, online);
        }
        user(from);
        user(peer);
        msg.sender = from;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = ++seq;
        msg.read = true;
        TIMConversation mine = conversation(from, TIMConversationType.C2C, peer);
        msg.conversation = mine;
        if (!online) {
            mine.messages.add(msg);
            changed(mine);
        }
        if (peer.equals(from)) {
            return 0;
        }
        TIMConversation theirs = conversation(peer, TIMConversationType.C2C, from);
        TIMMessage copy = msg.copyFor(theirs, false);
        if (!online) {
            theirs.messages.add(copy);
            changed(theirs);
        }
        if (peer.equals(loginUser)) {
            deliver(copy);
        }
        return 0;
    }

    private int sendToGroup(String from, String groupId, TIMMessage msg, boolean online) {
        Group g = groups.get(groupId);
        if (g == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!g.members.contains(from)) {
            return ERR_NOT_GROUP_MEMBER;
        }
        Long muted = g.mutedUntil.get(from);
        if (muted != null && muted > System.currentTimeMillis()) {
            return ERR_MUTED;
        }
        msg.sender = from;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = ++seq;
        msg.read = true;
        if (!online) {
            g.stored.add(msg.copyFor(null, true));
        }
        for (String member : g.members) {
            TIMConversation c = conversation(member, TIMConversationType.Group, groupId);
            TIMMessage copy = member.equals(from) ? msg : msg.copyFor(c, false);
            if (member.equals(from)) {
                msg.conversation = c;
            }
            if (!online) {
                c.messages.add(copy);
                changed(c);
            }
            if (member.equals(loginUser) && !member.equals(from)) {
                deliver(copy);
            }
        }
        if (msg.conversation == null) {
            msg.conversation = conversation(from, TIMConversationType.Group, groupId);
        }
        return 0;
    }

    /** A copy of owner's messages with peer (a user or a group), oldest first. */
    public synchronized List<TIMMessage> messages(String owner, TIMConversationType type, String peer) {
        return new ArrayList<>(conversation(owner, type, peer).messages);
    }

    /** Stores msg in owner's conversation with peer, as sent by sender, without sending it. */
    public synchronized TIMMessage insertLocal(String owner, String peer, String sender, TIMMessage msg) {
        TIMConversation c = conversation(owner, TIMConversationType.C2C, peer);
        msg.sender = sender;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = ++seq;
        msg.read = true;
        msg.conversation = c;
        c.messages.add(msg);
        changed(c);
        return msg;
    }

    synchronized void markRead(TIMConversation conv, TIMMessage last, TIMCallBack cb) {
        if (loginUser == null || !loginUser.equals(conv.owner)) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in as the conversation's user");
            return;
        }
        int end = conv.messages.size();
        if (last != null && conv.messages.indexOf(last) >= 0) {
            end = conv.messages.indexOf(last) + 1;
        }
        for (int i = 0; i < end; i++) {
            conv.messages.get(i).read = true;
        }
        changed(conv);
        ok(cb);
    }

    // ---- groups

    /** Makes a group owned by owner, its first member (the server's work in real life). */
    public synchronized void createGroup(String owner, String groupId) {
        if (!groups.containsKey(groupId)) {
            Group g = new Group(groupId, owner);
            g.members.add(owner);
            groups.put(groupId, g);
            user(owner);
        }
    }

    synchronized void joinGroup(String groupId, TIMCallBack cb) {
        if (loginUser == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Group g = groups.get(groupId);
        if (g == null) {
            fail(cb, ERR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        // Joining succeeds at once here for any logged-in user and any group; the real service
        // applies the group's join option, which can require approval or forbid joining.
        g.members.add(loginUser);
        TIMConversation c = conversation(loginUser, TIMConversationType.Group, groupId);
        Set<Long> have = new java.util.HashSet<>();
        for (TIMMessage m : c.messages) {
            have.add(m.seq);
        }
        for (TIMMessage m : g.stored) {
            if (!have.contains(m.seq)) {
                c.messages.add(m.copyFor(c, true));
            }
        }
        Collections.sort(c.messages, new Comparator<TIMMessage>() {
            @Override
            public int compare(TIMMessage a, TIMMessage b) {
                return Long.compare(a.seq, b.seq);
            }
        });
        ok(cb);
    }

    synchronized void quitGroup(String groupId, TIMCallBack cb) {
        if (loginUser == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Group g = groups.get(groupId);
        if (g == null) {
            fail(cb, ERR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        if (!g.members.remove(loginUser)) {
            fail(cb, ERR_NOT_GROUP_MEMBER, "not a member");
            return;
        }
        ok(cb);
    }

    synchronized void deleteGroup(String groupId, TIMCallBack cb) {
        if (loginUser == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Group g = groups.get(groupId);
        if (g == null) {
            fail(cb, ERR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        if (!loginUser.equals(g.owner)) {
            fail(cb, ERR_NO_PERMISSION, "only the owner deletes a group");
            return;
        }
        groups.remove(groupId);
        if (g.members.contains(loginUser)) {
            TIMMessage notice = new TIMMessage();
            notice.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
            notice.sender = "@TIM#SYSTEM";
            notice.timestamp = System.currentTimeMillis() / 1000;
            notice.seq = ++seq;
            notice.conversation = conversation(loginUser, TIMConversationType.Group, groupId);
            deliver(notice);
        }
        ok(cb);
    }

    synchronized long memberCount(String groupId) {
        Group g = groups.get(groupId);
        // An unknown group counts as 0 members here, so getGroupInfo answers it with a success;
        // the real service reports such a group with an error code in its result.
        return g == null ? 0 : g.members.size();
    }

    synchronized void mute(String groupId, String member, long seconds, TIMCallBack cb) {
        if (loginUser == null) {
            fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Group g = groups.get(groupId);
        if (g == null) {
            fail(cb, ERR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        if (!g.members.contains(member)) {
            fail(cb, ERR_NOT_GROUP_MEMBER, "not a member");
            return;
        }
        // Any logged-in user may mute any member here; the real service lets only the group's
        // owner or an admin do so.
        g.mutedUntil.put(member, System.currentTimeMillis() + seconds * 1000);
        ok(cb);
    }
}
