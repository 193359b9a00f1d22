/*
 * Checks the stranger list screen. Another user and a sender with the id 10010015 each send this
 * user a message through the IM test double. The list must show exactly one row, the other user's,
 * with its text and an unread count of 1. Tapping that row must start ChatActivity for the other
 * user's id.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.MessageSteps.text;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 陌生人列表（MFGT.gotoChatListActivity）：IM 替身的会话（客服的除外），点击打开聊天 */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void theStrangerListShowsTheConversationsAndOpensTheChatTapped() {
        long other = Harness.otherUser("13900003321", "陌生来客", 0);
        HomeActivity home = Harness.home("13900003322", "看陌生人", 1);
        long me = server.accounts.byPhone("13900003322").id;
        MessageSteps.imLoggedIn(me);
        MessageSteps.send(String.valueOf(other), me, "认识一下");
        // This conversation exists so the test can show it is filtered out. Without it, the
        // single-row check would not test the exclusion.
        MessageSteps.send("10010015", me, "客服在此"); // 客服不是陌生人，不在这页

        ChatListActivity strangers = Robolectric.buildActivity(ChatListActivity.class,
                new Intent(home, ChatListActivity.class).putExtra("10010015", "0")).setup().get();
        RecyclerView list = strangers.findViewById(R.id.rcl_chat_list);
        // Waits for both the row count and its content, because the list fills in after the
        // conversations load.
        Harness.await(() -> list.getChildCount() == 1 && "认识一下".equals(text(list.getChildAt(0), R.id.tv_content)));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_unread_num));

        list.getChildAt(0).findViewById(R.id.msg_item).performClick();
        // The chat target is read from the serializable ChatInfo extra of the started intent.
        ChatInfo chat = (ChatInfo) Harness.started(strangers, ChatActivity.class).getSerializableExtra("chat_info");
        assertEquals(String.valueOf(other), chat.getId());
    }
}
