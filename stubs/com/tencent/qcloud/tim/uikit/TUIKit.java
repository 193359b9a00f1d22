/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the kit's entry: the app context, whether the IM login holds (imIsSuccess, set
 * when a user logs in), and the IMEventListeners, told when a conversation of the logged-in user
 * changes.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    public static MutableLiveData<Boolean> imIsSuccess = new MutableLiveData<>();

    private static final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();

    static {
        IMCloud.get().addListener(new IMCloud.Listener() {
            @Override
            public void onConversationChanged(TIMConversation conversation) {
                List<TIMConversation> list = new ArrayList<>();
                list.add(conversation);
                for (IMEventListener l : listeners) {
                    l.onRefreshConversation(list);
                }
            }

            @Override
            public void onLoginChanged(String userId) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    imIsSuccess.setValue(userId != null);
                } else {
                    imIsSuccess.postValue(userId != null);
                }
            }
        });
    }

    /** The application (Android's current one: the app never hands the kit its context). */
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Null when the reflective lookup fails. TUIKit itself returns the context given to
            // its init.
            return null;
        }
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }
}
