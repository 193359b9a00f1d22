package zyxd.fish.live;

import static org.junit.Assert.fail;

import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import fishserver.FishServer;

/** The server stand-in for the tests, a wait for its answers on the main thread, the toast shown. */
public final class Harness {
    private Harness() {
    }

    public static FishServer start() {
        return FishServer.local();
    }

    /** Runs the main looper until done holds (answers come from the network threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app did not get there in time");
    }

    /** The text of the last toast, the app's own (ToastUtil's view) or a plain one. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(com.callenia.baselibrary.R.id.tv_prompt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
