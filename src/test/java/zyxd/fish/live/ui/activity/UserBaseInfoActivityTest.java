/*
 * Fills the profile screen after registration. It picks an avatar through a simulated picker,
 * chooses male, types a nickname, accepts the default date in the birthday dialog and submits. It
 * then checks four things: HomeActivity starts, the screen finishes, the server account holds the
 * nick, sex 1 and the birthday, and the avatar bytes are in OSS. withText finds the dialog's
 * confirm button by its label rather than by id.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 注册后的旧版"完善信息"页：头像（上传 OSS）、性别、昵称、生日 */
@RunWith(RobolectricTestRunner.class)
public class UserBaseInfoActivityTest {
    private final FishServer server = Harness.start();

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null. It
     * ignores visibility, unlike a substring search with findViewsWithText.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The loop condition rechecks instanceof on each pass, so a leaf view skips the loop and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aNewUserFillsTheProfileWithAnAvatarAndGoesHome() throws Exception {
        String phone = "13800000043";
        RegisterActivityTest.register(Robolectric.buildActivity(LoginOneActivity.class).setup().get(), phone, "pass1234"); // 旧版注册页注册即登录
        // Grants camera and storage before the screen is built, ready for the avatar tap that
        // starts the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserBaseInfoActivity activity = Robolectric.buildActivity(UserBaseInfoActivity.class).setup().get();

        activity.findViewById(R.id.baseInfoIcon).performClick();
        // file writes a transparent 8x8 PNG into the cache dir. pick answers the picker's started
        // intent with that file and then waits 800 ms.
        File picture = VerifySteps.file(activity, "avatar.png");
        VerifySteps.pick(activity, picture);

        activity.findViewById(R.id.baseInfoBoyClick).performClick();
        ((EditText) activity.findViewById(R.id.baseInfoNickNameInput)).setText("小鱼");
        activity.findViewById(R.id.baseInfoBirthdayClick).performClick();
        withText(activity.getWindow().getDecorView(), "确定").performClick();
        // Advances the main looper by one second, so the tasks posted by the dialog's confirm run
        // before the birthday text is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No wheel is moved, so 1990-01-01 is the date the dialog starts on.
        assertEquals("1990-01-01", ((TextView) activity.findViewById(R.id.baseInfoBirthday)).getText().toString());
        activity.findViewById(R.id.baseInfoSubmit).performClick();

        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the one-element array keeps
        // the polled intent. A lambda cannot assign a local variable.
        Harness.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Accounts.Account account = server.accounts.byPhone(phone);
        assertEquals("小鱼", account.nick);
        assertEquals(1, account.sex);
        assertEquals("1990-01-01", account.birthday);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.oss.object(account.avatar.replaceFirst("^http://[^/]+/", "")));
    }
}
