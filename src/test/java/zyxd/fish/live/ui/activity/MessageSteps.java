package zyxd.fish.live.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import zyxd.fish.live.Harness;

/** Steps the message screens' tests share: a text sent through the IM stand-in, a row's text. */
public final class MessageSteps {
    private MessageSteps() {
    }

    /** A text from another user (or a service account) to this one, as that user's phone sends it. */
    public static void send(String from, long to, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        IMCloud.get().send(from, TIMConversationType.C2C, String.valueOf(to), msg, false);
    }

    /** Waits until the home screen's user is logged in to IM. */
    public static void imLoggedIn(long userId) {
        Harness.await(() -> String.valueOf(userId).equals(TIMManager.getInstance().getLoginUser()));
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
