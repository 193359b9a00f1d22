/*
 * Forwards message-count updates to one static listener. The first non-null listener set is kept,
 * and later ones are ignored.
 */
package zyxd.fish.live.manager;

import zyxd.fish.live.callback.MsgCallback;

//消息数量更新回调
public class MsgManager {
    private static MsgCallback msgCallback;

    public static void setMsgCallback(MsgCallback value) {
        if (msgCallback == null) {
            msgCallback = value;
        }
    }

    public static void callback(int msgCount) {
        if (msgCallback != null) {
            msgCallback.onUpdate(msgCount);
        }
    }
}
