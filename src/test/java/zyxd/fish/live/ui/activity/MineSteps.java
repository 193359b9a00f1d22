/*
 * Steps for tests of the user's own profile: log in and open the mine tab once the server data has
 * settled, find a menu entry by its exact label, open the screen it starts, and work the wheel
 * pickers. Entries are found by their text and then by walking up to the ancestor tagged with an
 * Integer, which is the row that takes the click.
 */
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

/** 自己资料的测试步骤：登录后的"我的"、其入口、打开的页面 */
public final class MineSteps {
    private MineSteps() {
    }

    /** 登录（Harness.home）并打开"我的"；显示服务器数据后返回首页 */
    public static HomeActivity mine(String phone, String nick, int sex) {
        // Granted before the home screen is built, so permission checks in the screens opened
        // later pass without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Harness.home(phone, nick, sex);
        // 首页各 tab 自己请求用户数据（MenuManager），如用户点击前那样应答并稳定：
        // RequestUserInfo 只保留一个回调，即最后请求者的
        Harness.await(() -> RequestUserInfo.getInstance().getData() != null && nick.equals(RequestUserInfo.getInstance().getData().getA()));
        // One wall-clock second lets the last responses arrive before the tab is clicked.
        long settled = System.currentTimeMillis() + 1000;
        Harness.await(() -> System.currentTimeMillis() > settled);
        home.findViewById(R.id.homeTabMineParent).performClick();
        // 菜单在 tab 首次布局时生成：让帧走完，如设备上时间流逝
        Harness.await(() -> {
            // Each poll moves the main looper 20 ms so layout passes run, until the coins view is
            // shown and the menu has its settings entry.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return home.findViewById(R.id.mineCoins) != null && home.findViewById(R.id.mineCoins).isShown()
                    && entry(home, "设置") != null;
        });
        return home;
    }

    /** "我的"里该标签的菜单入口，没有则为 null */
    public static View entry(Activity home, String label) {
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.mineTabContainerList).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // FIND_VIEWS_WITH_TEXT matches any text that contains the label, ignoring case, so
            // only exact matches are kept.
            if (!((TextView) v).getText().toString().equals(label)) continue;
            // The nearest ancestor with an Integer tag, starting from the text view itself, is the
            // row returned.
            for (View p = v; p != null; p = (View) p.getParent()) if (p.getTag() instanceof Integer) return p;
        }
        return null;
    }

    /** 点入口并创建它启动的页面 */
    public static <T extends Activity> T open(Activity home, String label, Class<T> screen) {
        // Throws NullPointerException if no entry has this label.
        entry(home, label).performClick();
        return next(home, screen);
    }

    /** 点显示中的滚轮（SelectDialog、CoinsView、DatePickerView）上为 item 的一行 */
    public static void pick(Activity screen, String item) {
        WheelView<?> wheel = find(screen.getWindow().getDecorView(), WheelView.class);
        for (int p = 0; p < wheel.getCount(); p++) {
            // Clicks every position whose item, as a string, equals the given text; with no match
            // nothing is clicked.
            if (item.equals(String.valueOf(wheel.getItemAtPosition(p)))) wheel.performItemClick(null, p, p);
        }
    }

    /** 点选择器的"确定"，等关闭动画（半秒）结束 */
    public static void confirm(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The last match in traversal order is clicked, and 600 ms of idling outlasts the close
        // animation.
        found.get(found.size() - 1).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** view 下第一个该类型的 view，没有则为 null */
    public static <V> V find(View view, Class<V> type) {
        // Searches depth-first in child order, checking the view itself first.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V v = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** 该页面接着启动的页面，已创建 */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Builds the screen from the intent the previous screen started, so the screen receives
        // that intent's extras.
        return Robolectric.buildActivity(screen, Harness.nextStarted(from, screen)).setup().get();
    }
}
