/*
 * Reports another user from her profile's more dialog and checks that the server receives exactly
 * one report carrying the chosen reasons, the typed text and both screenshots. reportsOn filters
 * the server's report records by target id, so reports about other users never count. The flow
 * first submits with no reason ticked to show that nothing is sent, then ticks two boxes and
 * submits again.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.ui.activity.PeopleSteps.inDialog;
import static zyxd.fish.live.ui.activity.PeopleSteps.profileFromHome;
import static zyxd.fish.live.ui.activity.PeopleSteps.text;

import android.Manifest;
import android.widget.CheckBox;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从她资料页的对话框举报用户，带原因和截图，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private final FishServer server = Harness.start();

    private List<Map<String, Object>> reportsOn(long id) {
        // Each report is a map, and its target is compared with equals against a boxed Long, so a
        // target stored as an Integer would never match.
        return server.people.reports.stream().filter(r -> r.get("target").equals(id)).collect(Collectors.toList());
    }

    @Test
    public void aReportNeedsAReasonThenReachesTheServerOnceWithItsScreenshots() throws Exception {
        long her = Harness.otherUser("13900030041", "举报阿翠", 0);
        PersonaHomePage2 page = profileFromHome(Harness.home("13900030042", "举报男", 1), "举报阿翠");
        Harness.await(() -> "举报阿翠".equals(text(page, R.id.personaNickName)));
        PeopleSteps.pauseLikeAUser();
        page.findViewById(R.id.personaMore).performClick();
        inDialog(R.id.btn_report).performClick();
        ReportActivity report = PeopleSteps.open(page, ReportActivity.class);

        Harness.type(report, R.id.reportContent, "她一直发广告链接骚扰我");
        // Camera and storage permissions are granted before the add button is tapped, so the tap
        // can go straight on to picking images.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.findViewById(R.id.reportImgOneAdd).performClick();
        File shot = VerifySteps.file(report, "shot.png");
        // Two files are picked; the final loop expects each uploaded object to hold the same bytes
        // as shot.png.
        VerifySteps.pick(report, shot, VerifySteps.file(report, "shot2.png"));
        report.findViewById(R.id.btn_commit).performClick();
        // The missing-reason toast is awaited, and afterwards the server must hold no report about
        // her.
        Harness.await(() -> "请选择一个举报选项".equals(Harness.toast())); // 检查前先上传截图
        assertTrue(reportsOn(her).isEmpty());

        ((CheckBox) report.findViewById(R.id.check_three)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.check_six)).setChecked(true);
        report.findViewById(R.id.btn_commit).performClick();

        Harness.await(report::isFinishing);
        assertEquals(report.getString(R.string.report_success), Harness.toast());
        // There is one report, not one per screenshot, so the submit waits for both uploads before
        // sending.
        assertEquals(1, reportsOn(her).size()); // 两张截图都传完，只提交一次
        Map<String, Object> sent = reportsOn(her).get(0);
        long me = server.accounts.byPhone("13900030042").id;
        assertEquals(me, sent.get("reporter"));
        // Reasons are joined with '#' in checkbox order, so check_three and check_six produce
        // these two labels.
        assertEquals("侮辱詈骂#其他", sent.get("reason"));
        assertEquals("她一直发广告链接骚扰我", sent.get("content"));
        // Image names are also joined with '#'; each one is stored in OSS under report/ followed
        // by the reporter id, an underscore and the name.
        String[] images = ((String) sent.get("images")).split("#");
        assertEquals(2, images.length);
        for (String image : images) {
            assertArrayEquals(Files.readAllBytes(shot.toPath()), server.oss.object("report/" + me + "_" + image));
        }
    }
}
