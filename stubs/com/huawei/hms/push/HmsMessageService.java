/*
 * Stand-in for Huawei HMS push (com.huawei.hms:push), which no registry here serves and whose
 * push server isn't here: a real Service with the token callbacks an app overrides. No token
 * comes from a server; a test may start the service and call onNewToken itself.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A new push token for this app. */
    public void onNewToken(String token) {
    }

    /** A new push token for one of several senders, named in bundle. */
    public void onNewToken(String token, Bundle bundle) {
    }
}
