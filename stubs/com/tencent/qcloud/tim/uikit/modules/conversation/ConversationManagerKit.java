/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the total unread count of the logged-in
 * user's conversations, told to the watchers when it changes.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {
    private static ConversationManagerKit instance;
    private final List<MessageUnreadWatcher> watchers = new CopyOnWriteArrayList<>();
    private int unread = -1;

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public static synchronized ConversationManagerKit getInstance() {
        if (instance == null) {
            instance = new ConversationManagerKit();
        }
        return instance;
    }

    private ConversationManagerKit() {
        IMCloud.get().addListener(new IMCloud.Listener() {
            @Override
            public void onConversationChanged(TIMConversation conversation) {
                update(false);
            }

            @Override
            public void onLoginChanged(String userId) {
                update(false);
            }
        });
    }

    private int total() {
        long n = 0;
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            n += c.getUnreadMessageNum();
        }
        return (int) n;
    }

    private void update(boolean always) {
        int n = total();
        if (!always && n == unread) {
            return;
        }
        unread = n;
        for (MessageUnreadWatcher w : watchers) {
            w.updateUnread(n);
        }
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !watchers.contains(watcher)) {
            watchers.add(watcher);
            unread = total();
            watcher.updateUnread(unread);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.remove(watcher);
    }
}
