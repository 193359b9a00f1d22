/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the app's listener of IM events: a conversation changed.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMConversation;

import java.util.List;

public abstract class IMEventListener {
    public void onRefreshConversation(List<TIMConversation> conversations) {
    }
}
