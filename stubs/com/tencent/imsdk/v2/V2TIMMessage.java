/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: one message, kept in memory (the V2 face of a
 * TIMMessage).
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    final TIMMessage timMessage;

    V2TIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getSender() {
        return timMessage.getSender();
    }

    /** For a one-to-one message, the other user's id; otherwise null. */
    public String getUserID() {
        if (timMessage.getConversation() == null || timMessage.getConversation().getType() != TIMConversationType.C2C) {
            return null;
        }
        return timMessage.getConversation().getPeer();
    }

    public boolean isRead() {
        return timMessage.isRead();
    }

    /** The type of its first element (0 when none). */
    public int getElemType() {
        TIMElem e = timMessage.getElement(0);
        if (e == null) {
            return 0;
        }
        if (e.getType() == TIMElemType.Text) {
            return V2TIM_ELEM_TYPE_TEXT;
        }
        if (e.getType() == TIMElemType.Custom) {
            return V2TIM_ELEM_TYPE_CUSTOM;
        }
        // the V2 numbering of the other kinds: image 3, sound 4, video 5, group tips 9
        switch (e.getType()) {
            case Image:
                return 3;
            case Sound:
                return 4;
            case Video:
                return 5;
            default:
                return 9;
        }
    }

    public V2TIMTextElem getTextElem() {
        TIMElem e = timMessage.getElement(0);
        return e instanceof TIMTextElem ? new V2TIMTextElem(((TIMTextElem) e).getText()) : null;
    }

    public V2TIMCustomElem getCustomElem() {
        TIMElem e = timMessage.getElement(0);
        return e instanceof TIMCustomElem ? new V2TIMCustomElem(((TIMCustomElem) e).getData()) : null;
    }
}
