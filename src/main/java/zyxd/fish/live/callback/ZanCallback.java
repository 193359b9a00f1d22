/*
 * Callback interface reporting a user id, a nickname and a count update.
 */
package zyxd.fish.live.callback;

public interface ZanCallback {
    void onUpdate(Long userId, String nickName, int number);
}
