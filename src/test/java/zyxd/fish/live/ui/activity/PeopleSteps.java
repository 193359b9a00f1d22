/*
 * Step helpers for tests about other users' screens. They open a profile by tapping a nickname in
 * the recommendation list on the home screen, read list rows by binding fresh view holders, tap
 * the first banner page, and look up views and text in the activity and in open dialogs.
 * profileFromHome waits through Harness.await and builds the started screen through open.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.fragment.FindFragment;

/** 他人页面测试的步骤：从首页列表打开资料页，读列表和对话框 */
public final class PeopleSteps {
    private PeopleSteps() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 该页面启动的此类型页面，已创建 */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Builds and creates the screen from the intent the from screen started, skipping any
        // other intents started before it.
        return Robolectric.buildActivity(screen, Harness.started(from, screen)).setup().get();
    }

    /** 在男用户首页推荐列表里点该昵称的女用户；返回打开的资料页 */
    static PersonaHomePage2 profileFromHome(HomeActivity home, String nick) {
        View[] user = new View[1];
        // Polling through shownIn waits until the list has loaded a row with that nickname.
        Harness.await(() -> (user[0] = shownIn(home, nick)) != null);
        user[0].performClick();
        return open(home, PersonaHomePage2.class);
    }

    /** 列表行（FindGirlAdapter2：一行两个女用户）中显示该昵称的可点部分 */
    private static View shownIn(HomeActivity home, String nick) {
        // Looks only at FindFragment pages whose view exists.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof FindFragment) || page.getView() == null) continue;
            for (View row : rows(page.getView().findViewById(R.id.homeFragmentRecycler))) {
                // Each row holds two user slots, so both are checked. A hidden slot never matches,
                // even if it holds old text.
                View one = row.findViewById(R.id.homeGirlsParentOne), two = row.findViewById(R.id.homeGirlsParentTwo);
                if (one != null && one.getVisibility() == View.VISIBLE && nick.equals(text(row, R.id.homeGirlsNameOne))) return one;
                if (two != null && two.getVisibility() == View.VISIBLE && nick.equals(text(row, R.id.homeGirlsNameTwo))) return two;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 列表的每一行，重新绑定 */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** 点 banner 的第一页（FindBannerAdapter 的图） */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tapFirstBanner(Banner banner) {
        // Expects the banner's first child to be its ViewPager2, and that pager's first child to
        // be the RecyclerView the holder is created for. Page 0 is bound with view type 0.
        ViewPager2 pages = (ViewPager2) banner.getChildAt(0);
        RecyclerView.Adapter adapter = pages.getAdapter();
        RecyclerView.ViewHolder first = adapter.createViewHolder((RecyclerView) pages.getChildAt(0), 0);
        adapter.bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.find_home_banner).performClick();
    }

    /** 列表各行中该 id 的 view 的文字 */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Unlike rows, this reads only the children currently attached to the list.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** 显示中含该 id 的对话框里的 view */
    public static View inDialog(int id) {
        // Returns the view from the first dialog that is showing and contains the id, or null if
        // there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    /** 页面或显示中的对话框是否显示此文字 */
    static boolean says(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the activity's window and every dialog still showing, so text in either place
        // counts.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** AppUtils.updateViewTime：距上次 3 秒内的受限点击被忽略 */
    static void pauseLikeAUser() throws InterruptedException {
        // Waits a full 3000 ms so the next limited click is not dropped.
        Thread.sleep(3000);
    }
}
