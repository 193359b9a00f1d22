/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the one-to-one chat that is open, and the sending of its
 * messages through the IM stand-in.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class C2CChatManagerKit {
    private static C2CChatManagerKit instance;
    private ChatInfo currentChatInfo;

    public static synchronized C2CChatManagerKit getInstance() {
        if (instance == null) {
            instance = new C2CChatManagerKit();
        }
        return instance;
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void setCurrentChatInfo(ChatInfo info) {
        currentChatInfo = info;
    }

    /** Sends msg to the current chat; its status becomes 2 (sent) or 3 (failed). */
    public void sendMessage(final MessageInfo msg, final IUIKitCallBack callBack) {
        if (currentChatInfo == null || currentChatInfo.getId() == null || msg == null || msg.getTIMMessage() == null) {
            if (msg != null) {
                msg.setStatus(3);
            }
            if (callBack != null) {
                callBack.onError("C2CChatManagerKit", 6017, "no chat open or no message");
            }
            return;
        }
        msg.setStatus(1);
        TIMManager.getInstance()
                .getConversation(currentChatInfo.getType() == null ? TIMConversationType.C2C : currentChatInfo.getType(),
                        currentChatInfo.getId())
                .sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        msg.setStatus(3);
                        if (callBack != null) {
                            callBack.onError("C2CChatManagerKit", code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        msg.setTIMMessage(timMessage);
                        msg.setStatus(2);
                        if (callBack != null) {
                            callBack.onSuccess(timMessage);
                        }
                    }
                });
    }
}
