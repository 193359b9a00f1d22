/*
 * Edits the user's own profile through EditMyInfoPage, which editPage() reaches along the same
 * path as the app: mine tab, own profile preview, edit button. The first test changes nickname,
 * profession, height, birthday, tags and children. Each change is checked on the server's Account
 * or Profile and in the row text, and the page is recreated with cached data cleared to prove the
 * children value is reloaded from the server. The second test adds two album photos and deletes
 * one. It then records, uploads and plays back a voice signature, pausing the edit page while the
 * recorder is in front. Rows are found by title with row(), and value() and tap() act on a row
 * found that way.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;


import fishserver.Accounts;
import fishserver.FishServer;
import fishserver.Mine;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.manager.EditDataManager;

/** 从"我的"编辑自己的资料：昵称、职业、身高、生日和标签，保存到服务器 */
@RunWith(RobolectricTestRunner.class)
public class EditMyInfoPageTest {
    private final FishServer server = Harness.start();

    /** 该标题的详情行（EditInfoManager.loadDetailInfo） */
    private static View row(Activity edit, String title) {
        ViewGroup rows = edit.findViewById(R.id.editBaseInfoParent);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.editItemTitle)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * row() is not null-checked here, so call this only once the row exists.
     */
    private static String value(Activity edit, String title) {
        return ((TextView) row(edit, title).findViewById(R.id.editItemValue)).getText().toString();
    }

    private static void tap(Activity edit, String title) {
        row(edit, title).findViewById(R.id.editItemParent).performClick();
    }

    /** "我的" → 自己资料预览 → 编辑按钮 → 编辑页，加载完成 */
    static ActivityController<EditMyInfoPage> editPage(String phone, String nick) {
        // MineSteps.mine logs in and shows the mine tab, the 1 being passed as the sex argument.
        HomeActivity home = MineSteps.mine(phone, nick, 1);
        home.findViewById(R.id.mineUpdateInfoClick).performClick();
        PersonaHomePage3Own own = MineSteps.next(home, PersonaHomePage3Own.class);
        Harness.await(() -> own.findViewById(R.id.personaEdit).getVisibility() == View.VISIBLE
                && own.findViewById(R.id.personaEdit).hasOnClickListeners()); // 页面数据到后设置
        own.findViewById(R.id.personaEdit).performClick();
        ActivityController<EditMyInfoPage> edit = Robolectric.buildActivity(EditMyInfoPage.class,
                Harness.started(own, EditMyInfoPage.class)).setup();
        // The nickname row appearing marks the detail rows as loaded.
        Harness.await(() -> row(edit.get(), "昵称") != null);
        // The controller is returned so tests can pause, resume or recreate the page.
        return edit;
    }

    @Test
    public void nicknameProfessionHeightBirthdayAndTagsAreSavedAndShown() {
        ActivityController<EditMyInfoPage> page = editPage("13900031201", "阿蓝");
        EditMyInfoPage edit = page.get();
        Accounts.Account me = server.accounts.byPhone("13900031201");
        Mine.Profile profile = server.mine.profile(me);

        tap(edit, "昵称");
        EditNickNameActivity unchanged = MineSteps.next(edit, EditNickNameActivity.class);
        unchanged.findViewById(R.id.editSave).performClick(); // 没改昵称就保存：页面关闭
        assertTrue(unchanged.isFinishing());

        tap(edit, "昵称");
        EditNickNameActivity nick = MineSteps.next(edit, EditNickNameActivity.class);
        // An empty nickname must be refused with a toast, leaving the page open for the retry.
        Harness.type(nick, R.id.editSignEdit, "");
        nick.findViewById(R.id.editSave).performClick();
        assertEquals("请填写昵称", Harness.toast());
        Harness.type(nick, R.id.editSignEdit, "阿绿");
        nick.findViewById(R.id.editSave).performClick();
        // The edit page must refresh the row once the nickname page returns.
        Harness.await(() -> value(edit, "昵称").equals("阿绿"));
        assertEquals("阿绿", me.nick);

        tap(edit, "职业");
        ProfessionActivity profession = MineSteps.next(edit, ProfessionActivity.class);
        // The second profession option is chosen; its own text is the expected value, so the test
        // does not depend on the list's contents.
        TextView job = ((LinearLayout) profession.findViewById(R.id.professionNameParent)).getChildAt(1).findViewById(R.id.professionName);
        job.performClick();
        Harness.await(() -> value(edit, "职业").equals(job.getText().toString()));
        assertEquals(job.getText().toString(), profile.profession);

        tap(edit, "身高");
        MineSteps.pick(edit, "170cm");
        MineSteps.confirm(edit);
        // Choosing "170cm" must store the number 170 in profile.height.
        Harness.await(() -> profile.height == 170);
        assertEquals("170cm", value(edit, "身高"));

        tap(edit, "生日");
        // Confirms the birthday picker's default selection; only a non-empty stored value shown
        // verbatim is required.
        MineSteps.confirm(edit);
        Harness.await(() -> !me.birthday.isEmpty());
        assertEquals(me.birthday, value(edit, "生日"));

        edit.findViewById(R.id.edit_character_click).performClick();
        ArrayList<View> tags = new ArrayList<>();
        // Several views may contain "温柔"; the last match in the list is the one clicked.
        edit.getWindow().getDecorView().findViewsWithText(tags, "温柔", View.FIND_VIEWS_WITH_TEXT);
        tags.get(tags.size() - 1).performClick();
        edit.findViewById(R.id.tagConfirm).performClick();
        // The chosen tag is stored as "2" in profile.characters.
        Harness.await(() -> profile.characters.equals("2"));
        assertTrue(VerifySteps.shown(edit.findViewById(R.id.edit_character_container)).contains("温柔"));
        assertEquals("修改成功", Harness.toast());

        tap(edit, "有无子女");
        MineSteps.pick(edit, "有");
        MineSteps.confirm(edit);
        Harness.await(() -> profile.children == 1);
        EditDataManager.getInstance().reset(edit); // 如同应用重新启动：不留缓存的资料
        // recreate() rebuilds the same controller's activity, so the row must be filled from the
        // server.
        EditMyInfoPage again = page.recreate().get(); // 重新加载：该行显示"有"
        Harness.await(() -> row(again, "有无子女") != null && value(again, "有无子女").equals("有"));
        tap(again, "有无子女");
        MineSteps.pick(again, "没有");
        MineSteps.confirm(again);
        // Picking "没有" must reset children from 1 back to 0.
        Harness.await(() -> profile.children == 0);
    }

