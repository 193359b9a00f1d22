package zyxd.fish.live.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.request.RequestUserInfo;

/** What the own-profile tests do: the "me" tab after log-in, its entries, the screens they open. */
public final class MineSteps {
    private MineSteps() {
    }

    /** Logs in (Harness.home) and opens the "me" tab; answers home once the server's data is shown. */
    public static HomeActivity mine(String phone, String nick, int sex) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Harness.home(phone, nick, sex);
        // the home tabs' own requests for the user's data (MenuManager) answered and settled, as before a user's tap:
        // RequestUserInfo keeps one callback, the last asker's
        Harness.await(() -> RequestUserInfo.getInstance().getData() != null && nick.equals(RequestUserInfo.getInstance().getData().getA()));
        long settled = System.currentTimeMillis() + 1000;
        Harness.await(() -> System.currentTimeMillis() > settled);
        home.findViewById(R.id.homeTabMineParent).performClick();
        // the menu is built on the tab's first layout pass: let the frames come, as time passes on a device
        Harness.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return home.findViewById(R.id.mineCoins) != null && home.findViewById(R.id.mineCoins).isShown()
                    && entry(home, "设置") != null;
        });
        return home;
    }

    /** The "me" tab's menu entry with this label, or null. */
    public static View entry(Activity home, String label) {
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.mineTabContainerList).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (!((TextView) v).getText().toString().equals(label)) continue;
            for (View p = v; p != null; p = (View) p.getParent()) if (p.getTag() instanceof Integer) return p;
        }
        return null;
    }

    /** Taps the entry and builds the screen it starts. */
    public static <T extends Activity> T open(Activity home, String label, Class<T> screen) {
        entry(home, label).performClick();
        return next(home, screen);
    }

    /** Taps the row of the wheel on show (SelectDialog, CoinsView, DatePickerView) that reads item. */
    public static void pick(Activity screen, String item) {
        WheelView<?> wheel = find(screen.getWindow().getDecorView(), WheelView.class);
        for (int p = 0; p < wheel.getCount(); p++) {
            if (item.equals(String.valueOf(wheel.getItemAtPosition(p)))) wheel.performItemClick(null, p, p);
        }
    }

    /** Taps the picker's "确定" and lets its closing animation (half a second) end. */
    public static void confirm(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** The first view of this type under view, or null. */
    public static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V v = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The screen this one starts next, built. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, Harness.nextStarted(from, screen)).setup().get();
    }
}
