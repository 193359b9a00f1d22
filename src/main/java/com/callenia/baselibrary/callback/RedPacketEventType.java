/*
 * Lists the five event kinds passed to RedPacketEventCallBack; reordering the constants changes
 * their ordinal values.
 */
package com.callenia.baselibrary.callback;

public enum RedPacketEventType {
    BIND_PHONE,
    VERIFICATION_REAL_NAME,
    UPDATE_PASSWORD,
    CHANGE_ACCOUNT,
    INIT_PLAYER_INFO
}
