/*
 * A Handler that holds its target only through a weak reference, so queued messages do not keep
 * the target reachable; each message is forwarded to the target only while it still exists.
 */
package zyxd.fish.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callenia.baselibrary.bean.GroupMsg;
import com.callenia.baselibrary.bean.Msg;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 */
public class WeakHandler extends Handler {

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler obj) {
        mRef = new WeakReference<>(obj);
        TypeToken<Msg<GroupMsg>> token = new TypeToken<Msg<GroupMsg>>() {
        };
        token.getType();
    }

    /**
     * Messages are handled on the thread of the given Looper.
     */
    public WeakHandler(Looper looper, IHandler obj) {
        super(looper);
        mRef = new WeakReference<>(obj);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the target has been collected, incoming messages are silently dropped.
        IHandler obj = mRef.get();
        if (obj != null && msg != null) {
            obj.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
