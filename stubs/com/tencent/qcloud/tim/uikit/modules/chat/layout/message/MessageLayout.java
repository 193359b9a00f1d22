/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the list of a chat's messages, a RecyclerView whose rows are built in code (text,
 * image, voice and custom messages beside the avatars; tips, type 256 and up, centred), with the
 * look the app sets and its click listener. The avatars carry the app's ids left_user_icon_view
 * and right_user_icon_view when its resources have them.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_TIPS = 2;

    public interface OnItemClickListener {
        void onVipClick(View view);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageTipClick(View view, int position, MessageInfo messageInfo);

        void onMessagechatClick(View view, int position, MessageInfo messageInfo);
    }

    /** The look of the rows (0 / null: the default). */
    public static class Properties {
        int avatarRadius;
        int chatContextFontSize;
        int leftChatContentFontColor;
        int rightChatContentFontColor;
        int tipsMessageFontSize;
        int tipsMessageFontColor;
        Drawable tipsMessageBubble;
        Drawable leftBubble;

        public int getAvatarRadius() { return avatarRadius; }
        public int getChatContextFontSize() { return chatContextFontSize; }
        public int getLeftChatContentFontColor() { return leftChatContentFontColor; }
        public int getRightChatContentFontColor() { return rightChatContentFontColor; }
        public int getTipsMessageFontSize() { return tipsMessageFontSize; }
        public int getTipsMessageFontColor() { return tipsMessageFontColor; }
        public Drawable getTipsMessageBubble() { return tipsMessageBubble; }
    }

    private final Properties properties = new Properties();
    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setStackFromEnd(true);
        setLayoutManager(lm);
        setAdapter(new MessageAdapter());
    }

    public void setAvatarRadius(int radius) { properties.avatarRadius = radius; refresh(); }
    public void setChatContextFontSize(int size) { properties.chatContextFontSize = size; refresh(); }
    public void setLeftChatContentFontColor(int color) { properties.leftChatContentFontColor = color; refresh(); }
    public void setRightChatContentFontColor(int color) { properties.rightChatContentFontColor = color; refresh(); }
    public void setTipsMessageFontSize(int size) { properties.tipsMessageFontSize = size; refresh(); }
    public void setTipsMessageFontColor(int color) { properties.tipsMessageFontColor = color; refresh(); }
    public void setTipsMessageBubble(Drawable bubble) { properties.tipsMessageBubble = bubble; refresh(); }

    public Drawable getLeftBubble() {
        return properties.leftBubble;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        refresh();
    }

    /** The rows shown, oldest first (the chat layout's list). */
    public List<MessageInfo> getMessages() {
        return messages;
    }

    /** Redraws the rows and shows the last. */
    public void refresh() {
        Adapter<?> a = getAdapter();
        if (a != null) {
            a.notifyDataSetChanged();
        }
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    private int appId(String name) {
        Context c = getContext();
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private View contentRow(Context c) {
        RelativeLayout root = new RelativeLayout(c);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ImageView left = new ImageView(c);
        left.setTag(MessageContentHolder.LEFT_ICON);
        left.setId(appId("left_user_icon_view"));
        FrameLayout frame = new FrameLayout(c);
        frame.setTag(MessageEmptyHolder.CONTENT_FRAME);
        ImageView right = new ImageView(c);
        right.setTag(MessageContentHolder.RIGHT_ICON);
        right.setId(appId("right_user_icon_view"));
        int size = (int) (40 * c.getResources().getDisplayMetrics().density);
        row.addView(left, new LinearLayout.LayoutParams(size, size));
        row.addView(frame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(right, new LinearLayout.LayoutParams(size, size));
        root.addView(row, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private View tipsRow(Context c) {
        RelativeLayout root = new RelativeLayout(c);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(c);
        frame.setTag(MessageEmptyHolder.CONTENT_FRAME);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(frame, lp);
        return root;
    }

    /** What a content row says. */
    static String describe(MessageInfo msg) {
        TIMElem e = msg.getTIMMessage() == null ? null : msg.getTIMMessage().getElement(0);
        switch (msg.getMsgType()) {
            // Images show only as a text placeholder and voice as its duration in text, whereas
            // TUIKit draws the picture and a playable voice bubble.
            case 32:
                return "[图片]";
            case 48:
                return e instanceof TIMSoundElem ? "[语音] " + ((TIMSoundElem) e).getDuration() + "\"" : "[语音]";
            case 128:
                return e instanceof TIMCustomElem ? new String(((TIMCustomElem) e).getData()) : String.valueOf(msg.getExtra());
            default:
                return msg.getExtra() == null ? "" : msg.getExtra().toString();
        }
    }

    static class TextHolder extends MessageContentHolder {
        TextView text;

        TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            text = new TextView(rootView.getContext());
            if (msgContentFrame != null) {
                msgContentFrame.addView(text);
            }
        }

        @Override
        public void layoutVariableViews(final MessageInfo msg, final int position) {
            text.setText(describe(msg) + (msg.getStatus() == 3 ? " (!)" : ""));
            text.setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
            if (properties.getChatContextFontSize() != 0) {
                text.setTextSize(properties.getChatContextFontSize());
            }
            int color = msg.isSelf() ? properties.getRightChatContentFontColor() : properties.getLeftChatContentFontColor();
            if (color != 0) {
                text.setTextColor(color);
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && msg.getMsgType() == 128) {
                        onItemClickListener.onMessagechatClick(v, position, msg);
                    }
                }
            });
        }
    }

    static class TipsHolder extends MessageEmptyHolder {
        TextView text;

        TipsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            text = new TextView(rootView.getContext());
            text.setGravity(Gravity.CENTER);
            if (msgContentFrame != null) {
                msgContentFrame.addView(text);
            }
        }

        @Override
        public void layoutViews(final MessageInfo msg, final int position) {
            text.setText(msg.getStatus() == 275 ? (msg.isSelf() ? "您撤回了一条消息" : "对方撤回了一条消息") : describe(msg));
            if (properties.getTipsMessageBubble() != null) {
                text.setBackground(properties.getTipsMessageBubble());
            }
            if (properties.getTipsMessageFontColor() != 0) {
                text.setTextColor(properties.getTipsMessageFontColor());
            }
            if (properties.getTipsMessageFontSize() != 0) {
                text.setTextSize(properties.getTipsMessageFontSize());
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageTipClick(v, position, msg);
                    }
                }
            });
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageEmptyHolder> {
        @Override
        public int getItemViewType(int position) {
            MessageInfo m = messages.get(position);
            return m.getMsgType() >= 256 || m.getStatus() == 275 ? TYPE_TIPS : TYPE_CONTENT;
        }

        @Override
        public MessageEmptyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            return viewType == TYPE_TIPS ? new TipsHolder(tipsRow(c)) : new TextHolder(contentRow(c));
        }

        @Override
        public void onBindViewHolder(MessageEmptyHolder holder, int position) {
            holder.setProperties(properties);
            holder.setOnItemClickListener(onItemClickListener);
            holder.layoutViews(messages.get(position), position);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
