/*
 * Drives real-name verification from the verification centre: login, the centre waiting for the
 * masked phone, the tips dialog, and the submit checks. A missing photo, then a 17-character id
 * number, are refused before an 18-character number ending in X is accepted. On success
 * VideoSureActivity starts and the server holds the name with state 2. Pausing and resuming the
 * centre refreshes it to list the item as under review.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static zyxd.fish.live.ui.activity.VerifySteps.allowPickerAndUploads;
import static zyxd.fish.live.ui.activity.VerifySteps.file;
import static zyxd.fish.live.ui.activity.VerifySteps.logIn;
import static zyxd.fish.live.Harness.nextStarted;
import static zyxd.fish.live.ui.activity.VerifySteps.pick;
import static zyxd.fish.live.ui.activity.VerifySteps.row;
import static zyxd.fish.live.ui.activity.VerifySteps.shown;
import static zyxd.fish.live.Harness.type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从认证中心做实名认证（LoginManger 2）：姓名、身份证号，两张照片上传 OSS */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifyActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void aUserSendsNameIdNumberAndBothPhotosAndTheCentreShowsThemUnderReview() throws Exception {
        Accounts.Account me = server.accounts.byId(logIn(server, "13800000401"));
        // The picker and uploads are enabled before any screen asks for them.
        allowPickerAndUploads();
        ActivityController<VerifyInAppPage> centre = Robolectric.buildActivity(VerifyInAppPage.class).setup();
        Harness.await(() -> shown(centre.get().findViewById(R.id.myVerifyContainer)).contains("138****0401"));
        row(centre.get().findViewById(R.id.myVerifyContainer), "实名认证").performClick();
        RealNameVerifyActivity screen = Robolectric.buildActivity(RealNameVerifyActivity.class,
                nextStarted(centre.get(), RealNameVerifyActivity.class)).setup().get();
        // The tips dialog shown on entry is dismissed first.
        ShadowDialog.getLatestDialog().findViewById(R.id.iKnowButton).performClick();
        // Submitting with nothing filled in stops at the person-side photo.
        screen.findViewById(R.id.realNameSubmit).performClick();
        assertEquals("请上传证件人像面", Harness.toast());

        screen.findViewById(R.id.realNameUploadCardPerson).performClick();
        pick(screen, file(screen, "person.png"));
        screen.findViewById(R.id.realNameUploadCardNationEmb).performClick();
        pick(screen, file(screen, "emblem.png"));
        type(screen, R.id.realNameInput, "张三");
        type(screen, R.id.cardNumberInput, "11010519491231002");
        screen.findViewById(R.id.realNameSubmit).performClick();
        assertEquals("身份证号码填写格式错误", Harness.toast());
        type(screen, R.id.cardNumberInput, "11010519491231002X");
        screen.findViewById(R.id.realNameSubmit).performClick();
        // Accepted input opens a confirm dialog, and the actual submit happens only after it is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.selectSure).performClick();

        nextStarted(screen, VideoSureActivity.class);
        assertEquals("张三", me.realName);
        assertEquals(2, me.realNameState);
        // Pause then resume makes the centre load its rows again.
        centre.pause().resume();
        Harness.await(() -> shown(centre.get().findViewById(R.id.myVerifyContainer)).contains("审核中"));
        assertEquals(List.of("温馨提示：通过认证后可赚取更多收益哦", "手机认证", "138****0401", "实名认证", "审核中", "视频认证", "未认证"),
                shown(centre.get().findViewById(R.id.myVerifyContainer)));
    }
}
