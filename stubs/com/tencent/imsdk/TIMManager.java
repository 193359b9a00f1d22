/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: the entry point: login, conversations and the message listeners, over the in-memory IMCloud.
 * Login records the user (logout forgets it); the userSig is taken as given (nothing here can check its signature).
 */
package com.tencent.imsdk;

import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        IMCloud.get().login(identifier, userSig, callback);
    }

    /** Ends the login; afterwards nothing is delivered to this app for the user. */
    public void logout(TIMCallBack callback) {
        IMCloud.get().logout(callback);
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() {
        return IMCloud.get().loginUser();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return IMCloud.get().conversation(IMCloud.get().loginUser(), type, peer);
    }

    public List<TIMConversation> getConversationList() {
        return IMCloud.get().conversationList();
    }

    public void addMessageListener(TIMMessageListener listener) {
        IMCloud.get().addMessageListener(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        IMCloud.get().removeMessageListener(listener);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callback) {
        IMCloud.get().setPushToken(token, callback);
    }
}
