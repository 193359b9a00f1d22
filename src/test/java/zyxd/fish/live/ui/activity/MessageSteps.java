/*
 * Shared steps for message tests: sending a text message through IMCloud as if from another user's
 * phone, waiting for the home screen's IM login, and reading the text of a row.
 */
package zyxd.fish.live.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import zyxd.fish.live.Harness;

/** 消息页测试共用的步骤：经 IM 替身发文字，读一行的文字 */
public final class MessageSteps {
    private MessageSteps() {
    }

    /** 另一用户（或服务号）发给该用户的文字，如其手机所发 */
    public static void send(String from, long to, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // The message is one-to-one (C2C) and addressed by the receiver's id as a string.
        IMCloud.get().send(from, TIMConversationType.C2C, String.valueOf(to), msg, false);
    }

    /** 等首页的用户登录 IM */
    public static void imLoggedIn(long userId) {
        // Compares as strings because the IM SDK reports the logged-in user as text.
        Harness.await(() -> String.valueOf(userId).equals(TIMManager.getInstance().getLoginUser()));
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
