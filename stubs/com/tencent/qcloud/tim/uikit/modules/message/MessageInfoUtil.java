/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: builds MessageInfos (and their TIMMessages), and reads
 * a received TIMMessage into one.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfoUtil {
    private static MessageInfo mine(TIMMessage m, int type, Object extra) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(m);
        info.setMsgType(type);
        info.setExtra(extra);
        info.setSelf(true);
        info.setFromUser(IMCloud.get().loginUser());
        info.setStatus(1);
        return info;
    }

    public static MessageInfo buildTextMessage(String text) {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        m.addElement(e);
        return mine(m, 0, text);
    }

    public static MessageInfo buildImageMessage(String path, boolean compressed) {
        TIMMessage m = new TIMMessage();
        TIMImageElem e = new TIMImageElem();
        e.setPath(path);
        m.addElement(e);
        MessageInfo info = mine(m, 32, "[图片]");
        info.setDataPath(path);
        return info;
    }

    /** duration in milliseconds. */
    public static MessageInfo buildAudioMessage(String path, int duration) {
        TIMMessage m = new TIMMessage();
        TIMSoundElem e = new TIMSoundElem();
        e.setPath(path);
        e.setDuration(Math.max(1, duration / 1000));
        m.addElement(e);
        MessageInfo info = mine(m, 48, "[语音]");
        info.setDataPath(path);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        e.setData(data == null ? new byte[0] : data.getBytes());
        m.addElement(e);
        return mine(m, 128, "[自定义消息]");
    }

    /** A stored or received message as the chat shows it, or null when it has no element. */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage m) {
        TIMElem e = m == null ? null : m.getElement(0);
        if (e == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(m);
        info.setSelf(m.isSelf());
        info.setFromUser(m.getSender());
        info.setGroup(m.getConversation() != null && m.getConversation().getType() == TIMConversationType.Group);
        info.setStatus(2);
        switch (e.getType()) {
            case Text:
                info.setMsgType(0);
                info.setExtra(((TIMTextElem) e).getText());
                break;
            case Image:
                info.setMsgType(32);
                info.setExtra("[图片]");
                info.setDataPath(((TIMImageElem) e).getPath());
                break;
            case Sound:
                info.setMsgType(48);
                info.setExtra("[语音]");
                info.setDataPath(((TIMSoundElem) e).getPath());
                break;
            case Custom:
                info.setMsgType(128);
                info.setExtra("[自定义消息]");
                break;
            default:
                info.setMsgType(256);
                info.setExtra("");
        }
        return info;
    }
}
