/*
 * Callback interface that delivers one java.io.File result to a listener.
 */
package zyxd.fish.live.callback;

import java.io.File;

public interface CallbackFile {
    void onBack(File file);
}
