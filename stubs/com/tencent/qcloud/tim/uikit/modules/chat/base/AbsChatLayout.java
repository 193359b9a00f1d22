/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: a chat view, built in code (title bar, notice and profile card, SVIP background,
 * message list, input), over the IM stand-in. It shows the open conversation's messages, adds
 * those that arrive or are stored while it is open (and marks them read), and sends.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsChatLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final TitleBarLayout titleBar;
    private final NoticeLayout noticeLayout;
    private final ImageView svipBg;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final Map<TIMMessage, Boolean> shown = new IdentityHashMap<>();
    protected ChatInfo chatInfo;
    private TIMConversation conversation;

    private final IMCloud.Listener cloudListener = new IMCloud.Listener() {
        @Override
        public void onConversationChanged(TIMConversation c) {
            if (c == conversation) {
                load();
            }
        }

        @Override
        public void onLoginChanged(String userId) {
        }
    };

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        noticeLayout = new NoticeLayout(context);
        svipBg = new ImageView(context);
        svipBg.setVisibility(GONE);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar);
        addView(noticeLayout);
        addView(svipBg);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public View getchat_svipbg() {
        return svipBg;
    }

    /** Opens the conversation of info: its messages, then those that come. */
    protected void open(ChatInfo info) {
        chatInfo = info;
        C2CChatManagerKit.getInstance().setCurrentChatInfo(info);
        if (info == null || info.getId() == null) {
            return;
        }
        TIMConversation c = TIMManager.getInstance().getConversation(info.getType(), info.getId());
        if (c != conversation) {
            conversation = c;
            shown.clear();
            messageLayout.getMessages().clear();
            messageLayout.refresh();
        }
        IMCloud.get().addListener(cloudListener);
        load();
    }

    private void load() {
        final TIMConversation c = conversation;
        if (c == null) {
            return;
        }
        // Loads the conversation's whole local history in one call, with no paging, whereas
        // TUIKit's chat view loads history a page at a time as the list scrolls up.
        c.getLocalMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                if (c != conversation) {
                    return;
                }
                Collections.reverse(msgs);
                boolean added = false;
                for (TIMMessage m : msgs) {
                    if (shown.containsKey(m)) {
                        continue;
                    }
                    MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(m);
                    if (info != null) {
                        shown.put(m, Boolean.TRUE);
                        messageLayout.getMessages().add(info);
                        added = true;
                    }
                }
                if (added) {
                    messageLayout.refresh();
                }
                if (c.getUnreadMessageNum() > 0) {
                    c.setReadMessage(null, null);
                }
            }
        });
    }

    /**
     * Shows msg and sends it to the open chat. Tips (type 256 and up) and messages already marked
     * failed (status 3) are shown here only.
     */
    public void sendMessage(final MessageInfo msg, boolean retry, final IUIKitCallBack callBack) {
        if (msg == null) {
            if (callBack != null) {
                callBack.onError("ChatLayout", IMCloud.ERR_INVALID_PARAMETERS, "no message");
            }
            return;
        }
        if (!messageLayout.getMessages().contains(msg)) {
            messageLayout.getMessages().add(msg);
        }
        if (msg.getTIMMessage() != null) {
            shown.put(msg.getTIMMessage(), Boolean.TRUE);
        }
        messageLayout.refresh();
        if (msg.getMsgType() >= 256 || msg.getStatus() == 3) {
            if (callBack != null) {
                callBack.onSuccess(null);
            }
            return;
        }
        C2CChatManagerKit.getInstance().sendMessage(msg, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (msg.getTIMMessage() != null) {
                    shown.put(msg.getTIMMessage(), Boolean.TRUE);
                }
                messageLayout.refresh();
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                messageLayout.refresh();
                if (callBack != null) {
                    callBack.onError(module, errCode, errMsg);
                }
            }
        });
    }

    /** Closes the chat: no more messages come to it. */
    public void exitChat() {
        IMCloud.get().removeListener(cloudListener);
        if (C2CChatManagerKit.getInstance().getCurrentChatInfo() == chatInfo) {
            C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
        }
        conversation = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        IMCloud.get().removeListener(cloudListener);
    }
}
