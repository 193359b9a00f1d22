/*
 * Callback interface returning an object, a message, a code and a flag.
 */
package zyxd.fish.live.callback;

public interface CallbackObjectStrIntInt {
    void onCallback(Object obj, String msg, int code, int flag);
}
