/*
 * Shows a message as a toast from any thread, posting to the main thread through
 * ZyBaseAgent.HANDLER when needed. Both entry points end in toast(). It picks a context from the
 * given or cached activity, else an application-wide one. It then shows either a plain long toast
 * or a short centered toast built from a custom layout.
 */
package com.callenia.baselibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.callenia.baselibrary.R;

public class ToastUtil {
    public static void showToast(final String message) {
        Activity activity = ZyBaseAgent.getActivity();
        // Toasts are shown on the main thread, so calls from other threads are posted to the
        // main-thread handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast(activity, message);

        } else {
            // The cached activity is read before posting, so the posted call uses the activity
            // that was cached at call time.
            ZyBaseAgent.HANDLER.post(() -> toast(activity, message));
        }
    }

    public static void showToast(Activity activity, final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast(activity, message);

        } else {
            ZyBaseAgent.HANDLER.post(() -> toast(activity, message));
        }
    }

    private static void toast(@Nullable Activity mActivity, String message) {
        try {
            if (mActivity == null) {
                mActivity = ZyBaseAgent.getActivity();
            }
            Context mContext = null;
            if (mActivity != null && !mActivity.isFinishing()) {
                mContext = mActivity.getApplication();
            }
            // A null or finishing activity leaves no context, so the application cached in
            // ZyBaseAgent is tried, then KBaseAgent's. If both are null, nothing is shown.
            if (mContext == null) {
                //拿不到头部，使用全局的context
                mContext = ZyBaseAgent.getApplication();
                if (mContext == null) {
                    mContext = KBaseAgent.Companion.getContext();
                }
            }
            if (mContext == null) return;
            // Without a running activity, a plain long toast is shown instead of the custom
            // layout.
            if (!AppUtils.isActivityRunning(mActivity)) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                return;
            }
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.toast_custom, null);
            TextView tv_prompt = (TextView) view.findViewById(R.id.tv_prompt);
            // Concatenating with an empty string turns a null message into the text "null".
            tv_prompt.setText("" + message);
            Toast toast = new Toast(mContext);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
