/*
 * Shows a toast with the result of a blacklist add or remove request, using the shared
 * Constants.addBlackState flag to tell which action was sent.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.utils.Constants;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.utils.AppUtil;

//拉黑/解除拉黑请求回调
class BlackListCallback extends RequestBack {
    BlackListCallback(Activity context) {
        super();
        this.context = context;
    }

    private final Activity context;

    @Override
    public void onFail(String msg, int code, int errorCode) {
        super.onFail(msg, code, errorCode);
        // addBlackState 0 means the request was an add; any other value means a removal.
        if (Constants.addBlackState == 0) {
            AppUtil.showToast(context, "加黑名单失败");
        } else {
            AppUtil.showToast(context, "解除黑名单失败");
        }
    }

    @Override
    public void onSuccess(Object t, String msg, int code, int errorCode) {
        super.onSuccess(t, msg, code, errorCode);
        // Success flips the shared flag between 0 and 1, so the next result through this callback
        // is read as the opposite action.
        if (Constants.addBlackState == 0) {
            Constants.addBlackState = 1;
            AppUtil.showToast(context, "已成功加入黑名单");
        } else {
            Constants.addBlackState = 0;
            AppUtil.showToast(context, "已解除黑名单");
        }
    }
}
