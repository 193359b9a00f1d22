/*
 * Static helpers shared across the app: scaling sizes from a 375 x 812 dp design frame onto the
 * real display, converting between dp, sp and px, removing views and showing toasts on the main
 * thread, building rounded and oval backgrounds, loading images through Glide or raw resources,
 * setting up window and status-bar flags, and reading or writing user and configuration values
 * through Cache. Display width, height, status-bar height, title height, design size and font
 * scale are measured lazily on first use and kept in static fields, with zero meaning not yet
 * measured. Main-thread work goes through workOnUi, which runs inline on the main looper and
 * otherwise posts to ZyBaseAgent.HANDLER. The message lists, channel, log flag and update
 * timestamp are static state shared by every caller.
 */
package com.callenia.baselibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.callenia.baselibrary.R;
import com.callenia.baselibrary.bean.DynamicNotifyMsg;
import com.callenia.baselibrary.bean.SystemMsg;
import com.callenia.baselibrary.callback.Callback;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class AppUtils {
    /**
     * Cache keys for the stored base URL and check state; the other persisted values use string
     * literals at their call sites.
     */
    private static final String HUA_WEI_BASE_URL_KEY = "huaweiBaseUrlKey";
    private static final String CHECK_IOS_KEY = "checkIosKey";
    /**
     * Created empty on first read by getSystemMsgList and swapped out whole by setSystemMsgList.
     */
    private static List<SystemMsg> systemMsgList;
    private static List<DynamicNotifyMsg> DynamicNotifyMsgList;
    /**
     * Display size in pixels, filled by initPx. Zero means not read yet or the read failed, so the
     * next getter call tries again; once non-zero the values are never re-read, so a later
     * rotation does not change them.
     */
    private static int widthPx, heightPx;
    /**
     * Pixel size of the 375 x 812 dp design frame at this device's density, set together by
     * initViewSize the first time either scaled getter needs it.
     */
    private static int viewHeight = 0, viewWidth = 0;//页面的大小
    /**
     * Cached after the first successful lookup in getStatusBarHeight; stays 0 while the lookup
     * keeps failing.
     */
    private static int barHeight;//状态栏的高度
    //标题栏的高度
    private static int titleHeight;
    /**
     * Channel kept in memory by cacheChannel; getChannel returns it only when no context is given.
     */
    private static String mChannel;
    /**
     * Time in milliseconds of the last updateViewTime call that returned true; 0 lets the next
     * check pass.
     */
    private static long firstPressedTime;
    /**
     * Log switch mirrored from Cache; getLog refreshes it whenever a context is supplied.
     */
    private static boolean mOpenLog;

    //获取本地系统消息
    public static List<SystemMsg> getSystemMsgList() {
        // A caller can add to the returned list and later readers see the same instance until
        // setSystemMsgList replaces it.
        if (systemMsgList == null) {
            systemMsgList = new ArrayList<>();
        }
        return systemMsgList;
    }


    //获取本地动态通知消息
    public static List<DynamicNotifyMsg> getDynamicNotifyMsgList() {
        if (DynamicNotifyMsgList == null) {
            DynamicNotifyMsgList = new ArrayList<>();
        }
        return DynamicNotifyMsgList;
    }

    //获取屏幕的宽度
    public static int getWidthPx(Context context) {
        // A null context gets a fixed 1080 without caching it, so a later call with a real context
        // still measures the display.
        if (context == null) {
            return 1080;
        }
        if (widthPx == 0) {
            initPx(context);
        }
        return widthPx;
    }

    //获取屏幕的高度
    public static int getHeightPx(Context context) {
        // There is no null check here: a null context makes initPx throw inside its own try,
        // heightPx stays 0 and 0 is returned.
        if (heightPx == 0) {
            initPx(context);
        }
        return heightPx;
    }

    //重新初始化宽高
    private static void initPx(Context context) {
        // Any failure, including a null context, is printed and leaves both sizes at 0 so the
        // getters retry on their next call.
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            widthPx = dm.widthPixels;
            heightPx = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The old list is cleared before the reference is replaced, so any caller still holding it
     * sees it empty. Passing the list already held empties it, because clear runs before the
     * assignment; passing null makes the next getter create a fresh empty list.
     */
    public static void setSystemMsgList(List<SystemMsg> systemMsgList) {
        if (AppUtils.systemMsgList != null) {
            AppUtils.systemMsgList.clear();
            AppUtils.systemMsgList = null;
        }
        AppUtils.systemMsgList = systemMsgList;
    }


    /**
     * Same replace rule as setSystemMsgList: the previous list is emptied first, and passing the
     * current list itself leaves it empty.
     */
    public static void setDynamicNotifyMsgList(List<DynamicNotifyMsg> dynamicNotifyMsgList) {
        if (DynamicNotifyMsgList != null) {
            DynamicNotifyMsgList.clear();
            DynamicNotifyMsgList = null;
        }
        DynamicNotifyMsgList = dynamicNotifyMsgList;
    }


    /**
     * 获取某个控件的宽度
     *
     * @param context       上下文
     * @param inputWidthDip 页面宽度为375dp的情况下，需要计算的宽度
     * @return
     */
    public static int getViewWidth(Context context, int inputWidthDip) {
        // The design frame is computed once; it depends only on density, so it is shared with
        // getViewHeight.
        if (viewWidth == 0) {
            initViewSize(context);
        }
        // Multiplies before dividing to keep integer precision. At density 3 the frame is 1125 px
        // wide; 100 dp is 300 px, and on a 1080 px screen the result is 300 * 1080 / 1125 = 288.
        return dip2px(context, inputWidthDip) * SystemUtil.getWidthPx(context) / viewWidth;
    }

    /**
     * Returns null, not an empty string, when the view or its text is missing.
     */
    public static String getEditText(EditText editText) {
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                return editable.toString();
            }
        }
        return null;
    }

    /**
     * 获取某个控件的高度
     *
     * @param context
     * @param inputHeightDip 页面高度为812dp的情况下，需要计算的高度
     * @return
     */
    public static int getViewHeight(Context context, int inputHeightDip) {
        // Height scales against the usable height, screen minus status bar. At density 3 the frame
        // is 2436 px tall; 100 dp is 300 px, and with a 2340 px screen and 90 px bar the result is
        // 300 * 2250 / 2436 = 277 after integer division.
        if (viewHeight == 0) {
            initViewSize(context);
        }
        //使用新的高度减去状态栏的高度
        return dip2px(context, inputHeightDip) * (SystemUtil.getHeightPx(context) - getStatusBarHeight(context)) / viewHeight;
    }

    /**
     * 375 x 812 dp is the design frame that the dip sizes passed to getViewWidth and getViewHeight
     * refer to.
     */
    private static void initViewSize(Context context) {
        viewWidth = dip2px(context, 375);
        viewHeight = dip2px(context, 812);
    }

    /**
     * Both scales are computed once and kept; fontScale is a fixed divisor and screenScale is the
     * height-to-width ratio of the display.
     */
    private static float fontScale;//字体放大的倍数
    private static float screenScale;//屏幕分辨率的一个比率

    /**
     * 获取文字字号大小
     * 根据屏幕比例放大或者缩小字号
     *
     * @param context
     * @param originSize
     * @return
     */
    public static float getFontSize(Context context, int originSize) {
        if (fontScale == 0) {
            fontScale = 2.0777779f;
        }
        // Read on the first call only, so a later rotation keeps the ratio from that first call.
        if (screenScale == 0) {
            screenScale = (float) SystemUtil.getHeightPx(context) / (float) SystemUtil.getWidthPx(context);
        }
        // For originSize 14 on a 1080 x 2340 display, screenScale is about 2.1667 and the result
        // is 14 / 2.0777779 * 2.1667, about 14.6.
        return originSize / fontScale * screenScale;
    }

    /**
     * Adds 0.5 before the int cast to round positive values: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28. With a null context or a failure the dp value is returned unscaled, truncated to
     * int.
     */
    public static int dip2px(Context context, float pValue) {
        try {
            if (context != null) {
                final float scale = context.getResources().getDisplayMetrics().density;
                return (int) (pValue * scale + 0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) pValue;
    }

    /**
     * Same rounding as the context overload, but uses the application from ZyBaseAgent; before it
     * is available the input is returned unscaled.
     */
    public static int dip2px(float pValue) {
        Context context = ZyBaseAgent.getApplication();
        try {
            if (context != null) {
                final float scale = context.getResources().getDisplayMetrics().density;
                return (int) (pValue * scale + 0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) pValue;
    }

    /**
     * No null guard; a null context throws. 100 px at density 3 gives 33.3 + 0.5, truncated to 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取状态栏的高度
     *
     * @param context
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Only a non-zero height is cached, so after a failed lookup every call tries again.
        if (barHeight != 0) {
            return barHeight;
        }
        try {
            // getIdentifier returns 0 when the platform dimension is absent;
            // getDimensionPixelSize(0) then throws, which is caught and leaves the result 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barHeight;
    }

    /**
     * 判断是不是当前存在这个类
     *
     * @param className 要判断的类名
     * @return
     */
    public static boolean hasClass(String className) {
        // Null and empty names return false before reflection is attempted.
        if (TextUtils.isEmpty(className)) {
            LogUtil.d("zy_hasClass className is null");
            return false;
        }
        Class clazz;
        try {
            // Class.forName also runs the class's static initializer; only ClassNotFoundException
            // is caught, so other linkage or initializer errors reach the caller.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.d("zy_" + className + " not found");
            return false;
        }
        // Class.forName either returns a class or throws, so reaching this point always yields
        // true.
        if (clazz != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理数字，防止出现异常
     *
     * @param value
     * @return
     */
    public static int toInt(String value) {
        // Empty, null, non-numeric or out-of-range input all give 0: "42" gives 42, "4x" and
        // "3000000000" give 0.
        try {
            if (!TextUtils.isEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same rule as toInt with the long range, so "3000000000" parses but non-digits still give 0.
     */
    public static long toLong(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case; every other string, empty
     * or null gives false.
     */
    public static boolean toBoolean(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Boolean.parseBoolean(value.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 增加自己的tag
     *
     * @param obj
     * @return
     */
    public static String tag(Object obj) {
        // Returns null when LogUtil reports logging off or obj is null, so callers must accept a
        // null tag. An anonymous class has an empty simple name and yields just "_".
        if (LogUtil.state()) {
            if (obj != null) {
                return obj.getClass().getSimpleName() + "_";
            }
        }
        return null;
    }

    /**
     * 增加自己的tag
     *
     * @param obj
     * @param taskName
     * @param e
     */
    public static void tag(Object obj, String taskName, Exception e) {
        // Builds the same class-name tag as the overload and logs it with the task name and
        // exception message; with logging on, e must be non-null or getMessage throws.
        if (LogUtil.state()) {
            if (obj != null) {
                String tag = obj.getClass().getSimpleName() + "_";
                LogUtil.e(tag + taskName + "_" + e.getMessage());
            }
        }
    }


    /**
     * 在activity中删除ViewGroup
     *
     * @param activity 自己的Activity
     * @param view     要删除的view
     */
    public static void removeView(final Activity activity, final ViewGroup view, final Callback callback) {
        // A null activity returns without invoking the callback, while a null view still invokes
        // it, so callers waiting on the callback must pass an activity.
        if (activity == null) {
            return;
        }
        if (view == null) {
            if (callback != null) {
                callback.callback();
            }
            return;
        }
        // The actual removal always happens on the main thread; when called from another thread it
        // runs later, after this method has returned.
        workOnUi(new Callback() {
            @Override
            public void callback() {
                startRemove(activity, view, callback);
            }
        });
    }


    /**
     * 是不是横屏的状态
     *
     * @return
     */
    public static boolean isLandScreen() {
        // Returns true when no current activity exists and for any orientation other than
        // portrait, so only a confirmed portrait gives false.
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return true;
        }
        int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 执行删除的逻辑
     *
     * @param activity
     * @param view
     */
    private static void startRemove(Activity activity, ViewGroup view, Callback callback) {
        // The callback is invoked on every path: content frame missing, removal done, or exception
        // caught.
        try {
            // Only a direct child of the activity's content frame is detached; a view nested
            // deeper is left where it is.
            ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView == null) {
                if (callback != null) {
                    callback.callback();
                }
                return;
            }
            // Children are removed before the group itself is detached from the content frame.
            view.removeAllViews();
            rootView.removeView(view);
            if (callback != null) {
                callback.callback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("remove error:" + e.getMessage());
            if (callback != null) {
                callback.callback();
            }
        }
    }


    /**
     * 在activity中删除view
     *
     * @param activity 自己的Activity
     * @param view     要删除的view
     */
    public static void removeView(final Activity activity, final View view, final Callback callback) {
        // Passing a ViewGroup selects the other overload, which also clears its children. This one
        // has no activity null check; a null activity throws inside startRemove, is caught there
        // and still invokes the callback.
        if (view == null) {
            if (callback != null) {
                callback.callback();
            }
            return;
        }
        workOnUi(new Callback() {
            @Override
            public void callback() {
                startRemove(activity, view, callback);
            }
        });
    }

    /**
     * 执行删除的逻辑
     *
     * @param activity
     * @param view
     */
    private static void startRemove(Activity activity, View view, Callback callback) {
        // Same flow as the ViewGroup version, but the view's own children are left in place.
        try {
            ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView == null) {
                if (callback != null) {
                    callback.callback();
                }
                return;
            }
            LogUtil.d("移除view");
            rootView.removeView(view);
            if (callback != null) {
                callback.callback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("remove error:" + e.getMessage());
            if (callback != null) {
                callback.callback();
            }
        }
    }


    /**
     * 放到主线程中执行
     *
     * @param callback
     */
    public static void workOnUi(final Callback callback) {
        // On the main looper the callback runs inline before returning; otherwise it is posted to
        // the shared handler and runs later. A null callback throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.callback();
        } else {
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.callback();
                }
            });
        }
    }

    /**
     * Detaches the view from whatever parent holds it, not only from the content frame; null views
     * are ignored and failures are printed.
     */
    public static void removeParentView(final View container) {
        if (container != null) {
            workOnUi(new Callback() {
                @Override
                public void callback() {
                    try {
                        ViewGroup parent = (ViewGroup) container.getParent();
                        if (parent != null) {
                            parent.removeView(container);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 金额保留两位小数
     *
     * @param value
     * @return
     */
    public static String toFloatStr(float value) {
        // Formats with two decimals in the device locale, so 3.14159f becomes "3.14", or "3,14"
        // where a comma is the decimal separator.
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * int类型转成字符串
     *
     * @param value
     * @return
     */
    public static String toIntStr(int value) {
        // String.valueOf of an int, so 42 becomes "42".
        try {
            return String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike removeParentView there is no null check or catch, so a null view throws inside the
     * callback on the main thread.
     */
    public static void removeViewParent(final View view) {
        workOnUi(new Callback() {
            @Override
            public void callback() {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        });
    }

    /**
     * Shows a long, centred toast on the current activity from ZyBaseAgent; with no current
     * activity the message is dropped.
     */
    public static void toast(final String msg) {
        workOnUi(new Callback() {
            @Override
            public void callback() {
                FragmentActivity activity = ZyBaseAgent.getActivity();
                if (activity != null) {
                    Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * 如果背景色不为空的话，就用这个色注意要#973435 这种格式，其中还包括一个加#的，普通的网页字体，长度都是7位数
     *
     * @param color
     * @return
     */
    public static Drawable getCornerBg(String color) {
        // Any colour string must be one Color.parseColor accepts, or it throws
        // IllegalArgumentException; null or empty uses #F2F2F2 for both fill and stroke.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        // With the OVAL shape the view is drawn as an ellipse filling its bounds, with a 1 px
        // stroke in the same colour as the fill.
        drawable.setShape(GradientDrawable.OVAL);
        if (TextUtils.isEmpty(color)) {
            drawable.setStroke(1, Color.parseColor("#F2F2F2"));
        } else {
            drawable.setStroke(1, Color.parseColor(color));
        }
        drawable.setColor(Color.parseColor(TextUtils.isEmpty(color) ? "#F2F2F2" : color));
        return drawable;
    }


    public static void loadCircleIv(Context context, ImageView iv, String path) {
        GlideUtil.loadRoundIv(context, iv, path);
    }


    public static void loadImage(Context context, String path, ImageView imageView) {
        GlideUtil.loadIv(context, imageView, path);
    }


    public static void loadImage(Context context, int resourceId, ImageView imageView) {
        // Clearing earlier requests on the view first keeps a reused ImageView from showing a late
        // result for its old target.
        if (context == null || imageView == null) {
            return;
        }
        try {
            Glide.with(context).clear(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disk caching is off and memory caching on; default_error is shown both while loading and
        // on failure.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.default_error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.default_error);
        try {
            Glide.with(context).load(resourceId).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存放本地的地址，这部分数据会存放到本地，方便后续的本地提取，保证不出现丢失
    private static String basePath;

    /**
     * 初始化本地存放的根目录，并缓存起来
     *
     * @param context
     */
    public static void initBaseDirPath(Context context) {
        // A path saved by an earlier run wins, so the directory stays the same across launches
        // even if the platform version changes.
        basePath = Cache.getInstance(context).get("baseDirPath");
        if (!TextUtils.isEmpty(basePath)) {
            return;
        }
        // Below API 23 the special directory goes on external storage when a card is reported and
        // its path exists, otherwise under the app's internal files directory.
        if (Build.VERSION.SDK_INT < 23) { //版本适配
            File f = FileUtil.getExternalStoragePath();
            if (FileUtil.existSDCard() && f != null) {
                basePath = f.getPath() + File.separator + FileUtil.getSpecialPath() + File.separator;
            } else {
                basePath = context.getFilesDir().getAbsolutePath() + File.separator + FileUtil.getSpecialPath() + File.separator;
            }
        }
        //如果还是空
        if (TextUtils.isEmpty(basePath)) {
            // From API 23 on, or when the earlier branch produced nothing, the disk cache path
            // from FileUtil is used. Every branch ends the path with a separator, so callers can
            // append a file name directly.
            basePath = FileUtil.getDiskCachePath(context) + File.separator + FileUtil.getSpecialPath() + File.separator;
        }
        // Only a non-empty path is persisted, so a failed resolution is retried on the next call.
        if (!TextUtils.isEmpty(basePath)) {
            Cache.getInstance(context).save("baseDirPath", basePath);
        }
    }

    //版本适配用
    public static String getPublicPath(Context context) {
        // Returns the in-memory path when set and otherwise resolves and caches it through
        // initBaseDirPath.
        if (!TextUtils.isEmpty(basePath)) {
            return basePath;
        }
        initBaseDirPath(context);
        return basePath;
    }


    /**
     * Parses the whole text, so "120" gives 120 while "", " 120" or "12.5" give 0.
     */
    public static long getLongByTv(TextView tv) {
        if (tv != null) {
            CharSequence temp = tv.getText();
            if (temp != null) {
                String str = temp.toString();
                try {
                    return Long.parseLong(str);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Returns an empty string, not null, for a missing view or text.
     */
    public static String getStringByTv(TextView tv) {
        if (tv != null) {
            CharSequence temp = tv.getText();
            if (temp != null) {
                return temp.toString();
            }
        }
        return "";
    }


    public static void cacheMyId(Context context, long id) {
        if (context != null) {
            Cache.getInstance(context).saveLong("MyId", id);
        }
    }

    public static long getMyId(Context context) {
        if (context != null) {
            // 0 means no id has been stored yet.
            return Cache.getInstance(context).getLong("MyId", 0L);
        }
        return 0;
    }


    public static void cacheMyGender(Context context, int gender) {
        if (context != null) {
            Cache.getInstance(context).saveInt("MyGender", gender);
        }
    }

    /**
     * Returns -1 when nothing is stored but 1 when the context is null.
     */
    public static int getMyGender(Context context) {
        if (context != null) {
            return Cache.getInstance(context).getInt("MyGender", -1);
        }
        return 1;
    }


    /**
     * No null guard; the context is passed straight to Cache.
     */
    public static String getNickName(Activity context) {
        return Cache.getInstance(context).get("myNickName");
    }


    /**
     * A null context or no stored value gives 0.
     */
    public static long getMyMoney(Context context) {
        if (context != null) {
            return Cache.getInstance(context).getLong("MyMoney", 0L);
        }
        return 0;
    }

    public static void cacheMyMoney(Context context, Long money) {
        if (context != null) {
            Cache.getInstance(context).saveLong("MyMoney", money);
        }
    }


    /**
     * Stored under TextPri; 0 when unset or when the context is null.
     */
    public static long getTextPri(Context context) {
        if (context != null) {
            return Cache.getInstance(context).getLong("TextPri", 0L);
        }
        return 0;
    }

    public static void cacheTextPri(Context context, Long pri) {
        if (context != null) {
            Cache.getInstance(context).saveLong("TextPri", pri);
        }
    }


    public static void cacheVoicePri(Context context, int pri) {
        if (context != null) {
            Cache.getInstance(context).saveInt("VoicePri", pri);
        }
    }

    /**
     * Voice and video values are ints, while text and money are stored as longs.
     */
    public static int getVoicePri(Context context) {
        if (context != null) {
            return Cache.getInstance(context).getInt("VoicePri", 0);
        }
        return 0;
    }


    public static void cacheVideoPri(Context context, int pri) {
        if (context != null) {
            Cache.getInstance(context).saveInt("VideoPri", pri);
        }
    }

    public static int getVideoPri(Context context) {
        if (context != null) {
            return Cache.getInstance(context).getInt("VideoPri", 0);
        }
        return 0;
    }


    /**
     * 从弹窗中关闭键盘
     */
    public static void closeKeyBord(Context context, View view) {
        // Either missing argument returns without touching the keyboard.
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                // HIDE_NOT_ALWAYS hides the soft keyboard unless the user opened it explicitly
                // with a forced show.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取标题部分的高度
     *
     * @param activity
     * @return
     */
    public static int getTitleBarHeight(Activity activity) {
        // Computed only while still 0, so the first non-zero result is kept for the process.
        try {
            if (titleHeight == 0) {
                // The content frame's top minus the status bar, made positive: a top of 240 with a
                // 72 px bar gives 168. Before layout the top is 0, which gives the bar height
                // itself, and that value is then kept.
                titleHeight = activity.getWindow().findViewById(android.R.id.content).getTop();
                titleHeight = Math.abs(titleHeight - getStatusBarHeight(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("标题栏的高度:" + titleHeight);
        return titleHeight;
    }


    /**
     * No null guard here; a null context goes straight to Cache.
     */
    public static void cacheBaseInfoState(Context context, int state) {
        Cache.getInstance(context).saveInt("baseInfoState", state);
    }

    public static int getBaseInfoState(Context context) {
        return Cache.getInstance(context).getInt("baseInfoState", 0);
    }


    /**
     * 设置有弧形角度的背景色
     *
     * @param rl
     * @param fillColor
     * @param strokeColor
     * @param angle
     */
    public static void setCornerBg(RelativeLayout rl, String fillColor, String strokeColor, int angle) {
        // A zero angle becomes a 43 px corner radius; empty colours fall back to #FF4141 for both
        // fill and a 1 px stroke. Colours must parse with Color.parseColor.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(angle == 0 ? 43 : angle);
        if (TextUtils.isEmpty(fillColor)) {
            fillColor = "#FF4141";
        }
        if (TextUtils.isEmpty(strokeColor)) {
            strokeColor = "#FF4141";
        }
        gd.setColor(Color.parseColor(fillColor));
        gd.setStroke(1, Color.parseColor(strokeColor));
        rl.setBackground(gd);
    }

    /**
     * 设置又弧形角度的背景色
     *
     * @param view
     * @param fillColor
     * @param strokeColor
     * @param angle
     */
    public static void setCornerBg(View view, String fillColor, String strokeColor, int angle) {
        // Same drawable as the RelativeLayout overload, applied to any view.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(angle == 0 ? 43 : angle);
        if (TextUtils.isEmpty(fillColor)) {
            fillColor = "#FF4141";
        }
        if (TextUtils.isEmpty(strokeColor)) {
            strokeColor = "#FF4141";
        }
        gd.setColor(Color.parseColor(fillColor));
        gd.setStroke(1, Color.parseColor(strokeColor));
        view.setBackground(gd);
    }

    /**
     * Sets only the corner radius, with 0 becoming 43; no fill or stroke is given, so the
     * background draws nothing visible until a colour is set.
     */
    public static void setCornerBg(View view, int angle) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(angle == 0 ? 43 : angle);
        view.setBackground(gd);
    }


    /**
     * 设置圆形背景色
     *
     * @param rl
     * @param fillColor
     * @param strokeColor
     */
    public static void setRoundBg(View rl, String fillColor, String strokeColor) {
        // Oval shape, so the view becomes an ellipse filling its bounds; empty colours fall back
        // to #3EFF22.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(8);
        gd.setShape(GradientDrawable.OVAL);
        if (TextUtils.isEmpty(fillColor)) {
            fillColor = "#3EFF22";
        }
        if (TextUtils.isEmpty(strokeColor)) {
            strokeColor = "#3EFF22";
        }
        gd.setColor(Color.parseColor(fillColor));
        gd.setStroke(1, Color.parseColor(strokeColor));
        rl.setBackground(gd);
    }

    /**
     * The current activity is finished only after the start call returns; if starting throws, the
     * activity stays open and the error is logged.
     */
    public static void startActivity(Activity activity, Class<?> cls, boolean isFinish) {
        try {
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
            if (isFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("查看動態", "查看動態" + e.getLocalizedMessage());
        }
    }

    /**
     * Starts the caller's prepared intent unchanged; exceptions are printed and the activity is
     * then left running.
     */
    public static void startActivity(Activity activity, Intent intent, boolean isFinish) {
        try {
            activity.startActivity(intent);
            if (isFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a one-element array holding the input when it is null, empty or lacks the separator.
     * Otherwise String.split treats the separator as a regular expression and drops trailing empty
     * parts, so "a,b," with "," gives ["a", "b"].
     */
    public static String[] split(String muc, String split) {
        if (TextUtils.isEmpty(muc) || !muc.contains(split)) {
            return new String[]{muc};
        }
        return muc.split(split);
    }


    /**
     * Only Integer, String, Boolean, Long and Float values become extras; null values, empty keys
     * and other types are skipped without notice.
     */
    public static void startActivity(Activity activity, Class<?> cls, Map<String, Object> map, boolean isFinish) {
        try {
            Intent intent = new Intent(activity, cls);
            if (map != null) {
                for (String key : map.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        Object value = map.get(key);
                        if (value != null) {
                            // The instanceof chain picks the matching putExtra overload, so the
                            // receiver must read each key with the same type, for example
                            // getIntExtra for an Integer.
                            if (value instanceof Integer) {
                                intent.putExtra(key, (int) value);
                            } else if (value instanceof String) {
                                intent.putExtra(key, (String) value);
                            } else if (value instanceof Boolean) {
                                intent.putExtra(key, (boolean) value);
                            } else if (value instanceof Long) {
                                intent.putExtra(key, (long) value);
                            } else if (value instanceof Float) {
                                intent.putExtra(key, (float) value);
                            }
                        }
                    }
                }
            }
            activity.startActivity(intent);
            if (isFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extra copying as the activity overload, but starts from any context and adds no intent
     * flags; any exception from the start is printed.
     */
    public static void startActivity(Context context, Class<?> cls, Map<String, Object> map) {
        try {
            Intent intent = new Intent(context, cls);
            if (map != null) {
                for (String key : map.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        Object value = map.get(key);
                        if (value != null) {
                            if (value instanceof Integer) {
                                intent.putExtra(key, (int) value);
                            } else if (value instanceof String) {
                                intent.putExtra(key, (String) value);
                            } else if (value instanceof Boolean) {
                                intent.putExtra(key, (boolean) value);
                            } else if (value instanceof Long) {
                                intent.putExtra(key, (long) value);
                            } else if (value instanceof Float) {
                                intent.putExtra(key, (float) value);
                            }
                        }
                    }
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so 42 px at scaledDensity 3 gives
        // 14 sp after rounding.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        // Inverse of px2sp with the same half-up rounding: 14 sp at scaledDensity 3 gives 42 px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * Only logs the current display size in pixels; nothing is cached.
     */
    public static void myPx(Activity activity) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        LogUtil.d("屏幕分辨率:" + localDisplayMetrics.widthPixels + "x" + localDisplayMetrics.heightPixels);
    }

    /**
     * 表示刷新时间
     *
     * @param time
     * @return
     */
    public static boolean updateViewTime(int time) {
        // Acts as a throttle: true when more than time milliseconds have passed since the last
        // true result, and it records now. The first call always passes because firstPressedTime
        // starts at 0; with time 500, a second call 200 ms later returns false.
        if ((System.currentTimeMillis() - firstPressedTime) > time) {
            firstPressedTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    /**
     * 执行弹窗动画
     */
    public static void showAnimation(Context context, View view) {
        // Slides the view up from below: it starts offset by the screen height minus the status
        // bar, so 2340 - 90 = 2250 px down, and moves to its laid-out position over one second.
        if (context == null || view == null) {
            return;
        }
        int h = SystemUtil.getHeightPx(context);
        h = h - getStatusBarHeight(context);
        TranslateAnimation animation = new TranslateAnimation(0, 0, h, 0);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }


    /**
     * 根据年龄推出一个生日
     *
     * @param age
     * @return
     */
    public static String getBirthDay(String age) {
        // Subtraction runs before string concatenation, so year Y and age "30" give
        // "(Y-30)-01-01". A non-numeric age counts as 0 and yields the current year.
        return toInt(SystemUtil.getDate(System.currentTimeMillis(), "yyyy")) - toInt(age) + "-01-01";
    }

    /**
     * Default three-colour gradient; the SVIP variant below only changes the first two stops.
     */
    public static void setTextViewStyles(TextView tv) {
        setTextViewStyles(tv, "#FF6535", "#FFB256", "#FFA451");
    }

    public static void setTextViewStylesSVip(TextView tv) {
        setTextViewStyles(tv, "#D4373E", "#FF8E94", "#FFA451");
    }


    /**
     * Any colour string must parse with Color.parseColor or this throws before the text is
     * changed.
     */
    private static void setTextViewStyles(TextView tv, String colorStr1, String colorStr2, String colorStr3) {
        int[] mColors = {Color.parseColor(colorStr1), Color.parseColor(colorStr2), Color.parseColor(colorStr3)};
        float[] mPositions = {0, 0.5f, 1};
        // Text is truncated to five characters first, so the gradient width is measured on what is
        // actually shown.
        tv.setText(splitDate(getStringByTv(tv), 5));
        // Width is estimated as text size times character count: "abcdefg" becomes "abcde...", 8
        // characters, and at 42 px that gives 336.
        float width = tv.getPaint().getTextSize() * tv.getText().length();  // measure text width
        // Stops sit at 0, the middle and the end of that width; CLAMP repeats the edge colours
        // past either end.
        LinearGradient lg = new LinearGradient(0, 0, width, 0, mColors, mPositions, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(lg);
        tv.invalidate();  //重绘
    }


    /**
     * Longer strings are cut to size characters plus "...", so "abcdefgh" with 5 gives "abcde...";
     * equal or shorter ones come back unchanged. A negative size makes substring throw, which
     * returns "".
     */
    public static String splitDate(String date, int size) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            if (date.length() > size) {
                return date.substring(0, size) + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return date;
    }


    /**
     * 跳转到应用的设置详情页
     *
     * @param context
     */
    public static void startSetting(Activity context) {
        // Opens the system app-details screen for this package in a new task; the start call is
        // not guarded, so a missing settings screen throws to the caller.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }


    /**
     * Same drawable rules as setCornerBg: zero angle gives 43, empty colours fall back to #FF4141.
     */
    public static void setViewCornerBg(View view, String fillColor, String strokeColor, int angle) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(angle == 0 ? 43 : angle);
        if (TextUtils.isEmpty(fillColor)) {
            fillColor = "#FF4141";
        }
        if (TextUtils.isEmpty(strokeColor)) {
            strokeColor = "#FF4141";
        }
        gd.setColor(Color.parseColor(fillColor));
        gd.setStroke(1, Color.parseColor(strokeColor));
        view.setBackground(gd);
    }


    /**
     * 返回指定年份指定月份有多少天
     *
     * @param year  2000
     * @param month 1-12
     * @return
     */
    public static int getMonthOfDay(int year, int month) {
        int day = 0;
        // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400, so a year
        // divisible by 100 but not 400 gets 28 days in February.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                day = leap ? 29 : 28;
                break;
            // A month outside 1 to 12 falls through here and returns 0.
            default:
        }
        return day;
    }


    /**
     * Treats the literal strings "null", "NULL" and "Null" as empty in addition to null and "";
     * other casings such as "nULL" count as text.
     */
    public static boolean isEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if ("null".equals(str)) {
            return true;
        }
        if ("NULL".equals(str)) {
            return true;
        }
        if ("Null".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" only when no application is available; otherwise whatever Cache returns for the
     * key.
     */
    public static String getBaseUrl() {
        Application application = ZyBaseAgent.getApplication();
        if (application != null) {
            return Cache.getInstance(application).get(HUA_WEI_BASE_URL_KEY);
        }
        return "";
    }

    /**
     * Falls back to the application context, and skips the write when neither is available.
     */
    public static void cacheBaseUrl(Context context, String newBaseUrl) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) {
                return;
            }
        }
        Cache.getInstance(context).save(HUA_WEI_BASE_URL_KEY, newBaseUrl);
    }


    /**
     * Returns the stored address when non-empty and otherwise a built-in relative page name; the
     * two getters below follow the same pattern with their own keys and defaults.
     */
    public static String getProtect(Context context) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            String urlStr = Cache.getInstance(context).get("fishProtect");
            if (!TextUtils.isEmpty(urlStr)) {
                return urlStr;
            }
        }
        return "zhangyu-proctol.html";
    }

    /**
     * Stores whatever is passed, including empty, which makes getProtect fall back to its default
     * again.
     */
    public static void cacheProtect(Context context, String newUrl) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) {
                return;
            }
        }
        Cache.getInstance(context).save("fishProtect", newUrl);
    }

    /**
     * Same lookup rule as getProtect, keyed separately with its own default page.
     */
    public static String getUserService(Context context) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            String service = Cache.getInstance(context).get("fishUserService");
            if (!TextUtils.isEmpty(service)) {
                return service;
            }
        }
        return "zhangyu-user-service.html";
    }

    public static void cacheUserService(Context context, String url) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) {
                return;
            }
        }
        Cache.getInstance(context).save("fishUserService", url);
    }


    /**
     * Same lookup rule as getProtect for the charge page.
     */
    public static String getChargeProtect(Context context) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            String url = Cache.getInstance(context).get("fishChargeProtect");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "charge-proctol.html";
    }

    public static void cacheChargeProtect(Context context, String url) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) {
                return;
            }
        }
        Cache.getInstance(context).save("fishChargeProtect", url);
    }


    /**
     * 缓存审核状态
     *
     * @param context
     * @param type
     */
    public static void cacheCheckIos(Context context, int type) {
        // A null context falls back to the application; if that is also null the value is not
        // stored.
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            Cache.getInstance(context).saveInt(CHECK_IOS_KEY, type);
        }
    }

    /**
     * -1 means nothing stored or no context available.
     */
    public static int getCheckIos(Context context) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            return Cache.getInstance(context).getInt(CHECK_IOS_KEY, -1);
        }
        return -1;
    }

    /**
     * 缓存审核包的性别
     * @param context
     * @param gender
     */
    public static void cachePkgGender(Context context,int gender) {
        // Same fallback as cacheCheckIos; without any context the gender is not saved.
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            Cache.getInstance(context).saveInt("pkgGender", gender);
        }
    }

    /**
     * 0 when unset or no context is available.
     */
    public static int getPkgGender(Context context) {
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            return Cache.getInstance(context).getInt("pkgGender", 0);
        }
        return 0;
    }

    public static void topWindow(Activity activity) {
        Window window = activity.getWindow();
        // On API 19 and 20 only the translucent status flag takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From API 21 the translucent flags are cleared and replaced by transparent status and
        // navigation bar colours, with the layout extended under both bars;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for those colours to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }


    public static void fullScreen(Activity activity) {
        // Nothing happens below API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色，实现沉浸式状态栏的关键
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // OR-ing the translucent status flag into the existing attribute flags keeps any
                // flags the window already had.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }


    /**
     * Finishes the home activity tracked by ZyBaseAgent if one exists; the activity argument is
     * not consulted.
     */
    public static void getRunningActivity(Activity activity) {
        Activity homeAct = ZyBaseAgent.getHomeActivity();
        if (homeAct != null) {
            homeAct.finish();
            LogUtil.d("销毁homeActivity");
        }
    }

    /**
     * Lays the content under a transparent status bar on API 21 and above; failures are printed.
     */
    public static void setTransBg(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();

                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the block above and sets the whole visibility value again, so the final flags
        // are layout-fullscreen plus light status bar, without LAYOUT_STABLE.
        setAndroidNativeLightStatusBar(activity, true);
    }


    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        try {
            View decor = activity.getWindow().getDecorView();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status-bar icons for a light background;
            // false keeps the default icons with a stable layout.
            if (dark) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空刷新时间
     */
    public static void resetUpdateViewTime() {
        // After this the next updateViewTime call passes for any interval.
        firstPressedTime = 0;
    }


    /**
     * Updates the in-memory copy always, and the persisted copy only when a context is given.
     */
    public static void cacheChannel(Context context, String channel) {
        mChannel = channel;
        if (context != null) {
            Cache.getInstance(context).save("fishChannel", channel);
        }
    }

    public static String getChannel(Context context) {
        String channel = mChannel;
        if (context != null) {
            // With a context the stored value replaces the in-memory one, even when nothing has
            // been stored.
            channel = Cache.getInstance(context).get("fishChannel");
        }
        return channel;
    }


    /**
     * The in-memory flag is set first, so getLog(null) reflects it even when nothing was
     * persisted.
     */
    public static void cacheLog(Context context, boolean open) {
        mOpenLog = open;
        if (context != null) {
            Cache.getInstance(context).save("fishLog", open);
        }
    }

    /**
     * A context refreshes the in-memory flag from Cache with false as default; null returns the
     * last known value.
     */
    public static boolean getLog(Context context) {
        if (context != null) {
            mOpenLog = Cache.getInstance(context).get("fishLog", false);
        }
        return mOpenLog;
    }

    /**
     * 加载图片
     *
     * @param context
     * @param path
     * @param imageView
     * @param errorPic
     */
    public static void loadImage(Context context, String path, ImageView imageView, int errorPic) {
        // Missing context or view skips the load.
        if (context == null || imageView == null) {
            return;
        }
        try {
            // Cancels any earlier request on the view so its result cannot overwrite this one.
            Glide.with(context).clear(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("加载的图片链接:" + path);
        // The same drawable serves as placeholder and error image; disk caching is off while
        // memory caching stays on.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(errorPic)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(errorPic);
        try {
            Glide.with(context).load(path).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param context
     * @param resId   res/raw media for the resiurce id
     * @param gitv    imagview resource
     */
    public static void setBitmap(Context context, int resId, GifImageView gitv) {
        // Decodes the raw resource as RGB_565, two bytes per pixel with no alpha, and sets it as
        // the view's background rather than its image; failures are printed.
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            InputStream is = context.getResources().openRawResource(resId);
            Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
            gitv.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换显示的gif控件，未关闭时加载资源图片作为背景
     *
     * @param context
     * @param resId
     * @param gitv
     * @param gitvClose
     */
    public static void setBitmap(Context context, int resId, GifImageView gitv, GifImageView gitvClose, boolean close) {
        try {
            // close shows gitvClose and hides gitv; otherwise the reverse, and the background
            // bitmap is decoded only in that case. gitvClose may be null, while a null gitv throws
            // and is caught.
            if (close) {
                gitv.setVisibility(View.GONE);
                if (gitvClose != null) {
                    gitvClose.setVisibility(View.VISIBLE);
                }
            } else {
                if (gitvClose != null) {
                    gitvClose.setVisibility(View.GONE);
                }
                gitv.setVisibility(View.VISIBLE);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                InputStream is = context.getResources().openRawResource(resId);
                Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
                gitv.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bm));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存基础认证状态
     *
     * @param context
     * @param state
     */
    public static void cacheVerifyBaseState(Context context, int state) {
        // No null guard; both methods pass the context straight to Cache, and the getter defaults
        // to 0.
        Cache.getInstance(context).saveInt("VerifyBaseState", state);
    }

    public static int getVerifyBaseState(Context context) {
        return Cache.getInstance(context).getInt("VerifyBaseState", 0);
    }


    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // Same RGB_565 decode as setBitmap, but without a catch, so an unknown resource id throws
        // to the caller.
        return BitmapFactory.decodeStream(is, null, opt);
    }


    /**
     * True only for a non-null activity that has not begun finishing.
     */
    public static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing();
    }


}
