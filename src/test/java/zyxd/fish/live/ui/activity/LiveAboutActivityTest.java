package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.callenia.baselibrary.bean.AnchorRoomInfo;
import com.callenia.baselibrary.bean.StartLive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import fishserver.FishServer;
import fishserver.Live;
import zyxd.fish.live.Harness;
import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.mvp.contract.LiveContract;
import zyxd.fish.live.mvp.presenter.LivePresenter;

/** The anchor's live: LivePresenter starts it on the server, the end page (LiveAboutActivity) ends it and shows its account. */
@RunWith(RobolectricTestRunner.class)
public class LiveAboutActivityTest {
    private final FishServer server = Harness.start();

    @Test
    public void theAnchorsLiveStartsAndEndsOnTheServerAndTheEndPageShowsHowLongItLasted() {
        HomeActivity home = Harness.home("13900038501", "主播", 0);
        long me = CacheData.INSTANCE.getMUserId();
        AnchorRoomInfo[] room = new AnchorRoomInfo[1];
        LivePresenter presenter = new LivePresenter(); // no screen of this version holds it: as the anchor's room would
        presenter.attachView((LiveContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {LiveContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startLiveSuccess")) room[0] = (AnchorRoomInfo) args[0];
                    return null;
                }));
        presenter.startLive(new StartLive(me, "今晚聊聊"));
        Harness.await(() -> room[0] != null);
        assertEquals("今晚聊聊", room[0].getC());
        assertEquals(me, room[0].getD());
        Live.Room live = server.live.room(me);
        assertEquals(0, live.ended);

        Intent end = new Intent(home, LiveAboutActivity.class).putExtra("anchor_id", me).putExtra("anchor_avatar", "");
        LiveAboutActivity about = Robolectric.buildActivity(LiveAboutActivity.class, end).setup().get();
        TextView time = about.findViewById(R.id.tv_live_time);
        Harness.await(() -> time.length() > 0);
        assertTrue(live.ended >= live.started);
        assertEquals("0小时0分钟" + (live.ended - live.started) + "秒", time.getText().toString());
        assertEquals("0", ((TextView) about.findViewById(R.id.tv_get_diamond_num)).getText().toString());
    }
}
