/*
 * Hands a page request for a user's dynamic posts about a target to
 * FindPresenter.requestPersonaDynamic, and keeps the last successful response in one shared
 * instance. request stores the caller's callback and starts a new call only if no earlier call is
 * marked in flight, or if that call began 10 seconds or more ago. The result handler clears the
 * in-flight flag and forwards the outcome to the stored callback. On success it also keeps the
 * response for getData, until clearData empties it.
 */
package zyxd.fish.live.request;

import com.callenia.baselibrary.bean.PersonaDynamicRequest;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;

/**
 * 用户动态数据请求类
 */
public class RequestPersonaDynamic {

    /**
     * Last successful response, assigned after the callback has been told; null before any success
     * or after clearData.
     */
    private PersonaDynamicRespondList respond;
    /**
     * Latest non-null callback passed to request; a null argument keeps the previous one, so
     * results go to whoever registered last.
     */
    private RequestCallback callback;

    public void clearData() {
        respond = null;
    }

    public PersonaDynamicRespondList getData() {
        return respond;
    }

    private static RequestPersonaDynamic ourInstance;

    public static RequestPersonaDynamic getInstance() {
        if (ourInstance == null) {
            synchronized (RequestPersonaDynamic.class) {
                ourInstance = new RequestPersonaDynamic();
            }
        }
        return ourInstance;
    }

    private RequestPersonaDynamic() {

    }


    /**
     * Static, so one in-flight mark covers the whole class; paired with startLoadTime for the 10 s
     * timeout.
     */
    private static boolean requestIng;
    private long startLoadTime;


    public synchronized void request(long userId, long targetId, int page, RequestCallback callback) {
        synchronized (RequestPersonaDynamic.class) {
            if (callback != null) {
                this.callback = callback;
            }
            // A call 10 s or more after the last start clears the flag first; e.g. started at t=0,
            // a call at t=12000 ms goes ahead even if no result came back.
            if (loadOutTime()) {
                requestIng = false;
            }
            // A call dropped here has already replaced the stored callback above, so it receives
            // the earlier request's result.
            if (requestIng) {
                LogUtil.d("正在加载在线用户,请稍后");
                return;
            }
            requestIng = true;
            startLoadTime = System.currentTimeMillis();
            startRequest(new PersonaDynamicRequest(userId, targetId, page));
        }
    }

    /**
     * True once at least 10,000 ms have passed; startLoadTime starts at 0, so the very first call
     * always passes.
     */
    private boolean loadOutTime() {
        return (System.currentTimeMillis() - startLoadTime) >= 10 * 1000;
    }

    private void startRequest(PersonaDynamicRequest request) {
        FindPresenter presenter = new FindPresenter();
        presenter.requestPersonaDynamic(request, new RequestBack() {
            @Override
            public void onFail(String error, int code, int type) {
                super.onFail(error, code, type);
                requestIng = false;
                if (RequestPersonaDynamic.this.callback != null) {
                    RequestPersonaDynamic.this.callback.onFail(error, code, type);
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                super.onSuccess(obj, msg, code, type);
                LogUtil.d("用户动态信息:" + obj.toString());
                requestIng = false;
                if (RequestPersonaDynamic.this.callback != null) {
                    RequestPersonaDynamic.this.callback.onSuccess(obj, msg, code, type);
                }
                // Stored after the callback runs, so getData called inside onSuccess still returns
                // the previous response.
                respond = (PersonaDynamicRespondList) obj;
            }
        });

    }

}
