/*
 * Drives the web page that shows server-given addresses, end to end on Robolectric. A home screen
 * is set up, RequestHtml fetches the page addresses, and MyWebPage opens with the invite address.
 * The test then checks what the WebView loaded and what the page's HTML calls. It calls the page's
 * JS bridge directly and checks the clipboard, toast and started activities. Last, it checks which
 * links the WebViewClient keeps in the page and which it sends to a browser.
 */
package zyxd.fish.live.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.callenia.baselibrary.bean.HtmlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import zyxd.fish.live.Harness;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestHtml;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.ui.activity.AboutAppActivityTest;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.PersonaHomePage2;

/** 服务器替身给出地址（getH5MenuCfg）的网页，及其 JS 桥对应用的调用 */
@RunWith(RobolectricTestRunner.class)
public class MyWebPageTest {

    @Test
    public void theInvitePageLoadsAndItsBridgeSharesOpensAUserAndAppliesForPoints() throws Exception {
        HomeActivity home = Harness.home("13900035051", "小鱼", 1);
        long her = Harness.otherUser("13900035052", "小美", 0);
        RequestHtml.getInstance().clearData();
        // A one-element array, since the lambda can't assign a local; -1 marks no answer yet, and
        // the wait below ends only once the callback reports 1.
        int[] answered = {-1};
        // Cleared just before, so the page data read after the wait comes from this request.
        RequestHtml.getInstance().request(home, CacheData.INSTANCE.getMUserId(), code -> answered[0] = code);
        Harness.await(() -> answered[0] == 1);
        HtmlInfo pages = RequestHtml.getInstance().getData();
        // 如"我的"的邀请一行所开
        String url = pages.getInviteH5() + "?userId=" + CacheData.INSTANCE.getMUserId() + "&sex=" + CacheData.INSTANCE.getMSex();
        Intent intent = new Intent(home, MyWebPage.class).putExtra(CommonWeb.WEB_TITLE, "邀请拿奖励").putExtra(CommonWeb.WEB_URL, url);
        MyWebPage page = Robolectric.buildActivity(MyWebPage.class, intent).setup().get();
        WebView view = AboutAppActivityTest.webView(page.getWindow().getDecorView());
        ShadowWebView web = Shadows.shadowOf(view);
        assertEquals(url, web.getLastLoadedUrl());
        // The shadow WebView runs no HTML, so the page is fetched separately to check that its
        // script calls the three bridge methods used below.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("android.shareUrl(") && html.contains("android.toUserInfoPage(") && html.contains("android.applyRewardsPoints()"));

        // The same object the page's scripts reach as window.android.
        MyWebPage.Jsface bridge = (MyWebPage.Jsface) web.getJavascriptInterface("android");
        // Sharing ends in a copy to the clipboard with a toast, as the next two asserts check.
        bridge.shareUrl(url, "3", "邀请拿奖励", "", "");
        assertEquals("复制成功", Harness.toast());
        assertEquals(url, ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // The bridge takes an int user id, hence the cast of the long id.
        bridge.toUserInfoPage((int) her, 0);
        assertEquals(her, Harness.started(page, PersonaHomePage2.class).getLongExtra("userId", 0));
        bridge.applyRewardsPoints();
        Harness.started(page, DailyRewardActivity.class);

        // 站内的链接在本页打开；别的站点交给浏览器，不带着桥加载
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, request(pages.getHelpCenter())));
        // true means the client took the link itself by starting a browser intent, the one checked
        // next.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, request("https://other.example/pay.html")));
        Intent browser = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/pay.html", browser.getDataString());
    }

    /** 网页里点开的链接 */
    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture, no redirect and no headers, enough for
        // shouldOverrideUrlLoading to decide on the URL alone.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
