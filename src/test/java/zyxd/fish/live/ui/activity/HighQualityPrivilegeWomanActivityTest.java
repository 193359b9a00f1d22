package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** The quality female guest privilege (which nothing in this version opens): applying for next week goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class HighQualityPrivilegeWomanActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void sheAppliesForNextWeekAndTheScreenShowsItApplied() {
        Harness.home("13900039041", "小美", 0);
        long me = server.accounts.byPhone("13900039041").id;
        HighQualityPrivilegeWomanActivity privilege = Robolectric.buildActivity(HighQualityPrivilegeWomanActivity.class).setup().get();
        TextView button = privilege.findViewById(R.id.high_quality_click_txt);
        Harness.await(() -> "申请下周优质".equals(button.getText().toString())
                && privilege.findViewById(R.id.high_quality_get_button).isClickable());
        privilege.findViewById(R.id.high_quality_get_button).performClick();
        Harness.await(() -> "已申请".equals(button.getText().toString()));
        assertEquals("申请成功", Harness.toast());
        assertEquals(java.util.List.of(me), server.money.applied());
        assertFalse(privilege.findViewById(R.id.high_quality_get_button).isClickable());
    }
}
