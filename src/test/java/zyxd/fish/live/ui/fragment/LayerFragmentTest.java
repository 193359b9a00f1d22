package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import fishserver.FishServer;
import fishserver.Live;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.ui.activity.AdminManageActivity;
import zyxd.fish.live.ui.activity.HomeActivity;

/** A live room's layer (MainDialogFragment → LayerFragment): its viewers from the server, and the anchor's moderation. */
@RunWith(RobolectricTestRunner.class)
public class LayerFragmentTest {
    private final FishServer server = Harness.start();

    /** Another phone's call as this user. */
    private String as(long user, String path, String json) {
        return Harness.call(server, path, json, user, server.accounts.byId(user).token);
    }

    /** The dialog that opens next (the newest one), once it shows the view id. */
    private static Dialog dialogWith(int id) {
        Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the viewer's avatar in the layer, then "manage" on the card: the anchor's setting dialog. */
    private static Dialog settingsFor(RecyclerView viewers, int position) throws InterruptedException {
        Thread.sleep(2100); // LayerFragment opens a card at most once in 2 s
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) viewers.getAdapter();
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, viewers, position); // the avatar's listener
        dialogWith(R.id.layout_manager).findViewById(R.id.layout_manager).performClick();
        return dialogWith(R.id.btn_set_admin);
    }

    private static AdminManageActivity manageList(HomeActivity home) {
        return Robolectric.buildActivity(AdminManageActivity.class, Harness.nextStarted(home, AdminManageActivity.class))
                .setup().get();
    }

    @Test
    public void theAnchorSeesTheViewersMakesAndUnmakesAnAdminAndMutesOne() throws Exception {
        long bai = Harness.otherUser("13900038401", "小白", 1);
        long chen = Harness.otherUser("13900038402", "小陈", 1);
        HomeActivity home = Harness.home("13900038403", "主播", 0);
        long me = CacheData.INSTANCE.getMUserId();
        as(me, "core/startLive", "{\"a\":" + me + ",\"b\":\"夜聊\"}");
        as(bai, "core/getLiveInfo", "{\"a\":" + bai + ",\"b\":" + me + "}"); // the viewers come in
        as(chen, "core/getLiveInfo", "{\"a\":" + chen + ",\"b\":" + me + "}");
        // the room's anchor, as the live room screen keeps it for its layers
        RuntimeEnvironment.getApplication().getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE).edit()
                .putLong("anchor_id", me).commit();

        new MainDialogFragment(true, me, null).show(home.getSupportFragmentManager(), "layer");
        RecyclerView viewers = dialogWith(R.id.rcl_user).findViewById(R.id.rcl_user);
        Harness.await(() -> viewers.getAdapter().getItemCount() == 2);
        List<?> shown = ((BaseQuickAdapter<?, ?>) viewers.getAdapter()).getData();
        assertEquals(bai, ((com.callenia.baselibrary.bean.UserIdAndAvatar) shown.get(0)).getUserId());
        Live.Room room = server.live.room(me);

        settingsFor(viewers, 0).findViewById(R.id.btn_set_admin).performClick();
        Harness.await(() -> room.admins.contains(bai));
        settingsFor(viewers, 1).findViewById(R.id.btn_stop_speak).performClick();
        Harness.await(() -> room.muted.contains(chen));

        settingsFor(viewers, 1).findViewById(R.id.btn_stop_speak_manage).performClick();
        AdminManageActivity muted = manageList(home);
        RecyclerView list = muted.findViewById(R.id.rcl_admin);
        Harness.await(() -> list.getAdapter().getItemCount() == 1);

        settingsFor(viewers, 0).findViewById(R.id.btn_admin_manage).performClick();
        AdminManageActivity admins = manageList(home);
        RecyclerView adminList = admins.findViewById(R.id.rcl_admin);
        Harness.await(() -> adminList.getAdapter().getItemCount() == 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) adminList.getAdapter();
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, adminList, 0); // ticks 小白
        admins.findViewById(R.id.btn_sure).performClick();
        Harness.await(() -> "删除场控成功".equals(Harness.toast()));
        assertTrue(room.admins.isEmpty());
        assertTrue(room.muted.contains(chen));
    }
}
