/*
 * Stand-in for the OPPO (heytap) push SDK (com.heytap.msp.push), which no registry here serves:
 * the answers to its calls; responseCode 0 is success.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);
}
