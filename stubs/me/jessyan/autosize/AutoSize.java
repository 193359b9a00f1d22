/*
 * Stand-in for AndroidAutoSize's AutoSize (me.jessyan:autosize), which no registry here serves.
 * Only the member the app calls; AutoSizeConfig does the work.
 */
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    /** Starts the adaptation for the application (AutoSize's own ContentProvider does not run here). */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }
}
