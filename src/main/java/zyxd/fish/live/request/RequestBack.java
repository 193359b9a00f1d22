/*
 * Adapts the RequestCallback interface to one of three narrower callback shapes, picked by which
 * constructor was used, so a caller receives only the fields it needs. Failures with code 2 become
 * a warning dialog instead of being forwarded; every other result goes to the single stored
 * callback, if any.
 */
package zyxd.fish.live.request;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.CallbackIntString;
import zyxd.fish.live.callback.CallbackObjectStrIntInt;
import zyxd.fish.live.callback.CallbackStringIntInt;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.utils.DialogUtil;

public class RequestBack implements RequestCallback {

    private CallbackIntString callbackStrInt;
    private CallbackStringIntInt callbackStrIntInt;
    private CallbackObjectStrIntInt callbackObjStrIntInt;

    /**
     * Forwards nothing, so subclasses that override both methods and call super get only the
     * code-2 dialog from this class.
     */
    public RequestBack() {
    }

    public RequestBack(CallbackIntString callback) {
        callbackStrInt = callback;
    }

    public RequestBack(CallbackStringIntInt callback) {
        callbackStrIntInt = callback;
    }

    public RequestBack(CallbackObjectStrIntInt callback) {
        callbackObjStrIntInt = callback;
    }

    @Override
    public void onFail(String msg, int code, int vipRank) {
        LogUtil.d("当前登录返回信息:" + code + " msg:" + msg);
        // Code 2 is shown on the current activity and never reaches any callback; with no activity
        // available the failure is only logged.
        if (code == 2) {
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (activity != null) {
                DialogUtil.showWarning(activity, msg);
            }
        } else {
            if (callbackStrInt != null) {
                callbackStrInt.onCallback(code, msg);
            } else if (callbackStrIntInt != null) {
                callbackStrIntInt.onCallback(msg, code, vipRank);
            } else if (callbackObjStrIntInt != null) {
                callbackObjStrIntInt.onCallback(null, msg, code, vipRank);
            }
        }
    }

    @Override
    public void onSuccess(Object data, String msg, int code, int vipRank) {
        if (callbackStrInt != null) {
            callbackStrInt.onCallback(code, msg);
        } else if (callbackStrIntInt != null) {
            callbackStrIntInt.onCallback(msg, code, vipRank);
        } else if (callbackObjStrIntInt != null) {
            callbackObjStrIntInt.onCallback(data, msg, code, vipRank);
        }
    }
}
