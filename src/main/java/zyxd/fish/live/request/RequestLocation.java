/*
 * Uploads the device's current longitude and latitude for a user and reports the outcome to a
 * MsgCallback: 1 means uploaded and 0 means failed or no location. The single shared instance
 * keeps the latest callback, an in-flight flag and the start time of the last attempt. request
 * checks these, then startRequest reads a Location through LocationUtils and sends it through
 * FindPresenter. After a success, later calls answer 1 at once without a new upload, and an
 * attempt in flight blocks new ones until it ends or 10 seconds pass.
 */
package zyxd.fish.live.request;

import android.content.Context;
import android.location.Location;

import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.utils.LocationUtils;

/*
 * 上传位置信息
 * */
public class RequestLocation {

    /**
     * Starts at 0, so the first loadOutTime check is always true (now minus 0 is far above 10000
     * ms) and the first request is never blocked.
     */
    private long startLoadTime;
    /**
     * Static and shared with every caller; it is raised only when a location was found, and
     * cleared by either upload result or by the 10-second timeout in request.
     */
    private static boolean requestIng = false;

    /**
     * True after a successful upload, reset to false on a failed one; while true, request answers
     * from memory.
     */
    private boolean isUpload;

    /**
     * Replaced only by non-null callbacks, so upload results go to the most recent caller that
     * supplied one, not necessarily the caller that started the upload.
     */
    private MsgCallback mCallback;

    private static RequestLocation ourInstance;

    private RequestLocation() {
    }

    public static RequestLocation getInstance() {
        if (ourInstance == null) {
            synchronized (RequestLocation.class) {
                ourInstance = new RequestLocation();
            }
        }
        return ourInstance;
    }

    // 加载是否超时
    private boolean loadOutTime() {
        long end = System.currentTimeMillis();
        // Example: started at 1000 ms and checked at 11000 ms gives 10000 >= 10000, so exactly ten
        // seconds already counts as timed out.
        return end - startLoadTime >= 10 * 1000;
    }

    public synchronized void request(Context context, long userId, MsgCallback callback) {
        synchronized (RequestLocation.class) {
            if (callback != null) {
                mCallback = callback;
            }
            if (isUpload) {
                if (mCallback != null) {
                    mCallback.onUpdate(1);
                }
                return;
            }
            // 加载超过10秒，重新加载
            if (loadOutTime()) {
                // Dropping the flag lets a stalled attempt be replaced; a late reply from the old
                // attempt can still arrive and set the flags.
                requestIng = false;
            }
            if (requestIng) {
                LogUtil.d("正在上传位置信息");
                return;
            }
            // The timer restarts even when no location turns up, in which case requestIng stays
            // false and the next call may try again immediately.
            startLoadTime = System.currentTimeMillis();
            startRequest(context, userId, callback);
        }
    }

    private void startRequest(Context context, long userId, MsgCallback callback) {
        FindPresenter mPresent = new FindPresenter();
        LocationUtils mLocation = new LocationUtils(context);
        Location location = mLocation.showLocation();
        // With no location there is nothing to send; the 0 goes to the callback of this call only,
        // not to the stored one.
        if (location != null) {
            requestIng = true;
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // Coordinates are sent as the text produced by String.valueOf on each double.
            com.callenia.baselibrary.bean.Location mLocationObj = new com.callenia.baselibrary.bean.Location(userId, String.valueOf(longitude), String.valueOf(latitude));
            mPresent.uploadLocation(mLocationObj, new RequestBack() {
                @Override
                public void onFail(String msg, int code, int type) {
                    super.onFail(msg, code, type);
                    // Clearing isUpload makes the next request retry instead of answering 1.
                    isUpload = false;
                    requestIng = false;
                    if (mCallback != null) {
                        mCallback.onUpdate(0);
                    }
                }

                @Override
                public void onSuccess(Object obj, String msg, int code, int type) {
                    super.onSuccess(obj, msg, code, type);
                    isUpload = true;
                    requestIng = false;
                    if (mCallback != null) {
                        mCallback.onUpdate(1);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onUpdate(0);
            }
            LogUtil.d("上传位置信息 location null");
        }
    }
}
