/*
 * Callback interface reporting an int flag together with a message string.
 */
package zyxd.fish.live.callback;

public interface CallbackIntString {
    void onCallback(int flag, String msg);
}
