/*
 * Stand-in for the vivo push SDK (com.vivo.push), which no registry here serves: a pass-through
 * ("transmission") message and its parameters.
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UnvarnishedMessage {
    private final Map<String, String> mParams = new HashMap<>();

    public UnvarnishedMessage() {
    }

    public UnvarnishedMessage(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
