/*
 * Callback interface handing over phone and code input fields plus the triggering EventType.
 */
package zyxd.fish.live.callback;

import android.widget.EditText;

public interface PhoneLoginCallback {
    void onCallback(EditText phoneEt, EditText codeEt, EventType eventType);
}
