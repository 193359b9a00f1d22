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

/** System notices (the server's) and system messages (the IM service account's); no screen of this version opens them. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {
    private final FishServer server = Harness.start();

    private static boolean shows(RecyclerView list, String title, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tv_title))
                    && content.equals(text(list.getChildAt(i), R.id.tv_notice_content))) return true;
        }
        return false;
    }

    @Test
    public void systemNoticesShowTheServersAndSystemMessagesAreRead() {
        Harness.home("13900003331", "看通知", 1);
        long me = server.accounts.byPhone("13900003331").id;
        server.greetings.notice("版本更新", "新版本上线啦");
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.rcl_notice);
        Harness.await(() -> shows(list, "版本更新", "新版本上线啦"));

        MessageSteps.imLoggedIn(me);
        MessageSteps.send("nights_service", me, "{\"data\":{\"msgObjc\":\"你的头像审核通过\"}}");
        TIMConversation system = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "nights_service");
        Harness.await(() -> system.getUnreadMessageNum() == 1);
        Robolectric.buildActivity(SystemMsgActivity.class).setup();
        Harness.await(() -> system.getUnreadMessageNum() == 0);
    }
}
