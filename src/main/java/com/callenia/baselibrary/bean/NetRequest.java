/*
 * Wraps one String payload that only the constructor assigns and no method reads back.
 */
package com.callenia.baselibrary.bean;

public class NetRequest {
    private String data;

    public NetRequest(String data) {
        this.data = data;
    }
}
