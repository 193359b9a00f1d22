/*
 * Same shape as ConfigCallback: one boolean argument, under the method name init.
 */
package com.callenia.baselibrary.callback;

public interface InitCallback {
    void init(boolean isGuest);
}
