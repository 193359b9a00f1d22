/*
 * Shows an update dialog from AppUpdate's layout and hands the new version URL to the system as an
 * ACTION_VIEW intent. Silent mode or a missing layout id skips the dialog. Force update makes the
 * dialog non-cancelable, hides the later button and keeps the dialog open after the update button
 * is pressed. Views are looked up by resource name, so the layout only needs the ids it uses.
 */
package com.open.hule.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.open.hule.library.entity.AppUpdate;

/**
 * 版本更新：弹出更新说明（AppUpdate 给的布局），确认后把新版本地址交给系统下载；
 * 强制更新时不能取消，静默模式不弹窗直接交给系统
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    public void startUpdate(Activity activity, AppUpdate appUpdate) {
        if (activity == null || activity.isFinishing() || appUpdate == null
                || TextUtils.isEmpty(appUpdate.getNewVersionUrl())) {
            return;
        }
        if (appUpdate.isSilentMode() || appUpdate.getUpdateResourceId() == 0) {
            download(activity, appUpdate.getNewVersionUrl());
            return;
        }
        final boolean force = appUpdate.getForceUpdate() == 1;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(appUpdate.getUpdateResourceId());
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(!force);

        TextView content = findView(activity, dialog, "tvUpdateContent");
        if (content != null) {
            content.setText(appUpdate.getUpdateInfo());
        }
        View later = findView(activity, dialog, "btnUpdateLater");
        if (later != null) {
            later.setVisibility(force ? View.GONE : View.VISIBLE);
            later.setOnClickListener(v -> dialog.dismiss());
        }
        View now = findView(activity, dialog, "btnUpdateNow");
        if (now != null) {
            now.setOnClickListener(v -> {
                if (!force) {
                    dialog.dismiss();
                }
                download(activity, appUpdate.getNewVersionUrl());
            });
        }
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findView(Activity activity, Dialog dialog, String idName) {
        // getIdentifier returns 0 when the app package has no id by that name, and findView turns
        // that into null so optional views can be left out of the layout.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : (T) dialog.findViewById(id);
    }

    private static void download(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the handling app start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can handle the URL, ActivityNotFoundException is logged instead of crashing,
        // and in force mode the dialog stays showing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "没有可下载新版本的应用：" + url);
        }
    }
}
