/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: the kinds of message element.
 */
package com.tencent.imsdk;

public enum TIMElemType {
    Text(1),
    Image(2),
    Sound(3),
    Custom(4),
    GroupSystem(9),
    Video(12);

    private final int value;

    TIMElemType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
