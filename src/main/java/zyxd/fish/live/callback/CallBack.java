/*
 * Adapts the four-argument RequestCallback to two abstract methods. A success passes on only the
 * data object. A failure passes on only its url argument and drops the codes.
 */
package zyxd.fish.live.callback;

/**
 * 请求结果回调的简写：成功给数据，失败给说明
 */
public abstract class CallBack implements RequestCallback {

    public abstract void onSuccess(Object data);

    public abstract void onFailed(String msg);

    @Override
    public void onSuccess(Object obj, String url, int code, int errType) {
        onSuccess(obj);
    }

    @Override
    public void onFail(String url, int code, int status) {
        onFailed(url);
    }
}
