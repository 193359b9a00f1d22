/*
 * Signals a click that is identified only by a String tag.
 */
package com.callenia.baselibrary.callback;

public interface MenuClickCallback {
    void click(String tag);
}
