/*
 * Drives real-person verification from the centre opened on the home screen: tips page, photo
 * pick, upload to the OSS test double, then the avatar upload and submit. It expects the centre to
 * restart with a success toast, the account state to be 1, and the refreshed rows to show it
 * passed.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static zyxd.fish.live.ui.activity.VerifySteps.allowPickerAndUploads;
import static zyxd.fish.live.ui.activity.VerifySteps.file;
import static zyxd.fish.live.Harness.nextStarted;
import static zyxd.fish.live.ui.activity.VerifySteps.pick;
import static zyxd.fish.live.ui.activity.VerifySteps.row;
import static zyxd.fish.live.ui.activity.VerifySteps.shown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从首页上的认证中心做真人认证（LoginManger 15）：拍照，上传 OSS，与头像比对 */
@RunWith(RobolectricTestRunner.class)
public class RealPersonVerifyTest {
    private final FishServer server = Harness.start();

    @Test
    public void aUserTakesAPhotoSubmitsItAndTheCentreShowsThePassedState() throws Exception {
        Accounts.Account me = server.accounts.byId(Harness.otherUser("13800000402", "小芳", 0));
        // authTag is set on the server account before the home screen loads it.
        me.authTag = 1;
        Harness.home("13800000402", "小芳", 0);
        allowPickerAndUploads();
        ActivityController<VerifyInAppPage> centre = Robolectric.buildActivity(VerifyInAppPage.class).setup();
        Harness.await(() -> shown(centre.get().findViewById(R.id.myVerifyContainer)).contains("138****0402"));
        row(centre.get().findViewById(R.id.myVerifyContainer), "真人认证").performClick();
        RealPersonVerifyActivity tips = Robolectric.buildActivity(RealPersonVerifyActivity.class,
                nextStarted(centre.get(), RealPersonVerifyActivity.class)).setup().get();
        tips.findViewById(R.id.start_verify_button).performClick();
        pick(tips, file(tips, "face.png"));
        RealPersonVerifySubmitActivity submit = Robolectric.buildActivity(RealPersonVerifySubmitActivity.class,
                nextStarted(tips, RealPersonVerifySubmitActivity.class)).setup().get();
        // The upload path is filled asynchronously, and the OSS double must then hold an object
        // under that key.
        Harness.await(() -> !submit.getVerifyPhotoPathSubmit().isEmpty());
        assertNotNull(server.oss.object(submit.getVerifyPhotoPathSubmit()));
        submit.findViewById(R.id.fl_now_header).performClick(); // 上传当前头像
        pick(submit, file(submit, "avatar.png"));
        Harness.await(() -> !me.avatar.isEmpty());
        assertNotNull(server.oss.object(me.avatar.replaceFirst("^http://[^/]+/", "")));
        submit.findViewById(R.id.sure_verify_button).performClick();

        // The centre is started again, and the toast and account state confirm the pass.
        Harness.started(submit, VerifyInAppPage.class);
        assertEquals("认证成功", Harness.toast());
        assertEquals(1, me.realPersonState);
        // Pause then resume refreshes the centre's rows to show the new state.
        centre.pause().resume();
        Harness.await(() -> shown(centre.get().findViewById(R.id.myVerifyContainer)).contains("已通过"));
        assertEquals(List.of("手机认证", "138****0402", "实名认证", "未认证", "真人认证", "已通过"),
                shown(centre.get().findViewById(R.id.myVerifyContainer)));
    }
}
