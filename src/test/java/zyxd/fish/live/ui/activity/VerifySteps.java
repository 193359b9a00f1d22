/*
 * Shared page steps for the verification and profile tests. They log in through the phone-login
 * screen, read the visible text of a view tree, find a labelled row, grant the picker's
 * permissions, write small files and answer a picker request. logIn leaves the session in
 * CacheData, and the screens built afterwards read it. pick must follow a tap that starts the
 * picker, because it waits for that started intent.
 */
package zyxd.fish.live.ui.activity;

import static zyxd.fish.live.Harness.type;
import static zyxd.fish.live.Harness.nextStarted;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fishserver.FishServer;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;

/** 认证测试在页面上的步骤：登录、输入、读显示的文字、跟到下一页 */
final class VerifySteps {
    private VerifySteps() {
    }

    /** 在手机号登录页登录（同 LoginByPhoneTest），使 CacheData 保存服务器会话 */
    static long logIn(FishServer server, String phone) {
        CacheData.INSTANCE.setAgree(true);
        LoginByPhoneActivity screen = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        type(screen, R.id.login_phone_input, phone);
        screen.findViewById(R.id.login_send_code).performClick();
        // Waits until the server has recorded a code for this phone, then types that exact code.
        Harness.await(() -> server.accounts.sentCode(phone) != null);
        type(screen, R.id.login_code_input, server.accounts.sentCode(phone));
        screen.findViewById(R.id.login_button).performClick();
        // The login is expected to start GenderActivity. The user id is read from CacheData only
        // after that.
        nextStarted(screen, GenderActivity.class);
        return CacheData.INSTANCE.getMUserId();
    }

    /** view 下显示的文字，按顺序 */
    static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        // Returns before recursing, so a view that is not visible contributes nothing, and neither
        // do its children.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Empty TextViews are skipped, so the list holds only non-empty texts in depth-first
        // order. A row's label and value come out as adjacent entries, for example "手机认证",
        // "138****0403".
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** 标签为 label 的一行（MineVerifyView） */
    static View row(View view, String label) {
        ArrayList<View> labels = new ArrayList<>();
        // findViewsWithText matches a case-insensitive substring, and the first match wins. Its
        // parent is taken as the row. If nothing matches, labels.get(0) throws
        // IndexOutOfBoundsException.
        view.findViewsWithText(labels, label, View.FIND_VIEWS_WITH_TEXT);
        return (View) labels.get(0).getParent();
    }

    /** 选择器和相机所需的权限 */
    static void allowPickerAndUploads() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 在应用缓存里生成的小图片（或任意文件：视频的字节） */
    static File file(Activity activity, String name) throws IOException {
        // Colour 0 is fully transparent in ARGB, so the default is a transparent 8x8 PNG.
        return file(activity, name, 0);
    }

    /** 同上，整张涂成 color 的小图片 */
    static File file(Activity activity, String name, int color) throws IOException {
        // Written into the activity's cache dir. A file with the same name is overwritten.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is always a PNG, even when the name ends in .mp4. Only the name decides
            // the media type in pick.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** 模拟选择器或相机（PictureSelector，设备那部分）：用文件应答页面的请求（.mp4 为视频，否则为图片）；再过 800 毫秒（PictureSelector 按墙上时钟把 800 毫秒内的请求当双击拒绝） */
    static void pick(Activity activity, File... files) {
        Intent[] picker = new Intent[1];
        // Keeps the page's picker intent, so receiveResult answers that exact request.
        Harness.await(() -> (picker[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            // The type comes from the file name alone: "me.mp4" gives video/mp4, while "me.png" or
            // any other name gives image/png.
            media.setMimeType(file.getName().endsWith(".mp4") ? "video/mp4" : "image/png");
            picked.add(media);
        }
        // putIntentResult packs the list into a result Intent, which is delivered as RESULT_OK for
        // the picker request the page made.
        Shadows.shadowOf(activity).receiveResult(picker[0], Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        try {
            // Sleeps on the real test thread, so each pick adds 800 ms to the test.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so the test fails instead of going on before
            // the 800 ms have passed.
            throw new AssertionError(e);
        }
    }
}
