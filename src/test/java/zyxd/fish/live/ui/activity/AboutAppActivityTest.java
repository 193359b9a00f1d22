/*
 * Walks from settings into the about page, with the test server answering the version check, then
 * checks the update row and the agreement links. about rebuilds the settings page each time, so a
 * change to the static Accounts.latestVersion is fetched afresh. webView finds the page's WebView
 * so Robolectric can report the URL it loaded.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fishserver.Accounts;
import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.web.MyWebPageTwo;

/** 从设置进关于我们：按服务器替身的版本检查更新，协议页 */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {
    private final FishServer server = Harness.start();

    /** 设置页版本检查应答后，点"关于"一行 */
    private static AboutAppActivity about() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits until the settings page's mInfo field, read by reflection, holds the version
        // answer before clicking.
        Harness.await(() -> ReflectionHelpers.getField(settings, "mInfo") != null);
        settings.findViewById(R.id.layout_about_app).performClick();
        return Robolectric.buildActivity(AboutAppActivity.class, Harness.started(settings, AboutAppActivity.class)).setup().get();
    }

    /** view 下的 WebView */
    public static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        // Searches depth-first. The loop runs only for a ViewGroup, returns the first WebView
        // found, and yields null when there is none below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndTheSameOneIsCurrent() {
        Harness.home("13900035021", "小鱼", 1);
        String latest = Accounts.latestVersion;
        // latestVersion is static and shared with other tests, so the finally block always
        // restores it.
        try {
            // A version of 99.0 is above the installed one, so the update badge shows and the
            // dialog names that version.
            Accounts.latestVersion = "99.0";
            AboutAppActivity about = about();
            assertEquals(View.VISIBLE, about.findViewById(R.id.aboutUsCheckUpdateVersionBg).getVisibility());
            about.findViewById(R.id.layout_app_update).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("新版本 99.0", ((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString());

            // Setting the server's latest version to the app's own version makes the same click
            // report that the app is current.
            Accounts.latestVersion = SystemUtil.getAppVer(about);
            AboutAppActivity current = about();
            current.findViewById(R.id.layout_app_update).performClick();
            assertEquals("当前版本已是最新版本", Harness.toast());
        } finally {
            Accounts.latestVersion = latest;
        }
    }

    @Test
    public void theAgreementsOpenTheirPages() {
        Harness.home("13900035022", "小鱼", 1);
        AboutAppActivity about = about();
        about.findViewById(R.id.layout_privacy_policy).performClick();
        // Each link opens MyWebPageTwo. The expected URL is the fixed base plus the path that
        // AppUtils gives for that agreement.
        Intent intent = Harness.started(about, MyWebPageTwo.class);
        MyWebPageTwo page = Robolectric.buildActivity(MyWebPageTwo.class, intent).setup().get();
        assertEquals("https://api.example/" + AppUtils.getProtect(page),
                Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());

        about.findViewById(R.id.layout_user_service).performClick();
        page = Robolectric.buildActivity(MyWebPageTwo.class, Harness.started(about, MyWebPageTwo.class)).setup().get();
        assertEquals("https://api.example/" + AppUtils.getUserService(page),
                Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
