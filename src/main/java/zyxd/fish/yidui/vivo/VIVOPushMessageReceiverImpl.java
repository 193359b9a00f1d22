package zyxd.fish.yidui.vivo;

import android.content.Context;

import com.tencent.mm.opensdk.utils.Log;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo 推送消息接收器：
 *      接收透传消息和 regId 回调，并输出日志。
 */
public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    //日志的TAG
    private static final String TAG = "VIVOPushMessageReceiver";

    /**
     * 透传消息
     * @param context 上下文
     * @param message 透传消息实体，从其参数中读取 "ext"
     */
    @Override
    public void  onTransmissionMessage(Context context, UnvarnishedMessage message) {
        super.onTransmissionMessage(context, message);
        Log.e("yiduivivopush",message.getParams().get("ext"));
    }

    // 收到 regId 时的回调，仅记录日志
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.i(TAG, "onReceiveRegId = " + regId);
    }

}
