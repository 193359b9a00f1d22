/*
 * Stand-in for the vivo push SDK (com.vivo.push), which no registry here serves and whose push
 * server isn't here: a real BroadcastReceiver that hands what its intent carries to the methods
 * an app overrides. An intent with the extra "regId" is a registration; any other intent is a
 * pass-through message whose string extras are the message's parameters.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UnvarnishedMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_REG_ID = "regId";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.containsKey(EXTRA_REG_ID)) {
            onReceiveRegId(context, extras.getString(EXTRA_REG_ID));
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        onTransmissionMessage(context, new UnvarnishedMessage(params));
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
