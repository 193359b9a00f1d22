/*
 * Request callback bound to one adapter and one item position: either outcome shows a toast on the
 * activity from ZyBaseAgent.getActivity(), and success also passes the position to the adapter's
 * msgCallback.onUpdate when that callback is set.
 */
package zyxd.fish.live.adapter;

import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.utils.AppUtil;

class DynamicMineAdapter$3 implements RequestCallback {
    final DynamicMineAdapter adapter;
    final int position;

    DynamicMineAdapter$3(DynamicMineAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onFail(String str, int i, int i2) {
        AppUtil.showToast(ZyBaseAgent.getActivity(), "");
    }

    @Override
    public void onSuccess(Object obj, String str, int i, int i2) {
        AppUtil.showToast(ZyBaseAgent.getActivity(), "");
        if (adapter.msgCallback != null) {
            adapter.msgCallback.onUpdate(position);
        }
    }
}
