/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: one message, kept in memory. Each side
 * of a conversation holds its own copy (the same elements), with its own read flag.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String sender;
    long timestamp;
    long seq;
    boolean read;
    TIMConversation conversation;

    public TIMMessage() {
    }

    /** Adds an element; 0 when added, as the SDK answers. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The element at i, or null when i is out of range. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** Sent by the owner of the conversation that holds it (a message not yet sent is one's own). */
    public boolean isSelf() {
        if (sender == null) {
            return true;
        }
        return conversation != null && sender.equals(conversation.owner);
    }

    public boolean isRead() {
        return read || isSelf();
    }

    /** Seconds since the epoch, when it was sent. */
    public long timestamp() {
        return timestamp;
    }

    TIMMessage copyFor(TIMConversation conv, boolean isRead) {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        m.sender = sender;
        m.timestamp = timestamp;
        m.seq = seq;
        m.read = isRead;
        m.conversation = conv;
        return m;
    }
}
