/*
 * Hands an InstallInfo to an InstallCallback on the main thread. dispatch posts a CallbackTask,
 * carrying this dispatcher and the result, to a main-looper Handler.
 */
package io.openinstall.callback;

import android.os.Handler;
import android.os.Looper;

import io.openinstall.data.model.InstallInfo;

/**
 * 在主线程把安装参数交给回调
 */
public class Dispatcher {

    final InstallCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Dispatcher(InstallCallback callback) {
        this.callback = callback;
    }

    public void dispatch(InstallInfo result) {
        handler.post(new CallbackTask(this, result));
    }
}
