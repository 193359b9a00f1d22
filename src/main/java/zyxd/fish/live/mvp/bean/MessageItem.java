/*
 * Pairs a system-message status with an instant-messaging TIMConversation so one item can carry
 * either or both; each value has a plain getter and setter, and nothing is checked for null.
 */
package zyxd.fish.live.mvp.bean;

import com.tencent.imsdk.TIMConversation;

public class MessageItem {
    private SystemMsgStatus systemMsgStatus;
    private TIMConversation conversation;

    public MessageItem(SystemMsgStatus systemMsgStatus, TIMConversation conversation) {
        this.systemMsgStatus = systemMsgStatus;
        this.conversation = conversation;
    }

    public SystemMsgStatus getSystemMsgStatus() {
        return systemMsgStatus;
    }

    public void setSystemMsgStatus(SystemMsgStatus systemMsgStatus) {
        this.systemMsgStatus = systemMsgStatus;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
