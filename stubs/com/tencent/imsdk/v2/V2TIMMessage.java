/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: one message, kept in memory.
 */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
}
