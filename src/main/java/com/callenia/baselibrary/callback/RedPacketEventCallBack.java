/*
 * Delivers one RedPacketEventType constant per call.
 */
package com.callenia.baselibrary.callback;

public interface RedPacketEventCallBack {
    void callback(RedPacketEventType type);
}
