/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the player behind UIKitVideoView and its listeners.
 */
package com.tencent.qcloud.tim.uikit.component.video.proxy;

public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared(IPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IPlayer player);
    }

    interface OnErrorListener {
        boolean onError(IPlayer player, int what, int extra);
    }
}
