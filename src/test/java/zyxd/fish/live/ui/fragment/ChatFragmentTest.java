/*
 * Checks the chat tab. Another user sends two IM messages to the logged-in user, and the server
 * holds a notice. The tab lists one conversation that shows the last message and an unread count
 * of 2, with the same count on the home tab badge. A system row shows the notice. Tapping the
 * conversation starts ChatActivity with a ChatInfo whose id is the sender's.
 */
package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.MessageSteps.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.activity.ChatActivity;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.MessageSteps;

/** 消息页：会话及未读数，系统通知一行，打开聊天 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private final FishServer server = Harness.start();

    @Test
    public void theMessageTabListsConversationsWithUnreadCountsAndOpensAChat() {
        long other = Harness.otherUser("13900003301", "来信人", 0);
        server.greetings.notice("消息页通知", "欢迎来到一对");
        HomeActivity home = Harness.home("13900003302", "收信人", 1);
        long me = server.accounts.byPhone("13900003302").id;
        MessageSteps.imLoggedIn(me);
        // The sender is passed as the other user's id in string form, and the receiver as my
        // numeric id.
        MessageSteps.send(String.valueOf(other), me, "你好");
        MessageSteps.send(String.valueOf(other), me, "在吗");

        home.findViewById(R.id.homeTabChatParent).performClick();
        // The fragment is added under the tag "chat" after the tab click, so it is awaited before
        // its view is read.
        Harness.await(() -> home.getSupportFragmentManager().findFragmentByTag("chat") != null);
        View tab = home.getSupportFragmentManager().findFragmentByTag("chat").requireView();
        RecyclerView list = tab.findViewById(R.id.chatConversationList);
        // One await covers both conditions: the row exists and its unread count has reached 2
        // after both messages.
        Harness.await(() -> list.getChildCount() == 1 && "2".equals(text(list.getChildAt(0), R.id.tv_unread_num)));
        // The row shows the latest message, "在吗", which was sent second.
        assertEquals("在吗", text(list.getChildAt(0), R.id.tv_content));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.layout_unread_num).getVisibility());
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.homeChatUnread));
        RecyclerView system = tab.findViewById(R.id.chatSystemList);
        Harness.await(() -> "消息页通知".equals(text(system.getChildAt(0), R.id.tv_content)));
        // The system row's unread number must equal the count of every notice the server holds.
        assertEquals(String.valueOf(server.greetings.notices.size()), text(system.getChildAt(0), R.id.tv_unread_num));

        list.getChildAt(0).findViewById(R.id.msg_item).performClick();
        // The chat_info extra is read back as a Serializable ChatInfo.
        ChatInfo chat = (ChatInfo) Harness.started(home, ChatActivity.class).getSerializableExtra("chat_info");
        assertEquals(String.valueOf(other), chat.getId());
    }
}
