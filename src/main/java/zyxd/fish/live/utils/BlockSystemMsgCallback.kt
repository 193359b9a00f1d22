/*
 * Logs the outcome of an IM SDK request under the imutilslog tag, appending the code and
 * description on failure.
 */
package zyxd.fish.live.utils

import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback

class BlockSystemMsgCallback : V2TIMCallback {
	override fun onSuccess() {
		Log.e("imutilslog","屏蔽系统消息成功")
	}

	override fun onError(code: Int, desc: String?) {
		Log.e("imutilslog","屏蔽系统消息失败"+code+desc)
	}
}
