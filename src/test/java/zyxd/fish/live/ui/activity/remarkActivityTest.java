/*
 * Sets a remark name for another user from the profile's more dialog. A remark of two spaces is
 * refused with a length toast. "小莉" is accepted and the app returns to a new profile page. That
 * page shows the remark as the name, with the original nick in parentheses in a second field.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.PeopleSteps.inDialog;
import static zyxd.fish.live.ui.activity.PeopleSteps.profileFromHome;
import static zyxd.fish.live.ui.activity.PeopleSteps.text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 在资料页对话框设置备注名：服务器检查，存为 IM 好友备注，在资料页显示 */
@RunWith(RobolectricTestRunner.class)
public class remarkActivityTest {
    @Test
    public void aRemarkNameTheServerAcceptsReplacesTheNickOnHerProfile() throws Exception {
        Harness.otherUser("13900030051", "备注阿翠", 0);
        PersonaHomePage2 page = profileFromHome(Harness.home("13900030052", "备注男", 1), "备注阿翠");
        Harness.await(() -> "备注阿翠".equals(text(page, R.id.personaNickName)));
        PeopleSteps.pauseLikeAUser();
        page.findViewById(R.id.personaMore).performClick();
        inDialog(R.id.btn_remark).performClick();
        remarkActivity remark = PeopleSteps.open(page, remarkActivity.class);
        // Before any remark, the screen shows the nick as the original name.
        assertEquals("原昵称：备注阿翠", text(remark, R.id.remark_name2));

        // Whitespace only, so the remark counts as empty and the 1-10 character rule refuses it.
        Harness.type(remark, R.id.remark_edit, "  ");
        remark.findViewById(R.id.remark_next).performClick();
        Harness.await(() -> "备注名需为1-10个字".equals(Harness.toast()));

        Harness.type(remark, R.id.remark_edit, "小莉");
        remark.findViewById(R.id.remark_next).performClick();
        // The remark screen starts a new profile page, and the checks read that page's own loaded
        // state.
        PersonaHomePage2 again = PeopleSteps.open(remark, PersonaHomePage2.class);
        assertEquals("昵称备注成功", Harness.toast());
        Harness.await(() -> "小莉".equals(text(again, R.id.personaNickName)));
        assertEquals("(备注阿翠)", text(again, R.id.personaNickName_remark));
    }
}
