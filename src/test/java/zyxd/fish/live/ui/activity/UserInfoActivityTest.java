package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** The older version's profile screens (UserInfoActivity, PersonHomePage), started directly: nothing here opens them. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private final FishServer server = Harness.start();

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bothOlderProfileScreensShowTheOtherUsersDataFromTheServer() {
        long him = Harness.otherUser("13900051701", "旧页小强", 1);
        HomeActivity home = Harness.home("13900051702", "旧页看客", 0);

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(home, UserInfoActivity.class).putExtra("anchor_id", him)).setup().get();
        Harness.await(() -> text(info, R.id.tv_user_nick).equals("旧页小强"));
        assertEquals("ID: " + him, text(info, R.id.tv_user_id));

        PersonHomePage page = Robolectric.buildActivity(PersonHomePage.class,
                new Intent(home, PersonHomePage.class).putExtra("anchor_id", him)).setup().get();
        Harness.await(() -> text(page, R.id.persona_nick_name).equals("旧页小强"));
        assertEquals("聊他", text(page, R.id.persona_chat_tv));
    }
}
