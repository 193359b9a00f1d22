/*
 * Callback interface with separate success and failure handlers, each given a type and a message.
 */
package zyxd.fish.live.callback;

public interface NetCallback {
    void onSuccess(int type, String msg);

    void onFail(int type, String msg);
}
