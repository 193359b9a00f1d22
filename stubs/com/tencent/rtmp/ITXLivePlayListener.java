/*
 * Stand-in for LiteAV's ITXLivePlayListener (com.tencent.liteav:LiteAVSDK_Professional), whose
 * player is an Android native library that can't run here: the player's event listener.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    /** event: a TXLiveConstants.PLAY_EVT_* or PLAY_ERR_* code; param: its details. */
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
