/*
 * Listener with a single method that receives one InstallInfo result.
 */
package io.openinstall.callback;

import io.openinstall.data.model.InstallInfo;

public interface InstallCallback {
    void onResult(InstallInfo info);
}
