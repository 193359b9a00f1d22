/*
 * Stand-in for LiteAV's V2TXLivePlayerObserver (com.tencent.liteav:LiteAVSDK_Professional), the
 * V2 player's listener; the first commit's com.tencent.live2.impl.a.a extends it.
 */
package com.tencent.live2;

/**
 * LiteAV's class declares the player's callbacks with empty bodies. This one declares none.
 */
public abstract class V2TXLivePlayerObserver {
}
