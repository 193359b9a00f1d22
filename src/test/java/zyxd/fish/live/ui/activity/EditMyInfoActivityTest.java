/*
 * Checks EditMyInfoActivity. The test sets several profile fields directly on the server's profile
 * object, opens the page with sex 1 and an empty signature, and saves a new nickname and
 * signature. Then the server must hold the new nickname and signature while the preset fields are
 * unchanged.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 旧版编辑页（编辑信息），本版无页面打开它：保存昵称和签名，别的资料不动 */
@RunWith(RobolectricTestRunner.class)
public class EditMyInfoActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void theNicknameAndSignatureAreSaved() {
        HomeActivity home = Harness.home("13900031411", "旧昵称", 1);
        Accounts.Account me = server.accounts.byPhone("13900031411");
        // Writing to the server's live profile before the page opens means the save must leave
        // these values alone on the server for the final check to pass.
        fishserver.Mine.Profile profile = server.mine.profile(me);
        profile.emotion = "恋爱中";
        profile.weight = 48;
        profile.income = "8000";
        profile.education = "本科";
        profile.characters = "安静";
        profile.hobbies = "读书";
        Intent intent = new Intent(home, EditMyInfoActivity.class).putExtra("user_sex", 1).putExtra("user_sign", "");
        EditMyInfoActivity edit = Robolectric.buildActivity(EditMyInfoActivity.class, intent).setup().get();
        assertEquals("编辑信息", ((TextView) edit.findViewById(R.id.topViewTitle)).getText().toString());

        Harness.type(edit, R.id.edit_user_info_nick_input, "新昵称");
        Harness.type(edit, R.id.edit_user_info_sign_input, "今天也要开心");
        edit.findViewById(R.id.edit_user_info_submit).performClick();
        // me is the server's live account object, so its nick changes once the save request is
        // handled. The page finishing alone does not prove the server saw the save.
        Harness.await(() -> edit.isFinishing() && "新昵称".equals(me.nick));
        assertEquals("今天也要开心", profile.sign);
        // 这页不改的资料保持原样
        assertEquals("恋爱中 48 8000 本科 安静 读书", String.join(" ", profile.emotion, String.valueOf(profile.weight),
                profile.income, profile.education, profile.characters, profile.hobbies));
    }
}
