/*
 * Opens the signed-in user's own profile preview from the Me tab and checks that it shows the
 * server's nickname and id, plus the edit button.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从"我的"打开自己资料预览 */
@RunWith(RobolectricTestRunner.class)
public class PersonaHomePage3OwnTest {
    private final FishServer server = Harness.start();

    @Test
    public void theOwnProfileShowsTheServersDataWithTheEditButton() {
        HomeActivity home = MineSteps.mine("13900031401", "阿白", 1);
        Accounts.Account me = server.accounts.byPhone("13900031401");
        // Changes the profile on the server after the home screen is built, so the preview has to
        // fetch it again.
        server.mine.profile(me).profession = "教师";
        home.findViewById(R.id.mineUpdateInfoClick).performClick();
        PersonaHomePage3Own own = MineSteps.next(home, PersonaHomePage3Own.class);
        TextView nick = own.findViewById(R.id.personaNickName);
        // The nickname arrives asynchronously, so the test waits for it before reading the id
        // text, which is "ID：" followed by the account id.
        Harness.await(() -> nick.getText().toString().equals("阿白"));
        assertEquals("ID：" + me.id, ((TextView) own.findViewById(R.id.personaId)).getText().toString());
        assertEquals(android.view.View.VISIBLE, own.findViewById(R.id.personaEdit).getVisibility());
    }
}
