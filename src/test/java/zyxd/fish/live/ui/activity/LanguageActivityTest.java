package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.luck.picture.lib.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Locale;

import zyxd.fish.live.R;

/** Switching the app's language: kept in the app's settings, applied to its resources, and the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /** Picks the language of this check box and saves; answers the restart the screen asked for. */
    private static Intent choose(int check) {
        Activity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        screen.findViewById(check).performClick();
        assertTrue(((CheckBox) screen.findViewById(check)).isChecked());
        ArrayList<View> save = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(save, screen.getString(R.string.tv_save), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theChosenLanguageIsKeptAndAppliedAndTheAppStartsAgain() {
        SPUtils.getInstance().put("sp_country", "CN");
        assertTrue(((CheckBox) Robolectric.buildActivity(LanguageActivity.class).setup().get()
                .findViewById(R.id.check_default_language)).isChecked());

        Intent restart = choose(R.id.check_system_language);
        assertEquals("language_system", SPUtils.getInstance().getString("sp_country"));
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());

        choose(R.id.check_default_language);
        assertEquals("CN", SPUtils.getInstance().getString("sp_country"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
    }
}
