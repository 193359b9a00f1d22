/*
 * Searches users from the home top bar by id or nickname and opens the profile of the result
 * tapped. The type helper sets the search box and advances the main looper by one second, which is
 * the pause the page waits after typing before it queries. nicks reads the rendered result rows
 * and treats a hidden list as empty. hint reads the message line the page shows for an empty box
 * and for a search with no matches.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 从首页顶栏按 id 或昵称搜索，连服务器替身 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /** 在搜索框输入，等页面的一秒停顿过去 */
    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.et_search_content)).setText(text);
        // Advancing Robolectric's main looper by one second lets the page's delayed search run;
        // without this the query would not fire.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** 显示的结果昵称 */
    private static List<String> nicks(SearchActivity search) {
        RecyclerView list = search.findViewById(R.id.rcl_search_user);
        List<String> nicks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            nicks.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nick)).getText().toString());
        }
        // Rows can stay attached while the list is hidden, so a hidden list counts as no results.
        return list.getVisibility() == View.VISIBLE ? nicks : new ArrayList<>();
    }

    private static String hint(SearchActivity search) {
        return ((TextView) search.findViewById(R.id.tv_hint)).getText().toString();
    }

    @Test
    public void searchFindsUsersByIdOrNicknameAndOpensTheProfileTapped() {
        long lily = Harness.otherUser("13900001300", "搜索莉莉", 0);
        Harness.otherUser("13900001301", "搜索露露", 0);
        HomeActivity home = Harness.home("13900001302", "搜索者", 1);
        View icon = home.findViewById(R.id.homeSearch);
        // The search icon is shown and given its listener asynchronously, and clicking it before
        // then would do nothing.
        Harness.await(() -> icon.getVisibility() == View.VISIBLE && icon.hasOnClickListeners());
        icon.performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Harness.started(home, SearchActivity.class))
                .setup().get();

        type(search, "搜索");
        // '搜索' is a substring of both seeded nicknames, so two rows are expected.
        Harness.await(() -> nicks(search).size() == 2);
        // Searching by lily's numeric id must return her alone.
        type(search, String.valueOf(lily));
        Harness.await(() -> nicks(search).equals(List.of("搜索莉莉")));

        // 空框提示输入 id 或昵称；无匹配也会提示
        type(search, "");
        // An empty box shows the input prompt right after the looper advance, with no rows.
        assertEquals(search.getString(R.string.input_user_id_or_nick_to_search), hint(search));
        assertEquals(List.of(), nicks(search));
        type(search, "无此人");
        Harness.await(() -> search.getString(R.string.no_user_about_info_go_hot_see).equals(hint(search)));

        // '索莉' matches the middle of '搜索莉莉', so nickname matching is not limited to prefixes.
        type(search, "索莉");
        Harness.await(() -> nicks(search).equals(List.of("搜索莉莉")));
        ((RecyclerView) search.findViewById(R.id.rcl_search_user)).getChildAt(0).findViewById(R.id.layout_item).performClick();
        Intent profile = Harness.started(search, PersonaHomePage2.class);
        // The profile intent carries the tapped user's id under userId, with 0 as the fallback if
        // the extra is missing.
        assertEquals(lily, profile.getLongExtra("userId", 0));
    }
}
