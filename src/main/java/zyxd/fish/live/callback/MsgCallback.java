/*
 * Callback interface reporting an updated unread count to a listener.
 */
package zyxd.fish.live.callback;

public interface MsgCallback {
    void onUpdate(int unRead);
}
