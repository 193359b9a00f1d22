/*
 * Stand-in for the OPPO (heytap) push SDK (com.heytap.msp.push), which no registry here serves
 * and whose push server isn't here. Registering after init answers, on the main thread, code 0
 * and a registerID made locally from the app's package name; before init, or without a key and
 * secret, it answers a non-zero code and no ID. No message ever arrives from a server.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** Answered when register comes before init or lacks its key or secret. */
    public static final int CODE_NOT_READY = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static boolean sDebug;
    private static String sRegisterId;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        sContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        sDebug = debug;
    }

    public static void register(Context context, String appKey, String appSecret,
                                ICallBackResultService callback) {
        final int code;
        if (sContext == null || appKey == null || appKey.isEmpty()
                || appSecret == null || appSecret.isEmpty()) {
            code = CODE_NOT_READY;
            sRegisterId = null;
        } else {
            code = 0;
            sRegisterId = "local-oppo-" + sContext.getPackageName();
        }
        final String id = sRegisterId;
        if (callback != null) {
            MAIN.post(() -> callback.onRegister(code, id));
        }
    }

    /** Asks for the notification permission; nothing to ask for under this host. */
    public static void requestNotificationPermission() {
    }
}
