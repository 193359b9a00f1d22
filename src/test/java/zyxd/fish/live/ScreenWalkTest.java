/*
 * Walks one user from the login screen to settings on a 360x740 dp screen. The route passes the
 * agreement page, phone login, the new-user gift dialog, the home list, a profile, chat and the
 * home tabs. Native graphics mode gives views real measured sizes and positions. Every step goes
 * through tap, which first checks every shown clickable view in that window for a non-zero size
 * and an on-screen position. It then delivers a real down and up touch at the target's centre and
 * asserts the press landed on the target or one of its children.
 */
package zyxd.fish.live;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import fishserver.FishServer;
import zyxd.fish.live.ui.activity.ChatActivity;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.LoginActivity;
import zyxd.fish.live.ui.activity.LoginByPhoneActivity;
import zyxd.fish.live.ui.activity.PeopleSteps;
import zyxd.fish.live.ui.activity.PersonaHomePage2;
import zyxd.fish.live.ui.activity.SettingActivity;
import zyxd.fish.live.web.MyWebPageTwo;

/** 360x740 dp 的手机上从启动页一路点进去：每个能点的控件有大小、在屏幕上，点击落在它身上 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void fromTheStartEveryTouchReachesItsControl() {
        FishServer server = Harness.start();
        // Both accounts get a nickname and sex through otherUser before the app logs in as
        // 13600007002, so the login goes straight through to the home screen.
        Harness.forgetRequestHelpers();
        Harness.otherUser("13600007001", "走走", 0);
        Harness.otherUser("13600007002", "路人", 1);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.agreementBt);
        // findViewById also finds hidden views, so this requires the button to have been removed
        // from the hierarchy, not merely hidden.
        assertNull(login.findViewById(R.id.agreementBt));
        tap(login, R.id.login_user_agreement);
        MyWebPageTwo agreement = Robolectric.buildActivity(MyWebPageTwo.class,
                Harness.started(login, MyWebPageTwo.class)).setup().get();
        tap(agreement, R.id.topViewBack);
        // Only isFinishing is checked; the same login activity object keeps taking taps below.
        assertTrue(agreement.isFinishing());
        tap(login, R.id.loginByPhone);
        LoginByPhoneActivity phone = Robolectric.buildActivity(LoginByPhoneActivity.class,
                Harness.started(login, LoginByPhoneActivity.class)).setup().get();
        Harness.type(phone, R.id.login_phone_input, "13600007002");
        tap(phone, R.id.login_send_code);
        Harness.await(() -> server.accounts.sentCode("13600007002") != null);
        Harness.type(phone, R.id.login_code_input, server.accounts.sentCode("13600007002"));
        tap(phone, R.id.login_button);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Harness.started(phone, HomeActivity.class)).setup().get();
        Harness.await(() -> PeopleSteps.inDialog(R.id.newGiftPackIKnow) != null);
        View iKnow = PeopleSteps.inDialog(R.id.newGiftPackIKnow);
        // The dialog has its own window, so the touch is dispatched to that window's root view and
        // not to the home decor view.
        tap(iKnow.getRootView(), iKnow);
        assertNull(PeopleSteps.inDialog(R.id.newGiftPackIKnow));
        // The home list fills after the server answers, so the test waits for the first card to be
        // shown.
        Harness.await(() -> shown(home, v -> v.getId() == R.id.homeGirlsParentOne) != null);
        tap(home, R.id.homeGirlsParentOne);
        PersonaHomePage2 profile = Robolectric.buildActivity(PersonaHomePage2.class, Harness.started(home, PersonaHomePage2.class)).setup().get();
        // The chat button can be shown before it has a click listener, so the wait needs both
        // conditions.
        Harness.await(() -> shown(profile, v -> v.getId() == R.id.personaChatButton && v.hasOnClickListeners()) != null);
        tap(profile, R.id.personaChatButton);
        // The chat screen is only required to be started, not built; the walk continues on the
        // home screen.
        Harness.started(profile, ChatActivity.class);
        // Each tab tap also re-runs the control check over whatever the newly selected tab shows.
        for (int tab : new int[]{R.id.homeTabDynamic, R.id.homeTabChatParent, R.id.homeTabMineParent}) {
            tap(home, tab);
        }
        // The settings entry is matched by the text of its mineTabName label. Its parent row is
        // the view tapped.
        Predicate<View> setting = v -> v.getId() == R.id.mineTabName && "设置".contentEquals(((TextView) v).getText());
        Harness.await(() -> shown(home, setting) != null);
        tap(home.getWindow().getDecorView(), (View) shown(home, setting).getParent());
        Harness.started(home, SettingActivity.class);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        View view = find(root, v -> v.getId() == id);
        // find skips views that are not shown, so a hidden control fails here with its resource
        // name.
        assertTrue(root.getResources().getResourceEntryName(id) + " is not shown", view != null);
        tap(root, view);
    }

    /** 先查页面上每个能点的控件，再在 view 的中心按下、抬起 */
    private static void tap(View root, View view) {
        // Pending layout and posted work run first, so sizes and positions are current when read.
        ShadowLooper.idleMainLooper();
        // The check covers the whole root, not just the target, so any broken control on the page
        // fails whichever tap comes next.
        controls(root, root);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at window position (20, 100) sized 80x40 is touched at (60, 120).
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        assertTrue(name(view) + " is off the screen", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long t = SystemClock.uptimeMillis();
        // Both events share down time t; the up event carries the current uptime as its event
        // time.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + 10, TimeUnit.MILLISECONDS); // 滚动容器里按下稍后才显示
        // Pressed state is read between down and up, because the up event clears it.
        boolean reached = pressedInside(view);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue("the touch on " + name(view) + " went to another view", reached);
    }

    /**
     * Depth-first over the subtree, so a touch taken by a child of the target still counts as
     * reaching it.
     */
    private static boolean pressedInside(View view) {
        if (view.isPressed()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (pressedInside(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** 显示中、带点击的 view 不是 0 px，也不在屏幕外（可滚动的列表里的除外） */
    private static void controls(View view, View root) {
        // A view that is not shown is skipped together with its whole subtree. Clickable here
        // means hasOnClickListeners, so views reacting only through touch listeners are not
        // checked.
        if (!view.isShown()) return;
        if (view.hasOnClickListeners()) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Example: a 100 px wide view at x 300 in a 360 px root ends at 400, so it fails
            // unless it has a scrolling ancestor.
            boolean inside = at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
            assertTrue(name(view) + " is off the screen", inside || scrolls(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) controls(((ViewGroup) view).getChildAt(i), root);
        }
    }

    private static boolean scrolls(View view) {
        // Walks every ancestor up to the view root; one scrolling container anywhere above exempts
        // the view.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof RecyclerView
                    || p instanceof androidx.core.widget.NestedScrollView) return true;
        }
        return false;
    }

    /** 页面上显示中、合乎条件的第一个 view */
    private static View shown(Activity activity, Predicate<View> wanted) {
        return find(activity.getWindow().getDecorView(), wanted);
    }

    private static View find(View view, Predicate<View> wanted) {
        // Pre-order and depth-first, so the first match in tree order wins. isShown also looks at
        // ancestors, so a hidden parent hides all its children.
        if (!view.isShown()) return null;
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String name(View view) {
        // Views without a positive id fall back to View.toString, so failure messages still
        // identify them.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")" : view.toString();
    }
}
