/*
 * A man opens a super user's profile, taps her contact row, accepts the dialog offering membership
 * and buys SVIP in the member centre it opens. buySvip gets a check on the "get SVIP" label. After
 * payment the button reads renewal, and her svipUntil stays 0.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从他人资料页购买 SVIP（优质嘉宾的联系方式是 VIP 特权 → 会员中心）：订单支付后才成为会员；订单是买家自己的（CacheData.mUserId） */
@RunWith(RobolectricTestRunner.class)
public class VipMemberCenterPersonActivityTest {
    private final FishServer server = Harness.start();

    /** 资料详情中该标题的可点行 */
    private static View row(Activity page, String title) {
        // findViewsWithText matches a case-insensitive substring. The first match whose parent has
        // a click listener wins, since the label itself is not the clickable view. It returns null
        // when no match qualifies, and the await retries.
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((View) v.getParent()).hasOnClickListeners()) return (View) v.getParent();
        return null;
    }

    @Test
    public void svipBoughtFromHerProfileShowsOnlyOnceTheOrderIsPaid() {
        PaySteps.installWeChat();
        long her = Harness.otherUser("13900050011", "优质阿翠", 0);
        // Set before her profile is opened, so the profile loads with the flag.
        server.accounts.byId(her).superUser = true;
        PersonaHomePage2 page = PeopleSteps.profileFromHome(Harness.home("13900050012", "会员男", 1), "优质阿翠");
        long me = server.accounts.byPhone("13900050012").id;
        View[] contact = new View[1];
        // The one-element array keeps the row found inside the lambda.
        Harness.await(() -> (contact[0] = row(page, "联系方式")) != null);
        contact[0].performClick();
        Harness.await(() -> PeopleSteps.inDialog(R.id.vip_center_open_text) != null); // "…为VIP特权功能，确定要开通VIP会员吗？"
        PeopleSteps.inDialog(R.id.vip_center_open_text).performClick();
        VipMemberCenterPersonActivity vip = PeopleSteps.open(page, VipMemberCenterPersonActivity.class);
        TextView open = vip.findViewById(R.id.open_vip_txt);
        PaySteps.buySvip(server, vip, me, () -> assertEquals("获取SVIP会员", open.getText().toString()));
        Harness.await(() -> "续费SVIP会员".equals(open.getText().toString()));
        // 0 shows the order did not give SVIP to her account.
        assertEquals(0, server.accounts.byId(her).svipUntil);
    }
}
