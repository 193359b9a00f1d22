/*
 * Runnable that, when run, reads dispatcher.callback at that moment and passes it the InstallInfo
 * fixed at construction, so delivery happens on whichever thread runs the task.
 */
package io.openinstall.callback;

import io.openinstall.data.model.InstallInfo;

class CallbackTask implements Runnable {

    final Dispatcher dispatcher;
    final InstallInfo result;

    CallbackTask(Dispatcher dispatcher, InstallInfo result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public void run() {
        dispatcher.callback.onResult(result);
    }
}
