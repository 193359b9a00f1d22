/*
 * Callback interface delivering one string plus two int values to a listener.
 */
package zyxd.fish.live.callback;

public interface CallbackStringIntInt {
    void onCallback(String str, int number1, int number2);
}
