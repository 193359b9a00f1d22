/*
 * Callback taking no arguments and returning nothing, used for plain completion signals.
 */
package com.callenia.baselibrary.callback;

/**
 * 回调接口
 */
public interface Callback {
    void callback();
}
