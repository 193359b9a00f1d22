/*
 * Singleton with two entry points. start opens GuardianActivity for an anchor, passing the
 * anchor's id and a nickname as extras. request asks a new FindPresenter for one page of the
 * guardian list and hands the reply to the caller's callback. When no activity is given, request
 * falls back to ZyBaseAgent's current activity, and it does nothing if neither exists.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Intent;

import com.callenia.baselibrary.bean.GuardianRequest;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.ui.activity.GuardianActivity;

/**
 * 守护榜：打开某位用户的守护榜页，按页请求榜单
 */
public class GuardianManager {

    private static GuardianManager ourInstance;

    private GuardianManager() {
    }

    public static GuardianManager getInstance() {
        if (ourInstance == null) {
            synchronized (GuardianManager.class) {
                if (ourInstance == null) {
                    ourInstance = new GuardianManager();
                }
            }
        }
        return ourInstance;
    }

    /**
     * 打开 anchorId 的守护榜页
     */
    public void start(Activity activity, long anchorId, String nickName) {
        // A null activity cannot start another activity, so the call returns without opening
        // anything.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GuardianActivity.class);
        intent.putExtra("anchor_id", anchorId);
        // A null nickname becomes an empty string, so this extra is always a non-null String.
        intent.putExtra("guardianNickName", nickName == null ? "" : nickName);
        activity.startActivity(intent);
    }

    /**
     * 请求 anchorId 的守护榜第 page 页
     */
    public void request(Activity activity, long myId, long anchorId, int page, RequestCallback callback) {
        LogUtil.d("请求守护榜：" + myId + " " + anchorId + " 第" + page + "页");
        // The log line is written even when no activity is found and no request is sent.
        Activity context = activity != null ? activity : ZyBaseAgent.getActivity();
        if (context == null) {
            return;
        }
        // The caller's callback is passed straight through; this class adds no handling of success
        // or failure.
        new FindPresenter().requestGuardian(context, new GuardianRequest(myId, anchorId, page), callback);
    }

    /**
     * Overload without an activity; it always uses ZyBaseAgent's current activity.
     */
    public void request(long myId, long anchorId, int page, RequestCallback callback) {
        request(null, myId, anchorId, page, callback);
    }
}
