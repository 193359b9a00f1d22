/*
 * Sends feedback from the help page opened in settings. Committing with no text must be refused
 * with the hint toast. With two screenshots, a reason and enough text, exactly one report must
 * reach the server. That report carries the reason, content, type and both image names joined by
 * '#'. Each named image must exist in object storage with the screenshot's bytes.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从设置进帮助与反馈：文字、问题类型和截图，发到服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void feedbackWithTwoScreenshotsIsSentOnceAndTooShortATextRefused() throws Exception {
        Harness.home("13900035031", "小鱼", 1);
        long id = server.accounts.byPhone("13900035031").id;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_help_and_feedback).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, Harness.started(settings, HelpActivity.class)).setup().get();
        // Committing with nothing filled in shows the report hint and sends nothing.
        help.findViewById(R.id.btn_commit).performClick();
        assertEquals(help.getString(R.string.report_act_hint), Harness.toast());

        // Picking and uploading must be allowed before the upload button is tapped.
        VerifySteps.allowPickerAndUploads();
        help.findViewById(R.id.btn_upload_img_one).performClick();
        File picture = VerifySteps.file(help, "screenshot.png");
        VerifySteps.pick(help, picture, VerifySteps.file(help, "screenshot2.png"));
        // check_two selects the reason stored on the server as the caton string, with type 2.
        help.findViewById(R.id.check_two).performClick();
        Harness.type(help, R.id.et_reason, "视频通话时画面一直卡住不动");
        help.findViewById(R.id.btn_commit).performClick();

        Harness.await(help::isFinishing);
        assertEquals(help.getString(R.string.feedback_success), Harness.toast());
        // Only reports from this user are counted, so reports from other tests' users do not
        // interfere.
        List<Map<String, Object>> reports = server.people.reports.stream().filter(r -> r.get("reporter").equals(id)).collect(Collectors.toList());
        assertEquals(1, reports.size()); // 两张截图都传完，只反馈一次
        Map<String, Object> sent = reports.get(0);
        assertEquals(id, sent.get("reporter"));
        assertEquals(help.getString(R.string.caton), sent.get("reason"));
        assertEquals("视频通话时画面一直卡住不动", sent.get("content"));
        assertEquals(2L, sent.get("type"));
        // The image names are joined by '#'; two names are expected, one for each screenshot.
        String[] images = ((String) sent.get("images")).split("#");
        assertEquals(2, images.length);
        for (String image : images) {
            // Each image is stored under feedback/<user id>_<image name> and compared with the
            // first screenshot's bytes.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), server.oss.object("feedback/" + id + "_" + image));
        }
    }
}
