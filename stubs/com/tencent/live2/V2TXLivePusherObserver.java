/*
 * Stand-in for LiteAV's V2TXLivePusherObserver (com.tencent.liteav:LiteAVSDK_Professional), the
 * V2 pusher's listener; the first commit's com.tencent.live2.impl.a.b extends it.
 */
package com.tencent.live2;

/**
 * LiteAV's class declares the pusher's callbacks with empty bodies. This one declares none.
 */
public abstract class V2TXLivePusherObserver {
}
