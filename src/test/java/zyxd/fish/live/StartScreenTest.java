/*
 * Starts the test server, launches the login screen under Robolectric, and prints its visible text
 * and resource ids by walking the view tree with describe. It then lays the window out at
 * 1080×1920, draws it into a bitmap with native graphics and writes that as a PNG. The test fails
 * if the PNG file comes out empty.
 */
package zyxd.fish.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import zyxd.fish.live.ui.activity.LoginActivity;

/** README 的启动命令：在 Robolectric 下启动 App 和启动页，打印屏幕内容（可见文字和显示中 view 的 id）并写出 target/screen.png；服务器替身同时作为应用的服务器运行 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    @Test
    public void showTheStartScreen() throws Exception {
        System.out.println("Server stand-in: " + Harness.start().port());
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs work posted to the main looper during setup, so the tree that is described shows
        // the screen after it settles.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        describe(root, out);
        System.out.print(out);

        // Measures and lays out at exactly 1080×1920, so the drawing fills the bitmap that is
        // created at the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create parent
        // folders.
        File png = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    private static void describe(View view, StringBuilder out) {
        // Returning here skips the whole subtree, so the children of an invisible or gone view are
        // never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids lie above 0x7f000000. Framework ids and generated ids, whose entry
        // names could not be looked up, fall through to the text-only branch.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            out.append("  #").append(view.getResources().getResourceEntryName(view.getId()))
                    .append(" (").append(view.getClass().getSimpleName()).append(")").append(text).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
