/*
 * Starts the app's LoginActivity under Robolectric. The tests check the two log-in buttons, the
 * agreement dialog that is asked only once, the refusal when the agreement is not ticked, and that
 * a returning logged-in user loads the home tabs and moves on to HomeActivity.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fishserver.FishServer;
import zyxd.fish.live.App;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestHomeIndexTab;

/** 程序启动：清单里的 App，然后启动页 LoginActivity */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final FishServer server = Harness.start();

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs whatever startup posted, so the views checked afterwards are in place.
     */
    private LoginActivity start() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void theAppStartsOnTheLoginScreenWithItsTwoLogInButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LoginActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginByPhone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginByWx).getVisibility());
    }

    @Test
    public void theAgreementIsAskedOnceAndAgreeingTicksIt() {
        LoginActivity activity = start();
        View agree = activity.findViewById(R.id.agreementBt);
        assertTrue(agree.isShown());
        agree.performClick();
        // Agreeing removes the dialog's button and stores the choice in CacheData, so the next
        // start does not ask again.
        assertNull(activity.findViewById(R.id.agreementBt));
        assertTrue(CacheData.INSTANCE.isAgree());

        assertNull(start().findViewById(R.id.agreementBt));
    }

    @Test
    public void loggingInWithTheAgreementUntickedOpensNothing() {
        // Only the stored agreement is set, so no dialog appears; the screen's own agreement tick
        // is left as it is, and the click is refused.
        CacheData.INSTANCE.setAgree(true);
        LoginActivity activity = start();
        ShadowActivity screen = Shadows.shadowOf(activity);
        // Empties the queue of activities started so far, so the final null check sees only what
        // the click opened.
        while (screen.getNextStartedActivity() != null) {
            // 启动本身打开的（权限请求）
        }
        activity.findViewById(R.id.loginByPhone).performClick();
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own layout, so its text is read from tv_prompt.
        assertEquals("请先勾选同意隐私协议", ((TextView) toast.getView().findViewById(R.id.tv_prompt)).getText().toString());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void startedAgainWhileLoggedInItLoadsTheHomeTabsAndGoesHome() {
        CacheData.INSTANCE.setAgree(true);
        Harness.home("13800000041", "小鱼", 1);
        RequestHomeIndexTab.getInstance().clearData(); // 应用新启动：尚未加载任何东西

        Harness.started(start(), HomeActivity.class);
        // Waiting for a non-null tab list proves that the restarted login screen loaded the tabs
        // itself.
        Harness.await(() -> RequestHomeIndexTab.getInstance().getTabList() != null);
        assertEquals("推荐", RequestHomeIndexTab.getInstance().getCheckTable().getB());
    }
}
