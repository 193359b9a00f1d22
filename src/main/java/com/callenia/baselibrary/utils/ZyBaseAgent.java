/*
 * Holds process-wide weak references to the current activity, the application and a home activity,
 * plus a main-thread handler. This lets utility code such as ToastUtil reach a context without
 * being passed one. Each cache method replaces the previous reference. The getters return null
 * once the referent has been collected or an activity is finishing.
 */
package com.callenia.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class ZyBaseAgent {
    /**
     * 弱引用持有当前的activity
     */
    private static  WeakReference<AppCompatActivity> activityRef;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * application
     */
    private static WeakReference<Application> applicationRef;

    /**
     * 大厅管理
     */
    private static WeakReference<Activity> homeActivityRef;

    /**
     * 缓存外部的activity
     */
    public static void cacheActivity(AppCompatActivity activity) {
        // The old reference is cleared and dropped before the new one is stored. A null argument
        // leaves a reference whose get() returns null.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 获取用户传入的activity上下文
     *
     * @return 可能为空
     */
    public static FragmentActivity getActivity() {
        if (activityRef != null) {
            AppCompatActivity activity = activityRef.get();
            // A finishing activity is treated as absent, so callers fall back to other contexts.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 缓存外部的application，
     *
     * @param context 用户传入的application context
     */
    public static void cacheApplication(Application context) {
        if (applicationRef != null) {
            applicationRef.clear();
            applicationRef = null;
        }
        applicationRef = new WeakReference<>(context);
    }

    /**
     * 获取用户传入的application上下文
     */
    public static Application getApplication() {
        Application application = null;
        if (applicationRef != null) {
            application = applicationRef.get();

        }
        // If the cached application is gone, the current activity's application is used. With
        // neither, the result is null.
        if (application != null) {
            return application;
        }
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getApplication();
        }
        return null;
    }

    private static String getPage(Activity activity) {
        return activity != null ? activity.getClass().getSimpleName() : "";
    }

    /**
     * 负责管理大厅页面
     */
    public static void cacheHomeActivity(Activity activity) {
        if (homeActivityRef != null) {
            homeActivityRef.clear();
            homeActivityRef = null;
        }
        homeActivityRef = new WeakReference<>(activity);
    }

    public static Activity getHomeActivity() {
        if (homeActivityRef != null) {
            Activity activity = homeActivityRef.get();
            // Uses the same finishing check as getActivity, so a home activity that is being
            // closed is reported as missing.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void clearHomeActivity() {
        if (homeActivityRef != null) {
            homeActivityRef.clear();
            homeActivityRef = null;
        }

    }
}
