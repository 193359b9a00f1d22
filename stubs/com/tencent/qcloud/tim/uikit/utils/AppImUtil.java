/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), Tencent's chat UI kit, which no registry
 * here serves: the CallModel a custom message carries.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.message.CallModel;

public class AppImUtil {
    /** The CallModel in the element's JSON ("action" and "businessID"), or null. */
    public static CallModel getCallModel(TIMCustomElem elem) {
        if (elem == null || elem.getData() == null || elem.getData().length == 0) {
            return null;
        }
        String json = new String(elem.getData());
        if (!json.contains("action") || !json.contains("businessID")) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CallModel.class);
        } catch (Exception e) {
            return null;
        }
    }
}
