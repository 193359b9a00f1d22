/*
 * Callback interface that passes a single int value back to the listener.
 */
package zyxd.fish.live.callback;

public interface CallbackInt {
    void onCallback(int number);
}
