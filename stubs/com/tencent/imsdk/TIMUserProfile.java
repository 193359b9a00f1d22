/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose work is done by an Android native
 * library and Tencent's cloud, neither of which runs here: a user's profile as IMCloud holds it.
 */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    private final String nickName;
    private final String faceUrl;
    private final String selfSignature;
    private final int gender;
    private final long role;
    private final Map<String, byte[]> customInfo;

    TIMUserProfile(IMCloud.User u) {
        nickName = u.nick;
        faceUrl = u.face;
        selfSignature = u.signature;
        gender = u.gender;
        role = u.role;
        customInfo = new HashMap<>(u.custom);
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public int getGender() {
        return gender;
    }

    public long getRole() {
        return role;
    }

    /** Custom fields (Tag_Profile_Custom_X is kept under X). */
    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
