/*
 * Drives the greeting assistant from end to end. A second user appears in the home feed cached in
 * CacheData, a voice greeting is stored and approved on the test server, and the assistant sends
 * it. The check reads the last IM message to that user and expects the file path and length given
 * when the greeting was stored.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Dialog;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSoundElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import fishserver.FishServer;
import fishserver.Greetings;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;

/** 搭讪助手：取首页用户来搭讪，用选中的语音招呼打招呼 */
@RunWith(RobolectricTestRunner.class)
public class Accost_AideActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void theAssistantSendsTheChosenVoiceGreetingToTheUsersItLists() throws Exception {
        long man = Harness.otherUser("13900003351", "被搭讪哥", 1);
        Harness.home("13900003352", "搭讪妹", 0);
        long me = server.accounts.byPhone("13900003352").id;
        // The assistant picks users from the home feed, so the test waits until the cached feed
        // holds the target's id.
        Harness.await(() -> CacheData.INSTANCE.getAccost_msg().contains("\"userId\":" + man));
        // 语音招呼早先录好（本版录制页的"保存"无动作），再经审核
        Harness.call(server, "im/addHelloContent", "{\"a\":" + me + ",\"b\":" + Greetings.VOICE + ",\"c\":\"hello/voice1.m4a\",\"d\":5}",
                me, server.accounts.byId(me).token);
        // Approves the greeting stored just above. Its fields b, c and d give its type, file path
        // and length 5, which are the values the last checks expect.
        server.greetings.approve(me);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Accost_AideActivity aide = Robolectric.buildActivity(Accost_AideActivity.class).setup().get();
        RecyclerView batches = aide.findViewById(R.id.rcl_anchor);
        Harness.await(() -> batches.getChildCount() > 0);
        batches.getChildAt(0).findViewById(R.id.tv_accost_aide_send).performClick();
        Button choose = aide.findViewById(R.id.chat_voice_check);
        // Waits for the label that offers a voice greeting before opening the picker, whose list
        // should then hold the one approved greeting.
        Harness.await(() -> "选择语音招呼".equals(choose.getText().toString()));
        choose.performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView voices = pick.findViewById(R.id.cust_dialog_list);
        Harness.await(() -> voices.getChildCount() == 1);
        voices.getChildAt(0).findViewById(R.id.cust_hello_text1).performClick();
        pick.findViewById(R.id.hello_dialog_send).performClick();

        Harness.await(() -> "招呼已发出，请静候佳音".equals(Harness.toast()));
        TIMSoundElem sent = (TIMSoundElem) TIMManager.getInstance()
                .getConversation(TIMConversationType.C2C, String.valueOf(man)).getLastMsg().getElement(0);
        assertEquals("hello/voice1.m4a", sent.getPath());
        assertEquals(5, sent.getDuration());
    }
}
