/*
 * Two paths that submit a photo and a video for video verification; both leave the account's
 * videoState at 2. The first opens VideoSureActivity from the verification centre's row and is
 * refused without a photo. It uploads both files through the simulated picker, returns to the
 * centre, and after a pause and resume the row reads as under review. The second builds
 * VideoVerifyActivity directly, works through its VideoIdentificationView, is refused without a
 * video, and finishes once both are sent.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.ui.activity.VerifySteps.allowPickerAndUploads;
import static zyxd.fish.live.ui.activity.VerifySteps.file;
import static zyxd.fish.live.ui.activity.VerifySteps.logIn;
import static zyxd.fish.live.Harness.nextStarted;
import static zyxd.fish.live.ui.activity.VerifySteps.pick;
import static zyxd.fish.live.ui.activity.VerifySteps.row;
import static zyxd.fish.live.ui.activity.VerifySteps.shown;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.view.VideoIdentificationView;

/** 视频认证（LoginManger 3，VideoSureActivity）：照片和视频上传 OSS，再 anchorApprove；旧版页面 */
@RunWith(RobolectricTestRunner.class)
public class VideoVerifyTest {
    private final FishServer server = Harness.start();

    @Test
    public void aUserSendsAPhotoAndAVideoAndTheCentreShowsThemUnderReview() throws Exception {
        Accounts.Account me = server.accounts.byId(logIn(server, "13800000403"));
        allowPickerAndUploads();
        ActivityController<VerifyInAppPage> centre = Robolectric.buildActivity(VerifyInAppPage.class).setup();
        // Waits for the masked phone number, so the centre has loaded the user before its rows are
        // clicked.
        Harness.await(() -> shown(centre.get().findViewById(R.id.myVerifyContainer)).contains("138****0403"));
        row(centre.get().findViewById(R.id.myVerifyContainer), "视频认证").performClick();
        // nextStarted gives the intent the row started. Building from it passes the same extras to
        // the screen.
        VideoSureActivity screen = Robolectric.buildActivity(VideoSureActivity.class,
                nextStarted(centre.get(), VideoSureActivity.class)).setup().get();
        screen.findViewById(R.id.btn_commit).performClick();
        // The toast is read straight after the click, so the missing-photo check happens on the
        // click itself, with no wait for the server.
        assertEquals("请上传一张照片", Harness.toast());

        screen.findViewById(R.id.btn_upload_pic).performClick();
        pick(screen, file(screen, "me.png"));
        screen.findViewById(R.id.btn_upload_video).performClick();
        pick(screen, file(screen, "me.mp4"));
        screen.findViewById(R.id.btn_commit).performClick();

        Harness.started(screen, VerifyInAppPage.class);
        assertEquals("认证资料提交成功，请等待审核", Harness.toast());
        // The submission sets videoState to 2 on the server account, and the centre then shows
        // that as the "审核中" label.
        assertEquals(2, me.videoState);
        // The centre refreshes on resume, so pausing and resuming it brings in the new state.
        centre.pause().resume();
        Harness.await(() -> shown(centre.get().findViewById(R.id.myVerifyContainer)).contains("审核中"));
        // The exact list fixes the row order, and shows the real-name row still reads unverified.
        // shown skips hidden and empty views, so any other visible text would fail here.
        assertEquals(List.of("温馨提示：通过认证后可赚取更多收益哦", "手机认证", "138****0403", "实名认证", "未认证", "视频认证", "审核中"),
                shown(centre.get().findViewById(R.id.myVerifyContainer)));
    }

    /** 本版无页面打开它：VideoVerifyActivity 用自己的 view 做同样的事 */
    @Test
    public void theOlderVideoVerifyActivitySubmitsToo() throws Exception {
        Accounts.Account me = server.accounts.byId(logIn(server, "13800000404"));
        allowPickerAndUploads();
        VideoVerifyActivity screen = Robolectric.buildActivity(VideoVerifyActivity.class).setup().get();
        VideoIdentificationView view = screen.findViewById(R.id.contentView);
        ArrayList<View> submit = new ArrayList<>();
        // The submit button is found by its label inside the view's own tree.
        view.findViewsWithText(submit, "提交", View.FIND_VIEWS_WITH_TEXT);
        Thread.sleep(800); // PictureSelector 不接受距上次 800 毫秒内的请求（按墙上时钟）
        view.getPic().performClick();
        pick(screen, file(screen, "me.png"));
        submit.get(0).performClick();
        // With only a photo picked, the submit is refused for the missing video.
        assertEquals("请上传一段视频", Harness.toast());
        view.getVideo().performClick();
        pick(screen, file(screen, "me.mp4"));
        submit.get(0).performClick();

        // This screen finishes rather than starting the centre.
        Harness.await(screen::isFinishing);
        assertEquals("认证资料提交成功，请等待审核", Harness.toast());
        assertEquals(2, me.videoState);
    }
}
