/*
 * Callback interface passing a video view, its URL and list position.
 */
package zyxd.fish.live.callback;

import zyxd.fish.live.ui.view.FixedTextureVideoView;

public interface MyVideoCallback {
    void onCallback(FixedTextureVideoView videoView, String videoUrl, int position);
}
