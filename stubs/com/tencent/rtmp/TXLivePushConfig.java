/*
 * Stand-in for LiteAV's TXLivePushConfig (com.tencent.liteav:LiteAVSDK_Professional): the pusher's
 * settings, as far as the app sets them.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean mAutoAdjustBitrate;

    public TXLivePushConfig() {
    }

    public void setAutoAdjustBitrate(boolean enable) {
        mAutoAdjustBitrate = enable;
    }
}
