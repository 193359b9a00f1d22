/*
 * Holder class whose nested Callback interface passes back an account string.
 */
package zyxd.fish.live.callback;

public class MyCallback {
    public interface Callback {
        void onCallback(String account);
    }
}
