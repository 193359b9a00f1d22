/*
 * Callback interface reporting an updated Long time value to a listener.
 */
package zyxd.fish.live.callback;

public interface LikeCallback {
    void onUpdate(Long time);
}
