/*
 * Declares one listener method whose payload arrives as Object and may be null.
 */
package com.callenia.baselibrary.callback;

public interface CallBackObj {
    /**
     * 该回调可以通用传递 使用时注意转换类型
     */
    void onBack(Object data);
}
