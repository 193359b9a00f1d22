/*
 * Callback interface reporting request success with a result object, or failure with a status.
 */
package zyxd.fish.live.callback;

public interface RequestCallback {
    void onSuccess(Object obj, String url, int code, int errType);
    void onFail(String url, int code, int status);}
