/*
 * Stand-in for the vivo push SDK (com.vivo.push), which no registry here serves and whose push
 * server isn't here. Turning push on answers, on the main thread, state 0 and a regId made
 * locally from the app's package name; no message ever arrives from a server.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    /** The SDK's state for a call before initialize(). */
    public static final int STATE_NOT_INITIALIZED = 1002;

    private static PushClient sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final String mPackageName;
    private boolean mInitialized;
    private String mRegId;

    private PushClient(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        mPackageName = app != null ? app.getPackageName() : context != null ? context.getPackageName() : "app";
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public void initialize() {
        mInitialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        final int state;
        if (mInitialized) {
            mRegId = "local-vivo-" + mPackageName;
            state = 0;
        } else {
            state = STATE_NOT_INITIALIZED;
        }
        if (listener != null) {
            mMain.post(() -> listener.onStateChanged(state));
        }
    }

    /** The regId once push is on; null before. */
    public String getRegId() {
        return mRegId;
    }
}
