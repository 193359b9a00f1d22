/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: a vendor push token, which the stand-in keeps with the logged-in user.
 */
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    final long businessId;
    final String token;

    public TIMOfflinePushToken(long businessId, String token) {
        this.businessId = businessId;
        this.token = token;
    }
}
