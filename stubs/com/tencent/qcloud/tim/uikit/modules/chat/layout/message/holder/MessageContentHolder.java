/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: a message row with the two avatars (left for the other
 * user, right for oneself) around the content frame.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageContentHolder extends MessageEmptyHolder {
    public static final String LEFT_ICON = "left_user_icon_view";
    public static final String RIGHT_ICON = "right_user_icon_view";

    protected View leftUserIcon;
    protected View rightUserIcon;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewWithTag(LEFT_ICON);
        rightUserIcon = itemView.findViewWithTag(RIGHT_ICON);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        if (leftUserIcon != null) {
            leftUserIcon.setVisibility(msg.isSelf() ? View.INVISIBLE : View.VISIBLE);
        }
        if (rightUserIcon != null) {
            rightUserIcon.setVisibility(msg.isSelf() ? View.VISIBLE : View.INVISIBLE);
        }
        View.OnClickListener icon = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position, msg);
                }
            }
        };
        if (leftUserIcon != null) {
            leftUserIcon.setOnClickListener(icon);
        }
        if (rightUserIcon != null) {
            rightUserIcon.setOnClickListener(icon);
        }
        if (msgContentFrame != null) {
            msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageLongClick(v, position, msg);
                    }
                    return true;
                }
            });
        }
        layoutVariableViews(msg, position);
    }

    public abstract void layoutVariableViews(MessageInfo msg, int position);
}
