/*
 * Walks a text greeting through its lifecycle. It is added and shown as pending with no edit
 * button. After the server approves it, a second activity instance shows the edit button and the
 * greeting is edited. It is then deleted, which leaves the empty-state view. row() reads the first
 * list child and returns null when the list is empty, so it doubles as a presence check.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zyxd.fish.live.ui.activity.MessageSteps.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import fishserver.FishServer;
import fishserver.Greetings;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;

/** 自定义招呼（我的页的 自定义招呼）：添加文字招呼，审核后编辑，删除；建议文字 */
@RunWith(RobolectricTestRunner.class)
public class CustomHelloActivityTest {
    private final FishServer server = Harness.start();

    /**
     * getChildAt(0) returns null when the list has no children.
     */
    private static View row(CustomHelloActivity hello) {
        return ((RecyclerView) hello.findViewById(R.id.cust_hello_list)).getChildAt(0);
    }

    @Test
    public void aTextGreetingIsAddedEditedOnceReviewedAndDeleted() {
        Harness.home("13900003341", "招呼妹", 0);
        long me = server.accounts.byPhone("13900003341").id;
        ActivityController<CustomHelloActivity> first = Robolectric.buildActivity(CustomHelloActivity.class).setup();
        CustomHelloActivity hello = first.get();
        // The page is ready once the suggestion text it shows is one of the server's advice
        // strings.
        Harness.await(() -> server.greetings.advices.contains(text(hello.getWindow().getDecorView(), R.id.hello_sound_text)));

        hello.findViewById(R.id.cust_hello_addtext).performClick();
        Harness.type(hello, R.id.hell_text_edtext, "你好呀");
        hello.findViewById(R.id.hello_text_keep).performClick();
        Harness.await(() -> row(hello) != null && "你好呀".equals(text(row(hello), R.id.cust_hello_text1)));
        // The edit button stays GONE until the greeting is approved.
        assertEquals(View.GONE, row(hello).findViewById(R.id.cust_hello_bianji).getVisibility()); // 等待审核
        // The first instance is torn down so that a fresh instance loads the list after approval.
        first.pause().stop().destroy();

        // Approval happens on the server only; the page learns of it through its next load.
        server.greetings.approve(me);
        CustomHelloActivity again = Robolectric.buildActivity(CustomHelloActivity.class).setup().get();
        // The edit button becomes visible only after the reload that follows approval.
        Harness.await(() -> row(again) != null && row(again).findViewById(R.id.cust_hello_bianji).getVisibility() == View.VISIBLE);
        row(again).findViewById(R.id.cust_hello_bianji).performClick();
        assertEquals("你好呀", text(again.getWindow().getDecorView(), R.id.hell_text_edtext));
        Harness.type(again, R.id.hell_text_edtext, "晚上好");
        again.findViewById(R.id.hello_text_keep2).performClick();
        // The edit must reach both the server's first TEXT greeting and the row shown.
        Harness.await(() -> "晚上好".equals(server.greetings.of(me, Greetings.TEXT).get(0).content)
                && "晚上好".equals(text(row(again), R.id.cust_hello_text1)));

        again.findViewById(R.id.hello_text_delete).performClick();
        // Deletion waits for the confirm dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogRight).performClick();
        // Done when the server query with type 0 returns nothing and the list has no rows.
        Harness.await(() -> server.greetings.of(me, 0).isEmpty() && row(again) == null);
        // cust_hello_text0 is the view shown once no greeting remains.
        assertTrue(again.findViewById(R.id.cust_hello_text0).getVisibility() == View.VISIBLE);
    }
}
