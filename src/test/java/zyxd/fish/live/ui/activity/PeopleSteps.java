package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.ui.fragment.FindFragment;

/** What the tests of other users' pages do: open a profile from the home list, read lists and dialogs. */
public final class PeopleSteps {
    private PeopleSteps() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen of this type the activity started, created. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, Harness.started(from, screen)).setup().get();
    }

    /** Taps the woman of this nick in a man's recommended list on the home screen; answers the profile page it opens. */
    static PersonaHomePage2 profileFromHome(HomeActivity home, String nick) {
        View[] user = new View[1];
        Harness.await(() -> (user[0] = shownIn(home, nick)) != null);
        user[0].performClick();
        return open(home, PersonaHomePage2.class);
    }

    /** The tappable part of the list row (FindGirlAdapter2: two women a row) that shows this nick. */
    private static View shownIn(HomeActivity home, String nick) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof FindFragment) || page.getView() == null) continue;
            for (View row : rows(page.getView().findViewById(R.id.homeFragmentRecycler))) {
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

    /** Each row of the list, bound afresh. */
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

    /** The text of the view id in each row the list shows. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** The view of this id in the dialog on show that holds one. */
    static View inDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    /** Whether the screen, or a dialog on show, says this. */
    static boolean says(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** AppUtils.updateViewTime: a guarded click within 3 s of the last one is ignored. */
    static void pauseLikeAUser() throws InterruptedException {
        Thread.sleep(3000);
    }
}
