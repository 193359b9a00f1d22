/*
 * Checks two message screens. A server notice added before login must appear as the system row on
 * the chat tab and, once opened, in SystemNoticeActivity with its title and content. A message
 * from the nights_service account, sent through the IM test double, must raise that conversation's
 * unread count to 1. Opening SystemMsgActivity must bring the count back to 0 and list the msgObjc
 * text from the message's JSON data.
 */
package zyxd.fish.live.ui.activity;

import static zyxd.fish.live.ui.activity.MessageSteps.text;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 系统通知（服务器的），从消息页的系统一行打开；系统消息（IM 服务号的）列出其内容，本版无页面打开 */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {
    private final FishServer server = Harness.start();

    /**
     * Both the title and the content must sit in the same attached row.
     */
    private static boolean shows(RecyclerView list, String title, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tv_title))
                    && content.equals(text(list.getChildAt(i), R.id.tv_notice_content))) return true;
        }
        return false;
    }

    @Test
    public void systemNoticesShowTheServersAndSystemMessagesAreListedAndRead() {
        // Added before login so the notice is already on the server when the chat tab first loads.
        server.greetings.notice("版本更新", "新版本上线啦");
        HomeActivity home = Harness.home("13900003331", "看通知", 1);
        long me = server.accounts.byPhone("13900003331").id;
        home.findViewById(R.id.homeTabChatParent).performClick();
        // The chat fragment is added after the tab click, so its tag lookup is awaited before the
        // list is read.
        Harness.await(() -> home.getSupportFragmentManager().findFragmentByTag("chat") != null);
        RecyclerView row = home.getSupportFragmentManager().findFragmentByTag("chat").requireView().findViewById(R.id.chatSystemList);
        Harness.await(() -> "版本更新".equals(text(row.getChildAt(0), R.id.tv_content)));
        row.getChildAt(0).findViewById(R.id.msg_item).performClick();
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class,
                Harness.started(home, SystemNoticeActivity.class)).setup().get();
        RecyclerView list = notices.findViewById(R.id.rcl_notice);
        Harness.await(() -> shows(list, "版本更新", "新版本上线啦"));

        MessageSteps.imLoggedIn(me);
        // The message body is JSON, and only data.msgObjc is expected on screen.
        MessageSteps.send("nights_service", me, "{\"data\":{\"msgObjc\":\"你的头像审核通过\"}}");
        TIMConversation system = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "nights_service");
        // Waiting for the unread count of 1 shows the message reached the conversation before the
        // screen opens, so the drop to 0 below comes from opening the screen.
        Harness.await(() -> system.getUnreadMessageNum() == 1);
        SystemMsgActivity messages = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        Harness.await(() -> system.getUnreadMessageNum() == 0);
        RecyclerView shown = messages.findViewById(R.id.rcl_system_msg);
        Harness.await(() -> shown.getChildCount() == 1 && "你的头像审核通过".equals(text(shown.getChildAt(0), R.id.tv_content)));
    }
}
