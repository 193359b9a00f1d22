/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the base of a message row: its root (a RelativeLayout,
 * built in code by MessageLayout), the frame its content goes in (the layout of
 * getVariableLayout(), when not 0), the look set on the MessageLayout and the click listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageEmptyHolder extends RecyclerView.ViewHolder {
    /** The tag of the content frame in a row's views. */
    public static final String CONTENT_FRAME = "msg_content_fl";

    protected View rootView;
    protected FrameLayout msgContentFrame;
    protected MessageLayout.Properties properties = new MessageLayout.Properties();
    protected MessageLayout.OnItemClickListener onItemClickListener;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        View frame = itemView.findViewWithTag(CONTENT_FRAME);
        if (frame instanceof FrameLayout) {
            msgContentFrame = (FrameLayout) frame;
        }
        int layout = getVariableLayout();
        if (layout != 0 && msgContentFrame != null) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, true);
        }
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public void layoutViews(MessageInfo msg, int position) {
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setProperties(MessageLayout.Properties properties) {
        this.properties = properties;
    }
}
