package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.PeopleSteps.text;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** Reporting a video call (ReportActivity2, which nothing in this version starts) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivity2Test {
    private final FishServer server = Harness.start();

    @Test
    public void aCallReportWithItsReasonReachesTheServer() {
        long her = Harness.otherUser("13900030081", "通话阿翠", 0);
        Harness.home("13900030082", "通话男", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity2.class)
                .putExtra("user_nick", "通话阿翠").putExtra("user_avatar", "").putExtra("anchor_id", her).putExtra("anchor_id2", 77L);
        ReportActivity2 report = Robolectric.buildActivity(ReportActivity2.class, intent).setup().get();
        assertEquals("通话阿翠", text(report, R.id.report_name));
        assertEquals("ID: " + her, text(report, R.id.report_id));
        Harness.await(() -> report.getId() != 0); // the call's evaluation the server opened has reached the screen

        report.findViewById(R.id.report_btn_1).performClick();
        Harness.type(report, R.id.reportContent, "通话中一直要礼物");
        report.findViewById(R.id.btn_commit).performClick();
        Harness.await(report::isFinishing);
        assertEquals("提交成功,已收到您的举报", Harness.toast());
        Map<String, Object> sent = server.people.evaluations.stream().filter(e -> e.get("target").equals(her)).findFirst().get();
        assertEquals(77L, sent.get("call"));
        assertEquals("诱导欺骗送礼物——通话中一直要礼物", sent.get("content"));
    }
}