    @Test
    public void albumPhotosAddedAndOneDeletedAndARecordedVoiceSignatureUploadedAndPlayedBack() throws Exception {
        ActivityController<EditMyInfoPage> page = editPage("13900031202", "阿灰");
        EditMyInfoPage edit = page.get();
        Mine.Profile profile = server.mine.profile(server.accounts.byPhone("13900031202"));
        edit.findViewById(R.id.edit_album_click).performClick();
        ViewGroup album = edit.findViewById(R.id.editAlbumContainer);
        // The album container fills only after the album section loads.
        Harness.await(() -> album.getChildCount() > 0);
        album.getChildAt(0).findViewById(R.id.albumOne).performClick();
        // Two files picked in one go; the container then holds two children and the server two
        // photo names.
        VerifySteps.pick(edit, VerifySteps.file(edit, "album.png"), VerifySteps.file(edit, "album2.png"));
        Harness.await(() -> album.getChildCount() == 2);
        assertEquals(2, profile.photos.size());
        // Each photo is stored in object storage under personal_img/<user id>_<photo name>.
        assertTrue(server.oss.object("personal_img/" + server.accounts.byPhone("13900031202").id + "_" + profile.photos.get(0)) != null);

        // The second photo's name is saved to check it is the one left after deleting the first
        // child's albumTwo.
        String kept = profile.photos.get(1);
        album.getChildAt(0).findViewById(R.id.albumTwo).performLongClick();
        PeopleSteps.inDialog(R.id.btn_delete).performClick();
        Harness.await(() -> album.getChildCount() == 1);
        assertEquals("图片删除成功", Harness.toast());
        assertEquals(Collections.singletonList(kept), profile.photos);

        edit.findViewById(R.id.editRecord).performClick();
        SoundSignActivity record = MineSteps.next(edit, SoundSignActivity.class);
        // The edit page is paused while the recorder is in front, so the later resume can refresh
        // the voice row.
        page.pause();
        // Start, advance the looper 3.5 s, then stop, so the recording lasts at least 3 s.
        record.findViewById(R.id.hello_sound_play).performClick();
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        record.findViewById(R.id.hello_sound_play).performClick();
        byte[] recorded = "the recorded voice".getBytes(StandardCharsets.UTF_8);
        Files.write(Paths.get(record.getFilepath()), recorded); // 麦克风那部分：Robolectric 的录音器不写数据
        record.findViewById(R.id.hello_sound_save).performClick();
        Harness.await(record::isFinishing);
        assertEquals("保存成功", Harness.toast());
        assertTrue(profile.voiceTime >= 3);
        // The stored URL must serve exactly the bytes written to the recording file.
        try (InputStream served = new URL(profile.voiceSign).openStream()) {
            assertArrayEquals(recorded, served.readAllBytes());
        }

        // Media info with a 3000 ms duration is registered for the voice URL so ShadowMediaPlayer
        // can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(profile.voiceSign), new ShadowMediaPlayer.MediaInfo(3000, 0));
        page.resume();
        TextView length = edit.findViewById(R.id.editVoiceLength);
        // The length label is voiceTime followed by two single quotes, for example 3 gives "3''".
        Harness.await(() -> length.getText().toString().equals(profile.voiceTime + "''"));
        assertEquals("重新录制>", ((TextView) edit.findViewById(R.id.editRecord)).getText().toString());
        edit.findViewById(R.id.editVoidBg).performClick();
        Harness.await(() -> edit.findViewById(R.id.editVoidPlay).getVisibility() == View.VISIBLE);
        // Advancing 3.5 s runs past the 3000 ms duration; once playback ends the pause view must
        // be visible.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.editVoidPause).getVisibility());
    }
}
