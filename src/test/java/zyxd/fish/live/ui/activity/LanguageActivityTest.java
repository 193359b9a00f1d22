/*
 * Checks that choosing a language in LanguageActivity stores it under sp_country, applies it to
 * the app's resources and starts LoginActivity again.
 */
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

/** 切换应用语言：存入应用设置，应用到资源，应用重新启动 */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /** 勾选该语言的选框并保存；返回页面要求的重启 */
    private static Intent choose(String language) {
        Activity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ArrayList<View> check = new ArrayList<>();
        // The first view whose text contains the language name is taken as its checkbox; the cast
        // below fails if another view matches first.
        screen.getWindow().getDecorView().findViewsWithText(check, language, View.FIND_VIEWS_WITH_TEXT);
        check.get(0).performClick();
        assertTrue(((CheckBox) check.get(0)).isChecked());
        ArrayList<View> save = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(save, screen.getString(R.string.tv_save), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        // The restart is read from the application's queue of started activities, not from the
        // screen's.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theChosenLanguageIsKeptAndAppliedAndTheAppStartsAgain() {
        SPUtils.getInstance().put("sp_country", "CN");
        // With CN stored, the default-language box is the one shown ticked.
        assertTrue(((CheckBox) Robolectric.buildActivity(LanguageActivity.class).setup().get()
                .findViewById(R.id.check_default_language)).isChecked());

        Intent restart = choose("跟随系统");
        assertEquals("language_system", SPUtils.getInstance().getString("sp_country"));
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());

        choose("简体中文");
        assertEquals("CN", SPUtils.getInstance().getString("sp_country"));
        // Simplified Chinese is applied to the application's resource configuration, not only
        // stored.
        assertEquals(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
    }
}
