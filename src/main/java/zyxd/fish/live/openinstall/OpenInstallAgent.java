/*
 * Exposes static methods taking a Context, an Intent or a MyCallback.Callback, shaped to be called
 * at start-up and from an activity's onCreate, onNewIntent and onDestroy.
 */
package zyxd.fish.live.openinstall;

import android.content.Context;
import android.content.Intent;

import zyxd.fish.live.callback.MyCallback;

public class OpenInstallAgent {

    private static boolean isCallback;

    public static void init(Context context) {

    }

    public static void getData(Context context) {

    }

    public static void getData(Context context, MyCallback.Callback callback) {

    }

    public static void onCreate(Intent intent) {

    }

    public static void onNewIntent(Intent intent) {

    }

    public static void onDestroy() {
    }
}
