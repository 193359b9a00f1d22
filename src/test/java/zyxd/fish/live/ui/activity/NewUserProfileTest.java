/*
 * Walks a new account through the profile screens after phone log-in: gender, then nick and age,
 * then avatar, with each screen built from the intent the one before it started. The main test
 * checks what reaches the server at each step, ending with the avatar stored on the server byte
 * for byte and verifyState at 5. The other test checks each screen's refusal and that nothing is
 * saved while a screen refuses.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.Harness.nextStarted;
import static zyxd.fish.live.Harness.type;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 新用户登录后完善资料（性别、昵称和年龄、头像），连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class NewUserProfileTest {
    private final FishServer server = Harness.start();

    /** 新用户用手机号登录（VerifySteps.logIn 检查打开性别页），停在该页 */
    private GenderActivity logInAsNewUser(String phone) {
        // GenderActivity is built directly here, not from a started intent.
        VerifySteps.logIn(server, phone);
        return Robolectric.buildActivity(GenderActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen, Activity from) {
        return Robolectric.buildActivity(screen, nextStarted(from, screen)).setup().get();
    }

    @Test
    public void aNewManPicksHisGenderTakesTheSuggestedNickAndAnAgeUploadsHisAvatarAndGoesHome() throws Exception {
        GenderActivity gender = logInAsNewUser("13800000501");
        Accounts.Account me = server.accounts.byPhone("13800000501");
        gender.findViewById(R.id.gender_man_click).performClick();
        gender.findViewById(R.id.gender_next).performClick();

        NickNameActivity nick = open(NickNameActivity.class, gender);
        // The gender is saved when leaving the gender screen; a man is stored as 1.
        assertEquals(1, me.sex);
        TextView name = nick.findViewById(R.id.nickNameTtTv);
        Harness.await(() -> name.length() > 0); // 服务器推荐的（login/genName）
        nick.findViewById(R.id.nickNameTtBirthClick).performClick();
        nick.findViewById(R.id.birthAgeOne).performClick(); // DialogAgeView 的第一个年龄
        // The age picked in the dialog is read back from the screen to compute the expected
        // birthday.
        String age = ((TextView) nick.findViewById(R.id.nickNameBirthTtTv)).getText().toString();
        nick.findViewById(R.id.nickNameNextTt).performClick();

        IconActivity icon = open(IconActivity.class, nick);
        assertEquals(name.getText().toString(), me.nick);
        assertEquals(AppUtils.getBirthDay(age), me.birthday);
        // The nick and birthday are saved, but verifyState stays 0 until an avatar is set.
        assertEquals(0, me.verifyState());
        // Granted before the upload click so that its permission checks pass.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        icon.findViewById(R.id.icon_page_upload).performClick();
        File photo = VerifySteps.file(icon, "face.png");
        VerifySteps.pick(icon, photo);
        PeopleSteps.pauseLikeAUser();
        icon.findViewById(R.id.icon_page_next).performClick();

        nextStarted(icon, HomeActivity.class);
        // The avatar URL points at the server's storage, under img/, and starts with the user's id
        // and an underscore.
        String prefix = server.oss.here() + "img/" + me.id + "_";
        assertTrue(me.avatar, me.avatar.startsWith(prefix));
        // Downloading the avatar must give back the picked file's exact bytes.
        try (InputStream in = new URL(me.avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // With the avatar set, verifyState becomes 5.
        assertEquals(5, me.verifyState());
    }

    @Test
    public void eachScreenRefusesWhatIsMissing() throws Exception {
        GenderActivity gender = logInAsNewUser("13800000502");
        // The refusals come in screen order: no gender, no nick, a one-character nick (2 to 10 are
        // needed), then no age.
        gender.findViewById(R.id.gender_next).performClick();
        assertEquals("请选择你的性别", Harness.toast());
        gender.findViewById(R.id.gender_women_click).performClick();
        gender.findViewById(R.id.gender_next).performClick();

        NickNameActivity nick = open(NickNameActivity.class, gender);
        nick.findViewById(R.id.nickNameNextTt).performClick();
        assertEquals("请输入你的昵称", Harness.toast());
        type(nick, R.id.nickNameTtTv, "鱼");
        nick.findViewById(R.id.nickNameNextTt).performClick();
        assertEquals("请输入2-10个汉字", Harness.toast());
        type(nick, R.id.nickNameTtTv, "小鱼儿");
        nick.findViewById(R.id.nickNameNextTt).performClick();
        assertEquals("请输入你的年龄", Harness.toast());
        // While a screen refuses, no screen starts and the server's nick stays empty.
        assertNull(Shadows.shadowOf(nick).getNextStartedActivity());
        assertEquals("", server.accounts.byPhone("13800000502").nick);

        nick.findViewById(R.id.nickNameTtBirthClick).performClick();
        nick.findViewById(R.id.birthAgeOne).performClick();
        nick.findViewById(R.id.nickNameNextTt).performClick();
        IconActivity icon = open(IconActivity.class, nick);
        PeopleSteps.pauseLikeAUser();
        // Without an avatar the last screen refuses, and verifyState stays 0.
        icon.findViewById(R.id.icon_page_next).performClick();
        assertEquals("请上传你的头像", Harness.toast());
        assertEquals(0, server.accounts.byPhone("13800000502").verifyState());
    }
}
