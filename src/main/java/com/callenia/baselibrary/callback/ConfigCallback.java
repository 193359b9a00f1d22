/*
 * Reports back with a single boolean flag, isGuest.
 */
package com.callenia.baselibrary.callback;

public interface ConfigCallback {
    void callback(boolean isGuest);
}
