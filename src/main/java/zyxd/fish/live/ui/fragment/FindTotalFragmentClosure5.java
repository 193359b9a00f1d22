/*
 * Handles the result of a request that changes the automatic greeting authorization; each outcome
 * writes the shared Constants.sayHelloAuthSwitch, and success also hides the given layout.
 */
package zyxd.fish.live.ui.fragment;

import android.widget.LinearLayout;

import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.utils.AppUtil;

class FindTotalFragmentClosure5 extends RequestBack {
    final FindTotalFragment fragment;
    final LinearLayout container;

    FindTotalFragmentClosure5(FindTotalFragment fragment, LinearLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onFail(String str, int i, int i2) {
        super.onFail(str, i, i2);
        LogUtil.d("更新打招呼开关失败:" + str);
        // On failure the switch is set to 1, the opposite of the 0 written on success.
        Constants.sayHelloAuthSwitch = 1;
    }

    @Override
    public void onSuccess(Object obj, String str, int i, int i2) {
        super.onSuccess(obj, str, i, i2);
        LogUtil.d("更新打招呼开关成功:" + str);
        AppUtil.showToast(this.fragment.getActivity(), "自动打招呼授权已开启");
        Constants.sayHelloAuthSwitch = 0;
        // 8 is View.GONE, so the container is hidden and stops taking layout space.
        this.container.setVisibility(8);
    }
}
