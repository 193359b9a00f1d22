/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: the kinds of conversation.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
