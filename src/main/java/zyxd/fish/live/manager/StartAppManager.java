/*
 * Sends an app-start sync request for the cached user and retries it when it fails. init resets
 * the shared retry counter and starts the request. Each failure callback sends the request again
 * until the counter passes three, and a success is only logged.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

public class StartAppManager {
    private static StartAppManager ourInstance;
    /**
     * Failures seen since the last init. The request callback reads and increments it, so a second
     * init also resets the count for any attempt still running.
     */
    private int retryCount;

    public static StartAppManager getInstance() {
        if (ourInstance == null) {
            synchronized (StartAppManager.class) {
                ourInstance = new StartAppManager();
            }
        }
        return ourInstance;
    }

    private StartAppManager() {
    }

    public synchronized void init(Activity activity) {
        synchronized (StartAppManager.class) {
            retryCount = 0;
            startInit(activity);
        }
    }

    private void startInit(Activity activity) {
        // 初始化客户端启动
        long userId = CacheData.INSTANCE.getMUserId();
        // A cached user id of 0 sends nothing and leaves retryCount unchanged.
        if (userId == 0) {
            return;
        }
        RequestManager.getSyncUserStartApp(activity, userId, null, new RequestBack() {
            @Override
            public void onFail(String tag, int code, int requestCode) {
                super.onFail(tag, code, requestCode);
                LogUtil.logLogic("应用启动初始化失败：" + retryCount);
                // Worked count: failures take retryCount 0→1→2→3, and each is followed by a retry.
                // The fourth failure makes it 4 and stops, so at most four requests go out per
                // init.
                retryCount++;
                if (retryCount > 3) {
                    return;
                }
                LogUtil.logLogic("应用启动初始化失败重试：" + retryCount);
                startInit(activity);
            }

            @Override
            public void onSuccess(Object o, String tag, int code, int requestCode) {
                super.onSuccess(o, tag, code, requestCode);
                LogUtil.logLogic("应用启动初始化成功");
            }
        });
    }

}
