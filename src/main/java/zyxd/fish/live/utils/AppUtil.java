/*
 * Static helpers shared by the app's screens. They convert sizes between dp, pixels and a 375×812
 * dp design frame, format and compare times, and set up the shared title bar of an activity. They
 * also open image previews and the gallery picker, play muted looping cover videos through a
 * caching proxy and voice clips through one shared MediaPlayer, and build media URLs from relative
 * paths against the source domain. Other helpers decide after login or on the home screen which
 * page or dialog comes next. Several layout sizes are computed on first use and kept in static
 * fields until the process ends. Most helpers read the current activity or application from
 * ZyBaseAgent and persisted flags from CacheData, and they report failures by printing stack
 * traces rather than throwing.
 */
package zyxd.fish.live.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.bean.DynamicInfo;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.track.TrackAgent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.FileUtil;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import zyxd.fish.live.App;
import zyxd.fish.live.R;
import zyxd.fish.live.callback.CallbackFile;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.manager.PicManager;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.request.RequestUserInfo;
import zyxd.fish.live.service.ActivityPictureService;
import zyxd.fish.live.trakerpoint.TrackerPoint;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.activity.MyRealPersonVerifyWebView;
import zyxd.fish.live.ui.activity.VideoCoverActivity;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyImageView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.web.CommonWeb;
import zyxd.fish.live.web.CustomerWeb;
import zyxd.fish.live.web.MyWebViewNoScreenshots;

public class AppUtil {
    /**
     * The one voice player shared by playVoice and stopVoice. Each playVoice call replaces it, and
     * stopVoice sets it back to null.
     */
    private static MediaPlayer player;
    /**
     * Number of decimal places div keeps. It is public and mutable, so changing it affects every
     * amount that div formats afterwards.
     */
    public static int DECIMAL_POINT_NUMBER = 3;

    /**
     * Zero until getFontSize first runs. After that it holds the fixed divisor used there.
     */
    private static float fontScale;

    /**
     * Screen height divided by screen width, cached on the first getFontSize call and not
     * recomputed afterwards.
     */
    private static float screenScale;

    /**
     * Scales a design font size by the screen's height-to-width ratio and divides by a fixed
     * constant. Example: orgFontSize 20 on a 2340×1080 px screen gives 20 / 2.0777779 × 2.1667 ≈
     * 20.86. Both factors are cached, so the context is only read while screenScale is still zero.
     */
    public static float getFontSize(Context activity, int orgFontSize) {
        if (fontScale == 0) {
            fontScale = 2.0777779F;
        }
        if (screenScale == 0) {
            screenScale = ((float) SystemUtil.getHeightPx(activity)) / SystemUtil.getWidthPx(activity);
        }
        return (orgFontSize / fontScale) * screenScale;
    }

    /**
     * Converts dp to pixels with the display density and adds 0.5 before the int cast, so positive
     * values round to the nearest pixel. Example: 10 dp at density 2.75 is 27.5 + 0.5, which gives
     * 28. With a null context or any failure, the dp value is returned unconverted and truncated
     * to an int.
     */
    public static int dip2px(Context context, float dpValue) {
        try {
            if (context != null) {
                float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dpValue;
    }

    /**
     * Cached layout sizes in pixels. Zero means not yet computed, so each getter fills its field
     * on first use and keeps that value afterwards.
     */
    private static int barHeight;
    private static int topHeight;
    private static int titleBarH;
    private static int outTopY;
    private static int outBottomY;
    private static int viewWidth;
    private static int viewHeight;

    /**
     * Reads the platform status_bar_height dimension and caches it. A null context falls back to
     * the application. When no context is available, or the lookup throws (for example when the
     * resource id is 0), it returns 90 px without caching it, so a later call can still fill the
     * cache.
     */
    public static int getStatusBarHeight(Context context) {
        if (barHeight != 0) {
            return barHeight;
        }
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) {
                return 90;
            }
        }
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = context.getResources().getDimensionPixelSize(resourceId);
            return barHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return 90;
        }
    }

    /**
     * Maps a width given in dp on a 375 dp design width onto the real screen width: px(value) ×
     * screenWidthPx / px(375). Density cancels out, so the result is value / 375 × screen width.
     * Example at density 2 on a 1080 px wide screen: value 100 gives 200 × 1080 / 750 = 288 px,
     * and integer division truncates any remainder.
     */
    public static int getViewWidth(Context context, int value) {
        if (viewWidth == 0) {
            initViewSize(context);
        }
        return (dip2px(context, value) * SystemUtil.getWidthPx(context)) / viewWidth;
    }

    /**
     * Returns the field's text, or an empty string when the view or its Editable is null, so
     * callers never receive null.
     */
    public static String getEditText(EditText editText) {
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                return editable.toString();
            }
        }
        return "";
    }

    /**
     * Does the same mapping for heights against an 812 dp design height, but uses the screen
     * height minus the status bar. The result is value / 812 × (screenHeight − statusBarHeight),
     * truncated.
     */
    public static int getViewHeight(Context context, int value) {
        if (viewHeight == 0) {
            initViewSize(context);
        }
        return (dip2px(context, value) * (SystemUtil.getHeightPx(context) - getStatusBarHeight(context))) / viewHeight;
    }

    /**
     * Fills the design frame in pixels. Both fields are set together, so whichever getter sees a
     * zero first triggers this once for both.
     */
    private static void initViewSize(Context context) {
        viewWidth = dip2px(context, 375);
        viewHeight = dip2px(context, 812);
    }

    /**
     * The activity argument is not used; the message goes straight to ToastUtil, so callers may
     * pass null.
     */
    public static void showToast(Activity activity, String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Formats the current time and splits it back into {year, month, day, hour, minute, second}.
     * The month is 1-based as printed, unlike Calendar.MONTH.
     */
    public static int[] getCurrentTimeInfo() {
        String timeStr = getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        int[] timeArr = splitTime(timeStr);
        return timeArr;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone. A new
     * SimpleDateFormat is made per call, so no formatter instance is shared between threads.
     */
    public static String getDate(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }


    /**
     * Takes a 1-based month and returns its number of days; a leap-year February gives 29. The day
     * is set to 1 first so that setting the month cannot roll over from a day like the 31st into
     * the following month.
     */
    public static int getMonthMaxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses text shaped like "yyyy-MM-dd HH:mm:ss" into six ints in that order. Empty input
     * returns null. A missing space, dash or colon part throws ArrayIndexOutOfBoundsException,
     * while a non-numeric part becomes 0 through toInt.
     */
    public static int[] splitTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return null;
        }
        String[] strings = timeStr.split(" ");
        String arr1 = strings[0];
        String arr2 = strings[1];
        int year;
        int month;
        int day;
        int hour;
        int minute;
        int second;
        {
            String[] datas = arr1.split("-");
            year = toInt(datas[0]);
            month = toInt(datas[1]);
            day = toInt(datas[2]);
        }
        {
            String[] datas = arr2.split(":");
            hour = toInt(datas[0]);
            minute = toInt(datas[1]);
            second = toInt(datas[2]);
        }

        int[] timeArr = new int[]{year, month, day, hour, minute, second};
        return timeArr;
    }

    /**
     * Parses a decimal int and returns 0 for null, empty or non-numeric text, so a real 0 cannot
     * be told apart from a failed parse.
     */
    public static int toInt(String timeStr) {
        int time = 0;
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                time = Integer.parseInt(timeStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Height of the title area: 50 dp plus the status bar height. It is computed once and cached
     * in topHeight.
     */
    public static int getTopHeight(Activity activity) {
        if (topHeight == 0) {
            topHeight = ScreenUtil.getPxByDp(50) + getStatusBarHeight(activity);
        }
        return topHeight;
    }

    /**
     * Sets up the shared title bar views found in the activity. It fixes the bar height at 50 dp,
     * optionally applies a background color and a tint to the title and back icon, hides the back
     * button or wires it up, shows a right icon when resId is non-zero, and optionally shows the
     * bottom divider. Color strings go through Color.parseColor, so they must be valid color text
     * such as "#333333" or the call throws. Both click handlers report to eventCallback when it is
     * given and otherwise finish the activity.
     */
    public static void initBackView(final Activity context, String title, int resId, boolean drawLine
            , final boolean isHideBackImg, String titleColorStr, String color, final EventCallback eventCallback) {
        if (context == null) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) context.findViewById(R.id.topViewContainer);
        // This cast requires topViewContainer to sit inside a LinearLayout; any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = ScreenUtil.getPxByDp(50);
        }
        layoutParams.height = titleBarH;//设置当前控件布局的高度
        LogUtil.d("标题栏的高度为：" + titleBarH);
        // Setting the params again is what applies the new height to the layout.
        relativeLayout.setLayoutParams(layoutParams);

        RelativeLayout topViewBack = (RelativeLayout) context.findViewById(zyxd.fish.yidui.R.id.topViewBack);
        ImageView backFinishImg = ((ImageView) context.findViewById(R.id.topViewBackImg));

        // The same color goes on both the container and the back area, so the back area does not
        // show a different background over the bar.
        if (!TextUtils.isEmpty(color)) {
            relativeLayout.setBackgroundColor(Color.parseColor(color));
            topViewBack.setBackgroundColor(Color.parseColor(color));
        }

        // When the back button is hidden, no click listener is attached and the tint is skipped.
        if (isHideBackImg) {
            topViewBack.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(titleColorStr)) {
                backFinishImg.setColorFilter(Color.parseColor(titleColorStr));
            }
            topViewBack.setVisibility(View.VISIBLE);
            topViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventCallback != null) {
                        eventCallback.callback(EventType.TOP_VIEW_BACK);
                    } else {
                        context.finish();
                    }
                }
            });
        }
        // A resId of 0 means no right icon, and the right area keeps whatever visibility the
        // layout file gives it.
        if (resId != 0) {
            RelativeLayout reback = (RelativeLayout) context.findViewById(zyxd.fish.yidui.R.id.topViewRight);
            reback.setVisibility(View.VISIBLE);
            ImageView icon = ((ImageView) context.findViewById(R.id.topViewBackRightIcon));
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resId);
            reback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventCallback != null) {
                        eventCallback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    } else {
                        context.finish();
                    }
                }
            });
        }
        if (drawLine) {
            ((RelativeLayout) context.findViewById(R.id.topViewBackBottomLine)).setVisibility(View.VISIBLE);
        }
        TextView titleView = ((TextView) context.findViewById(zyxd.fish.yidui.R.id.topViewTitle));
        // The title takes the same tint as the back icon.
        if (!TextUtils.isEmpty(titleColorStr)) {
            titleView.setTextColor(Color.parseColor(titleColorStr));
        }
        titleView.setText(title);
    }

    /**
     * Shorter variant with no colors and no hiding. The back area always gets the click handler,
     * and its visibility stays as the layout defines it.
     */
    public static void initBackView(final Activity context, String title, int resId, boolean drawLine, final EventCallback eventCallback) {
        if (context == null) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) context.findViewById(R.id.topViewContainer);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = ScreenUtil.getPxByDp(50);
        }
        layoutParams.height = titleBarH;//设置当前控件布局的高度
        LogUtil.d("标题栏的高度为：" + titleBarH);
        relativeLayout.setLayoutParams(layoutParams);

        ((RelativeLayout) context.findViewById(zyxd.fish.yidui.R.id.topViewBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventCallback != null) {
                    eventCallback.callback(EventType.TOP_VIEW_BACK);
                } else {
                    context.finish();
                }
            }
        });
        if (resId != 0) {
            RelativeLayout reback = (RelativeLayout) context.findViewById(zyxd.fish.yidui.R.id.topViewRight);
            reback.setVisibility(View.VISIBLE);
            ImageView icon = ((ImageView) context.findViewById(R.id.topViewBackRightIcon));
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resId);
            reback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventCallback != null) {
                        eventCallback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    } else {
                        context.finish();
                    }
                }
            });
        }
        if (drawLine) {
            ((RelativeLayout) context.findViewById(R.id.topViewBackBottomLine)).setVisibility(View.VISIBLE);
        }
        ((TextView) context.findViewById(zyxd.fish.yidui.R.id.topViewTitle)).setText(title);
    }

    /**
     * Variant where cl shows a right-side text label. The text and the icon both live in
     * topViewRight, so when cl is true and resId is non-zero, the icon's listener replaces the
     * text's listener. Both report TOP_VIEW_RIGHT_ICON.
     */
    public static void initBackView(final Activity context, String title, int resId, boolean drawLine, boolean cl, final EventCallback eventCallback) {
        if (context == null) {
            return;
        }
        RelativeLayout relativeLayout = (RelativeLayout) context.findViewById(R.id.topViewContainer);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = ScreenUtil.getPxByDp(50);
        }
        layoutParams.height = titleBarH;//设置当前控件布局的高度
        LogUtil.d("标题栏的高度为：" + titleBarH);
        relativeLayout.setLayoutParams(layoutParams);
        ((RelativeLayout) context.findViewById(zyxd.fish.yidui.R.id.topViewBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventCallback != null) {
                    eventCallback.callback(EventType.TOP_VIEW_BACK);
                } else {
                    context.finish();
                }
            }
        });
        ((TextView) context.findViewById(zyxd.fish.yidui.R.id.topViewTitle)).setText(title);
        if (drawLine) {
            ((RelativeLayout) context.findViewById(R.id.topViewBackBottomLine)).setVisibility(View.VISIBLE);
        }
        if (cl) {
            RelativeLayout topViewClose = (RelativeLayout) context.findViewById(zyxd.fish.yidui.R.id.topViewRight);
            ((TextView) context.findViewById(zyxd.fish.yidui.R.id.topViewBackRightText)).setVisibility(View.VISIBLE);
            topViewClose.setVisibility(View.VISIBLE);
            topViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventCallback != null) {
                        eventCallback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    } else {
                        context.finish();
                    }
                }
            });
        }
        if (resId != 0) {
            RelativeLayout reback = (RelativeLayout) context.findViewById(zyxd.fish.yidui.R.id.topViewRight);
            reback.setVisibility(View.VISIBLE);
            ImageView icon = ((ImageView) context.findViewById(R.id.topViewBackRightIcon));
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resId);
            reback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventCallback != null) {
                        eventCallback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    } else {
                        context.finish();
                    }
                }
            });
        }
    }

    /**
     * Picks one path per selected item in priority order: compressed file, then the Android Q
     * path, then the cropped file, then the original path. The result therefore has the same size
     * and order as the input.
     */
    public static List<String> getPicPath(List<LocalMedia> mSelectList) {
        List<String> photos = new ArrayList<>();
        for (LocalMedia media : mSelectList) {
            String path = "";
            if (!TextUtils.isEmpty(media.getCompressPath())) {
                path = media.getCompressPath();
            } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                path = media.getAndroidQToPath();
            } else if (!TextUtils.isEmpty(media.getCutPath())) {
                path = media.getCutPath();
            } else {
                path = media.getPath();
            }
            photos.add(path);
        }
        return photos;
    }

    /**
     * Sends a Umeng custom event named k with a fixed attribute num=1. A null context skips the
     * event.
     */
    public static void trackEvent(Context context, String k) {
        if (context == null) {
            return;
        }
        LogUtil.d("统计事件：" + k);
        Map<String, Object> map = new HashMap<>();
        map.put("num", "1");
        MobclickAgent.onEventObject(context, k, map);
    }

    /**
     * Sets the resource as the view's background. Any failure is only printed.
     */
    public static void showGif(GifImageView image, int resId) {
        try {
            image.setBackgroundResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps each path in a LocalMedia and opens PictureSelector's full-screen preview at index on
     * the current activity taken from ZyBaseAgent. A null list, no current activity or any
     * exception just returns. Long-press download stays enabled here, unlike in openAlbum.
     */
    public static void openPhoto(List<String> data, int index) {
        if (data == null) {
            return;
        }
        List<LocalMedia> selectList = new ArrayList<>();
        for (String string : data) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(string);
            selectList.add(localMedia);
        }
        PictureSelector selector = null;
        try {
            selector = PictureSelector.create(ZyBaseAgent.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selector == null) {
            return;
        }
        try {
            selector.themeStyle(R.style.picture_default_style)// xml设置主题
                    .isNotPreviewDownload(false)// 预览图片长按是否可以下载
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(index, selectList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes data with data2 when data2 is non-empty, otherwise with the app's source domain.
     * Example: "a.jpg" with an empty data2 gives sourceDomain + "a.jpg".
     */
    private static String getPicUrl(String data, String data2) {
        String path = "";
        if (TextUtils.isEmpty(data2)) {
            String url = DataUtil.getSourceDomain(ZyBaseAgent.getApplication());
            path = url + data;
        } else {
            path = data2 + data;
        }
        LogUtil.d("加载的图片哈哈哈:" + path);
        return path;
    }

    /**
     * Resolves a relative video path through DataUtil.getPicPath; any value containing "http" is
     * used as is. It then plays the video on the current activity. An empty value is ignored.
     */
    public static void playVideo(FixedTextureVideoView videoView, int width, String video, MsgCallback callback, long userId) {
        if (TextUtils.isEmpty(video)) {
            return;
        }
        String url = video;
        if (!url.contains("http")) {
            url = DataUtil.getPicPath(ZyBaseAgent.getApplication(), video);
        }
        LogUtil.d("打开视频链接:" + url);
        playVideo(ZyBaseAgent.getActivity(), videoView, url, width, callback, userId);
    }

    /**
     * Offset that places the view half its own height above its parent's top. The value is cached
     * in outTopY only once it is non-zero. Before the view is measured, getMeasuredHeight is 0, so
     * the method returns 0 and recomputes on the next call.
     */
    public static int getHomeTopOutY(final MyImageView iv) {
        if (outTopY == 0) {
            int screenHeight = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int top = ScreenUtil.getPxByDp(54);
            int statusHeight = AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
            outTopY = -(iv.getMeasuredHeight() / 2);
        }
        return outTopY;
    }

    /**
     * Same computation for the round image view. It shares outTopY with the overload above, so
     * whichever view is measured first decides the value for both.
     */
    public static int getHomeTopOutY(final MyRoundImageView iv) {
        if (outTopY == 0) {
            int screenHeight = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int top = ScreenUtil.getPxByDp(54);
            int statusHeight = AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
            outTopY = -(iv.getMeasuredHeight() / 2);
        }
        return outTopY;
    }

    /**
     * Y position near the bottom of the screen: screen height minus (54 dp + status bar), minus 58
     * dp, minus half the view's height. Example with a 2340 px screen, density 3, a 90 px status
     * bar and a 200 px view: 2340 − 252 − 174 − 100 = 1814. The result is cached in outBottomY,
     * and a call made before measurement caches a value computed with a height of 0.
     */
    public static int getHomeBottomOutY(final MyImageView iv) {
        if (outBottomY == 0) {
            int screenHeight = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int top = ScreenUtil.getPxByDp(54) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
            int statusHeight = iv.getMeasuredHeight() / 2;
            outBottomY = screenHeight - top - AppUtils.dip2px(58) - statusHeight;
        }
        return outBottomY;
    }

    /**
     * Same computation for the round image view, sharing outBottomY with the overload above.
     */
    public static int getHomeBottomOutY(final MyRoundImageView iv) {
        if (outBottomY == 0) {
            int screenHeight = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int top = ScreenUtil.getPxByDp(54) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity());
            int statusHeight = iv.getMeasuredHeight() / 2;
            outBottomY = screenHeight - top - AppUtils.dip2px(58) - statusHeight;
        }
        return outBottomY;
    }

    /**
     * Plays the video through the caching HTTP proxy from MyVideoManager, so repeated plays can be
     * served from the cache. A null view, an empty url or a missing proxy returns early. Once
     * prepared, playback loops muted. The callback gets onUpdate(1) when the first frame renders.
     * A touch release opens the profile for userId and records a tracking point, and any size
     * change forces the surface back to a width×width square.
     */
    public static void playVideo(Context context, FixedTextureVideoView videoView, String video, int width, MsgCallback callback, long userId) {
        if (videoView == null) {
            return;
        }
        if (TextUtils.isEmpty(video)) {
            return;
        }
        HttpProxyCacheServer proxy = MyVideoManager.getInstance().getProxy(context);
        if (proxy == null) {
            return;
        }
        try {
            videoView.setVideoPath(proxy.getProxyUrl(video));
            videoView.requestFocus();
            // Returning true marks the error as handled, so VideoView shows no error dialog;
            // playback is simply stopped.
            videoView.setOnErrorListener((mp, what, extra) -> {
                videoView.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners on mp are set inside onPrepared because this is where the underlying
        // MediaPlayer instance becomes available.
        videoView.setOnPreparedListener(mp -> {
            try {
                mp.setLooping(true);
                mp.start();
                // Volume 0 on both channels keeps the cover video silent while it loops.
                mp.setVolume(0f, 0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mp.setOnInfoListener((mp1, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // 正式开始播放视频
                    if (callback != null) {
                        callback.onUpdate(1);
                    }
                }
                // Every info event is reported as handled; only the rendering-start event triggers
                // the callback.
                return true;
            });
            // This listener consumes every touch event, so the view itself receives none; only
            // ACTION_UP opens the profile.
            videoView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    FragmentActivity activity = ZyBaseAgent.getActivity();
                    if (activity != null) {
                        MFGT.INSTANCE.gotoUserInfoActivity(activity, userId);
                        TrackerPoint.Singleton.INSTANCE.getInstance().track("CLICK_HOMEPAGE_COVER", "AppUtil-点击带视频的首页封面", true);
                    }
                }
                return true;
            });
            // Pausing around setFixedSize forces the surface to the square width×width whenever
            // the decoder reports new dimensions. The reported width1 and height are not used.
            mp.setOnVideoSizeChangedListener((mp12, width1, height) -> {
                mp12.pause();
                videoView.setFixedSize(width, width);
                videoView.invalidate();
                mp12.start();
            });
        });
    }

    /**
     * Copies value to the clipboard as plain text labelled "text" and shows a success toast. A
     * null activity or a missing service fails inside the try and is only printed.
     */
    public static void copyData(Activity activity, String value) {
        try {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", value));
            showToast(activity, "复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the path is non-empty and the file exists. Otherwise it shows an
     * upload-error toast when a context is given, so this check also informs the user.
     */
    public static boolean hasFile(Activity context, String compressPath) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(compressPath)) {
                File file = new File(compressPath);
                if (file.exists()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!result && context != null) {
            showToast(context, "图片上传异常，请稍后重试");
        }
        return result;
    }

    /**
     * Checks the file first. On failure the hasFile toast appears and the callback gets null.
     * Otherwise the path goes to PicManager's compressor. The callback receives the compressed
     * File when the compressor returns one, and the original file when it returns a String or
     * null. Any other result type, or a file that does not exist, gives null.
     */
    public static void compressImage(Activity context, String url, CallbackFile file) {
        boolean hasFile = hasFile(context, url);
        if (!hasFile) {
            if (file != null) {
                file.onBack(null);
            }
            return;
        }
        PicManager.INSTANCE.compressor(context, url, (o) -> {
            File getFile = null;
            if (o != null) {
                if (o instanceof String) {
                    getFile = new File(url);
                } else if (o instanceof File) {
                    getFile = (File) o;
                }
            } else {
                getFile = new File(url);
            }
            if (file != null) {
                if (getFile != null && getFile.exists()) {
                    file.onBack(getFile);
                } else {
                    file.onBack(null);
                }

            }
        });
    }

    /**
     * Turns a relative path into an absolute URL by prefixing the source domain. A value
     * containing "http" anywhere is returned unchanged, and input that AppUtils.isEmpty reports as
     * empty returns null. Example: "voice/a.mp3" becomes sourceDomain + "voice/a.mp3".
     */
    public static String getUrlPath(Context context, String data) {
        String url;
        if (!AppUtils.isEmpty(data)) {
            if (!data.contains("http")) {
                url = DataUtil.getSourceDomain(context);
                data = url + data;
            }
        } else {
            data = null;
        }
        return data;
    }

    /**
     * Builds a user's album URL from a bare file name by adding the user id prefix and the
     * personal_img/ folder before the domain. Example with userId 42: "abc.jpg" becomes
     * "42_abc.jpg", then "personal_img/42_abc.jpg", then sourceDomain + that. If the id's digits
     * appear anywhere in data, no prefix is added. Values containing "http" are returned as is.
     */
    public static String getAlbumUrlPath(Context context, String data, long userId) {
        LogUtil.d("图片:" + data);
        String url;
        if (!AppUtils.isEmpty(data)) {
            if (!data.contains("http")) {
                if (!data.contains(String.valueOf(userId))) {
                    data = userId + "_" + data;
                }
                if (!data.contains("personal_img/")) {
                    data = "personal_img/" + data;
                }
                url = DataUtil.getSourceDomain(context);
                data = url + data;
            }
        } else {
            data = null;
        }
        return data;
    }

    /**
     * Sends a follow request for one target user through a new FindPresenter. followType only
     * picks the toast wording: 1 uses the unfollow messages, and the same Follow request is sent
     * in both cases. The callback gets onUpdate(1) on success and onUpdate(0) on failure.
     */
    public static void updateFollow(Activity activity, long userId, final int followType, final MsgCallback callback) {
        final FindPresenter findPresenter = new FindPresenter();
        long mUserId = CacheData.INSTANCE.getMUserId();
        List<Long> data = new ArrayList<>(1);
        data.add(userId);
        final Follow follow = new Follow(mUserId, data);
        findPresenter.follow(activity, follow, new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int dataCount) {
                if (followType == 1) {
                    showToast(activity, "取消喜欢失败");
                } else {
                    showToast(activity, "喜欢失败");
                }
                if (callback != null) {
                    callback.onUpdate(0);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int dataCount) {
                if (followType == 1) {
                    showToast(activity, "已取消喜欢");
                } else {
                    showToast(activity, "已喜欢");
                }
                if (callback != null) {
                    callback.onUpdate(1);
                }
            }
        });
    }

    /**
     * Builds an OnlineUserInfo filled with zeros, false and empty strings. Its second and third
     * arguments are "head", and its label and moment lists are empty.
     */
    public static OnlineUserInfo getTestInfo() {
        List<DynamicInfo> familyMomentList = new ArrayList<>(1);
        List<String> voicesLabel = new ArrayList<>(1);
        return new OnlineUserInfo(0L, "head", "head", 0, 0, "0", "", 0, "", 0, false, "", 0, "", "", "", "", "", voicesLabel, familyMomentList, 0, "", false, false);
    }

    /**
     * Like openPhoto, but it opens on the given activity, has no null or exception guards, and
     * disables long-press download.
     */
    public static void openAlbum(Activity activity, List<String> list, int index) {
        List<LocalMedia> selectList = new ArrayList<>();
        for (String string : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(string);
            selectList.add(localMedia);
        }
        PictureSelector selector = PictureSelector.create(activity);
        selector.themeStyle(R.style.picture_default_style)// xml设置主题
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(index, selectList);
    }

    /**
     * Creates a new MediaPlayer for the url, made absolute by getUrlPath, and starts it once
     * asynchronous preparation completes. Constants.playVoice is set first so other code can see
     * that a voice is playing.
     */
    public static void playVoice(Activity activity, String url) {
        try {
            Constants.playVoice = true;
            player = new MediaPlayer();
            String path = getUrlPath(activity, url);
            LogUtil.d("播放语音文件路径:" + path);
            player.setDataSource(path);
            player.setOnPreparedListener(mp -> {
                // If another playVoice call has replaced the static player before this one
                // finishes preparing, the older player releases itself instead of starting.
                if (mp == player) {
                    mp.start();
                } else {
                    mp.release();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the playing flag and drops the static reference. stop and release run only while the
     * player is actually playing.
     */
    public static void stopVoice() {
        try {
            Constants.playVoice = false;
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag in Constants.sayHelloShow so screens can read it later. It also pushes the
     * flag to the home activity when that is the activity given and it is not finishing.
     */
    public static void updateSayHello(Activity activity, boolean show) {
        LogUtil.d("是否展示一键打招呼:" + show);
        Constants.sayHelloShow = show;
        if (activity != null && !activity.isFinishing() && activity instanceof HomeActivity) {
            ((HomeActivity) activity).updateSayHello(show);
        }
    }

    /**
     * Starts the SVGA animation already loaded in the view.
     */
    public static void playAnimation(SVGAImageView svgaImageView) {
        svgaImageView.startAnimation();
    }

    /**
     * Extracts the bare file name from a full album URL. Example: a value containing "http" and
     * ending in "personal_img/42_abc.jpg" gives "abc.jpg". Values without both markers, and empty
     * values, come back unchanged. Only the text between the first and second underscore after the
     * folder is kept.
     */
    public static String splitAlbumData(String head) {
        if (!TextUtils.isEmpty(head)) {
            if (head.contains("http") && head.contains("personal_img/")) {
                head = head.split("personal_img/")[1];
                if (head.contains("_")) {
                    head = head.split("_")[1];
                }
            }
        }
        return head;
    }

    /**
     * When the view is a CircleOrCardImageView, loads head into it with Glide and returns true.
     * Type 1 loads it as a circle; any other type loads it as a rounded rectangle using the view's
     * radius. For any other view or null arguments it loads nothing and returns false, so the
     * caller does its own loading.
     */
    public static boolean isCircleImageView(Context m, ImageView headImage, String head) {
        if (m != null && headImage != null && headImage instanceof CircleOrCardImageView) {
            CircleOrCardImageView view = ((CircleOrCardImageView) headImage);
            if (view.getType() == 1) {//圆形头像
                LogUtil.d("加载自定义圆形头像：" + head);
                GlideUtil.loadRoundIv(m, headImage, head);
            } else {//圆角矩形
                LogUtil.d("加载自定义圆角矩形头像：" + head);
                GlideUtil.loadRoundRectangle(m, headImage, head, view.getRadius());
            }
            return true;
        }
        return false;
    }

    /**
     * Only null and isFinishing are checked; isDestroyed is not consulted.
     */
    public static boolean isActivityRunning(Activity context) {
        if (context != null && !context.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the persisted show_reward_task_tip flag (default false). Only while the flag is still
     * false does it ask the home activity to show the tip, so the value passed there is always
     * false. This method never writes the flag.
     */
    public static void showRewardTaskTip(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean isShow = Cache.getInstance(activity).get("show_reward_task_tip", false);
        LogUtil.d("是否展示任务提示 tip 取缓存:" + isShow);
        if (isShow) {
            return;
        }
        if (activity instanceof HomeActivity) {
            LogUtil.d("是否展示任务提示 tip: instanceof homeActivity " + isShow);
            ((HomeActivity) activity).showRewardTaskTip(isShow, false);
        }
    }

    /**
     * Caches the login status, reports a registration (any status other than 5) or a login (status
     * 5) to TrackAgent, and then picks the next screen from status. When the cached verify type is
     * 1, only statuses 0, 1, 5 and 6 navigate, to pages 0, 1, 6 and 13. Otherwise statuses 0 to 5
     * navigate, with 5 mapped to page 6 and 4 as the only case passing false. Any other status
     * opens nothing.
     */
    public static void loginAfterLogic(Activity activity, long user_id, int status) {
        LogUtil.d("登录状态-当前用户标识:" + status + " -实名认证状态：" + CacheData.INSTANCE.getVerifyType());
        AppUtils.cacheBaseInfoState(activity, status);
        AppUtils.cacheVerifyBaseState(activity, status);
        if (status != 5) {
            TrackAgent.setRegisterWithAccountID(user_id);
        } else {
            TrackAgent.setLoginSuccessBusiness(user_id);
        }
        // TrackAgent is set up again only when InitConfig enables the new recharge upload, using
        // its app id and a fixed channel string.
        if (InitConfig.isNewUploadRecharge()) {
            TrackAgent.init(activity.getApplication(), InitConfig.getReYunAppId(), "yidui_vivo");
        }
        Log.e("ZyDomestic_", "ZyDomestic_登录认证状态：" + status);
        if (CacheData.INSTANCE.getVerifyType() == 1) {
            switch (status) {
                case 0:
                    LoginManger.startActivity(activity, 0, true);
                    break;
                case 1:
                    LoginManger.startActivity(activity, 1, true);
                    break;
                case 5:
                    LoginManger.startActivity(activity, 6, true);
                    break;
                case 6:
                    LoginManger.startActivity(activity, 13, true);
                    break;
            }
        } else {
            switch (status) {
                case 0:
                    LoginManger.startActivity(activity, 0, true);
                    break;
                case 1:
                    LoginManger.startActivity(activity, 1, true);
                    break;
                case 3:
                    LoginManger.startActivity(activity, 3, true);
                    break;
                case 2:
                    LoginManger.startActivity(activity, 2, true);
                    break;
                case 4:
                    LoginManger.startActivity(activity, 4, false);
                    break;
                case 5:
                    LoginManger.startActivity(activity, 6, true);
                    break;
            }
        }
    }

    /**
     * Initialises Umeng analytics with the app key from InitConfig, a fixed channel, the phone
     * device type and "yidui" as the push secret argument. Automatic page collection and process
     * events are switched on, and log output is off. Failures are only printed.
     */
    public static void initUm(Context context) {
        try {
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(context, InitConfig.getUmAppId(), "yidui_vivo", UMConfigure.DEVICE_TYPE_PHONE, "yidui");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the real-person verification dialog on the home activity only when the cached sex is
     * 0, the cached verify type is 1 and autEnable is false. Each unmet condition returns early,
     * and a log line marks every step passed.
     */
    public static void updateIsVerifyGirl(Activity activity, boolean autEnable) {
        LogUtil.d("认证--" + "是否展示真人认证弹框:" + autEnable + "--认证状态--" + CacheData.INSTANCE.getVerifyType() + "--认证性别--" + CacheData.INSTANCE.getMSex());
        if (CacheData.INSTANCE.getMSex() != 0) {
            return;
        }
        LogUtil.d("认证--第一步--性别");

        if (CacheData.INSTANCE.getVerifyType() != 1) {
            return;
        }
        LogUtil.d("认证--第二步--autTag");

        if (autEnable) {
            return;
        }
        LogUtil.d("认证--第三步--弹");
        // autEnable can only be false at this point, since true returned above, so this always
        // stores false.
        CacheData.INSTANCE.setShowVerifyGirlDialog(autEnable);
        if (activity != null && !activity.isFinishing() && activity instanceof HomeActivity) {
            HomeActivity homeActivity = ((HomeActivity) activity);
            LogUtil.d("认证--第四步");
            homeActivity.showRealPersonVerifyGirlDialog();
        }
    }

    /**
     * Turns a {typeId, amount} pair into display text. Types 1, 3 and 5 give amount + "金币", and
     * type 6 gives amount + "天VIP". Type 4 gives the amount divided by 1000 via div plus "元" for
     * cached sex 0, and otherwise the raw amount + "钻石". Example: {"4", "1500"} with sex 0 gives
     * "1.5元". A null array or an empty type returns "", an unknown type returns just the amount,
     * and a non-empty type needs at least two elements.
     */
    public static String getAmountAndUnit(Context context, String[] arr) {
        if (arr == null) {
            return "";
        }
        LogUtil.d("每日奖励：getUnit " + arr + "道具ID-" + arr[0]);

        if (TextUtils.isEmpty(arr[0])) {
            return "";
        }
        int type = toInt(arr[0]);
        if (type == 1 || type == 3 || type == 5) {
            return arr[1] + "金币";
        } else if (type == 4) {
            // A non-numeric amount makes Double.parseDouble throw NumberFormatException here, and
            // it is not caught.
            return CacheData.INSTANCE.getMSex() == 0 ? (div(Double.parseDouble(arr[1])) + "元") : (arr[1] + "钻石");
        } else if (type == 6) {
            return arr[1] + "天VIP";
        }
        return "" + arr[1];
    }

    /**
     * Divides by 1000, cuts (rather than rounds) to DECIMAL_POINT_NUMBER places, and strips
     * trailing zeros. Examples: 1234 gives "1.234", 1500 gives "1.5", 1999.9 gives "1.999", and
     * 3000 gives "3". toPlainString keeps 10000 as "10" rather than exponent form. new
     * BigDecimal(double) uses the double's exact binary value, and the truncation then drops the
     * long tail.
     */
    public static String div(double d) {
        LogUtil.d("运算值-" + d);

        BigDecimal bd1 = new BigDecimal(d);
        BigDecimal bd2 = new BigDecimal(1000);
        BigDecimal bigDecimal = bd1.divide(bd2).setScale(DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN);
        String result = bigDecimal.stripTrailingZeros().toPlainString();
        LogUtil.d("运算终值-" + result + "-d1" + bd1 + "-d2" + bd2 + "-bigDecimal" + bigDecimal);

        return result;
    }


    /**
     * Loads the drawable resource id into view as an animated GIF with Glide.
     */
    public static void showGift(Context context, ImageView view, int id) {
        Glide.with(context).asGif().load(id).into(view);
    }

    /**
     * title: 设置昵称和VIP显示关系
     */
    public static void setVipNickName(boolean oldVip, String name, TextView nickName, TextView tvNewVip, boolean superVip) {
        // Uses 7 as the length limit passed to AppUtils.splitDate.
        setVipNickName(oldVip, name, nickName, tvNewVip, superVip, 7);
    }

    /**
     * title: 设置昵称和VIP显示关系-单独
     */
    public static void setVipNickNameFive(boolean oldVip, String name, TextView nickName, TextView tvNewVip, boolean superVip) {
        // Uses 5 as the length limit passed to AppUtils.splitDate.
        setVipNickName(oldVip, name, nickName, tvNewVip, superVip, 5);
    }

    /**
     * title: 设置昵称和VIP显示关系
     */
    public static void setVipNickName(boolean oldVip, String name, TextView nickName, TextView tvNewVip, boolean superVip, int length) {
        // Nothing changes when the name is empty or either view is null.
        if (TextUtils.isEmpty(name) || nickName == null || tvNewVip == null) {
            return;
        }
        // Exactly one of the two views ends up visible. That is either the VIP view, where the
        // super-VIP style takes precedence over the old VIP style, or the plain nickname in
        // #333333.
        if (superVip) {
            tvNewVip.setText(AppUtils.splitDate(name, length));
            tvNewVip.setVisibility(View.VISIBLE);
            nickName.setVisibility(View.GONE);
            AppUtils.setTextViewStylesSVip(tvNewVip);
        } else if (oldVip) {
            tvNewVip.setText(AppUtils.splitDate(name, length));
            tvNewVip.setVisibility(View.VISIBLE);
            nickName.setVisibility(View.GONE);
            AppUtils.setTextViewStyles(tvNewVip);
        } else {
            nickName.setTextColor(Color.parseColor("#333333"));
            nickName.setText(AppUtils.splitDate(name, length));
            nickName.setVisibility(View.VISIBLE);
            tvNewVip.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the context held by App and falls back to the application from ZyBaseAgent. It
     * returns null only when reading them throws.
     */
    public static Context getContext() {
        try {
            Context context = App.Companion.getContext();
            if (context == null) {
                context = ZyBaseAgent.getApplication();
            }
            return context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes the first occurrence of label inside data clickable, drawn in color with no underline,
     * and calls callback.onUpdate(1) on tap. If label is absent, indexOf gives -1 and setSpan
     * throws IndexOutOfBoundsException. color must be parseable by Color.parseColor.
     */
    public static void setTextHighLight(TextView textView, String data, String label, String color, MsgCallback callback) {
        SpannableString ss = new SpannableString(data);
        int start = data.indexOf(label);
        int end = start + label.length();
        ClickableSpan click_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onUpdate(1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(color));
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        ss.setSpan(click_span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // Without a LinkMovementMethod the TextView never delivers clicks to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * Returns a custom element's bytes decoded with the platform default charset, or a text
     * element's text. Other element types and null data give "".
     */
    public static String getSystemData(TIMElem elem) {
        String name = "";
        if (elem instanceof TIMCustomElem) {
            TIMCustomElem ele = ((TIMCustomElem) elem);
            if (ele != null && ele.getData() != null) {
                name = new String(ele.getData());
            }
        }
        if (elem instanceof TIMTextElem) {
            TIMTextElem ele = ((TIMTextElem) elem);
            if (ele != null && ele.getText() != null) {
                name = ele.getText();
            }
        }
        return name;
    }

    /*  * 概述：是否同一个时间
      * */
    public static boolean isSameData(String date1, String date2) {
        // Treats both strings as epoch milliseconds and reports whether they fall on the same
        // local calendar day. The format-and-parse round trip only drops the milliseconds; the day
        // itself is decided by isSameDay. Non-numeric input throws inside the try and gives false.
        LogUtil.d("时间戳是否是同一天：" + date1 + date2);
        try {
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Long time1 = new Long(date1);
            Long time2 = new Long(date2);
            String d1 = dateFormat1.format(time1);
            String d2 = dateFormat2.format(time2);
            Date date_1 = dateFormat1.parse(d1);
            Date date_2 = dateFormat2.parse(d2);
            calendar1.setTime(date_1);
            calendar2.setTime(date_2);
            LogUtil.d("时间戳格式化：" + date_1 + date_2 + calendar1 + calendar2 + "是否：" + isSameDay(calendar1, calendar2));
            return isSameDay(calendar1, calendar2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //同一天
    public static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        // Compares era, year and day-of-year; either argument being null gives false.
        return calendar != null && calendar2 != null && calendar.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
                && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Decides whether the home screen shows the event dialog for the first banner. An empty banner
     * list clears the cached dialog and download urls, deletes the cached picture and returns.
     * Otherwise the picture download is started, and the dialog is skipped if the stored time is
     * today, the session shown flag is set, or the home activity still needs the overlay
     * permission. Once past those checks, the shown flag is set even when the given activity is
     * not the home activity.
     */
    public static void updateIsShowAdvertiseWoman(Activity context, bannerList data) {
        if (data == null || data.getE() == null || data.getE().isEmpty()) {
            LogUtil.d("首页活动弹框活动为空---删除并清空本地缓存内容");
            CacheData.INSTANCE.setActDialogPicUrl("");
            CacheData.INSTANCE.setActDialogPicJumpUrl("");
            CacheData.INSTANCE.setActDownloadPictureUrl("");
            FileUtil.deleteFile(Environment.getExternalStorageDirectory().toString() + "/yidui_splash/homeactivity" + ".jpg");
            return;
        }
        banner banners = data.getE().get(0);
        if (banners == null) {
            return;
        }
        LogUtil.d("是否展示活动弹框---updateIsShowAdvertiseWoman:" + banners.getImg());

        if (TextUtils.isEmpty(banners.getImg())) {
            return;
        }
        downLoadActivityPicture(context, banners.getImg());


        Long activityQiXiValue = CacheData.INSTANCE.getActivityQiXiValue();
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        // activityQiXiValue is a stored epoch-millisecond time. A positive value on today's date
        // suppresses the dialog for the rest of that day.
        if (activityQiXiValue > 0 && isSameData(currentTimeMillis, activityQiXiValue.toString())) {
            LogUtil.d("今日不再弹出活动弹框");
            return;
        }

        if (CacheData.INSTANCE.getActivityQiXiShow()) {
            return;
        }
        if (context != null && !context.isFinishing() && context instanceof HomeActivity) {
            HomeActivity activity = ((HomeActivity) context);

            //检查悬浮窗权限
            LogUtil.d("女号检查权限弹框是否消失了---" + activity.requestOverlayPermission());
            // A true result returns before the shown flag is set, so a later call can try again
            // once the permission is settled.
            if (activity.requestOverlayPermission()) {
                return;
            }

            if (TextUtils.isEmpty(banners.getUrl())) {
                CacheData.INSTANCE.setActDialogPicJumpUrl("");
            } else {
                CacheData.INSTANCE.setActDialogPicJumpUrl(banners.getUrl());
            }
            CacheData.INSTANCE.setActDialogPicUrl(banners.getImg());

            activity.showActivityQiXiDialog();
        }
        CacheData.INSTANCE.setActivityQiXiShow(true);
    }

    /**
     * Follows the same flow as the woman variant, with three differences. It asks RequestUserInfo
     * about today's sign-in dialog, and it skips when TaskManager reports a gift or sign-in
     * dialog. It also stores the dialog urls before checking the activity and performs no
     * overlay-permission check.
     */
    public static void updateIsShowAdvertiseMan(Activity context, bannerList data) {
        if (data == null || data.getE() == null || data.getE().isEmpty()) {
            LogUtil.d("首页活动弹框活动为空---删除并清空本地缓存内容");
            CacheData.INSTANCE.setActDialogPicUrl("");
            CacheData.INSTANCE.setActDialogPicJumpUrl("");
            CacheData.INSTANCE.setActDownloadPictureUrl("");
            FileUtil.deleteFile(Environment.getExternalStorageDirectory().toString() + "/yidui_splash/homeactivity" + ".jpg");
            return;
        }
        banner banners = data.getE().get(0);
        if (banners == null) {
            return;
        }
        LogUtil.d("是否展示活动弹框---updateIsShowAdvertiseMan:" + banners.getImg());

        if (TextUtils.isEmpty(banners.getImg())) {
            return;
        }
        downLoadActivityPicture(context, banners.getImg());
        RequestUserInfo.getInstance().todayIsShowSignDialog();

        if (TaskManager.isShowGift() || TaskManager.isShowSignDialogToady()) {
            return;
        }

        Long activityQiXiValue = CacheData.INSTANCE.getActivityQiXiValue();
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        if (activityQiXiValue > 0 && isSameData(currentTimeMillis, activityQiXiValue.toString())) {
            LogUtil.d("今日不再弹出活动弹框");
            return;
        }

        if (CacheData.INSTANCE.getActivityQiXiShow()) {
            return;
        }

        if (TextUtils.isEmpty(banners.getUrl())) {
            CacheData.INSTANCE.setActDialogPicJumpUrl("");
        } else {
            CacheData.INSTANCE.setActDialogPicJumpUrl(banners.getUrl());
        }
        CacheData.INSTANCE.setActDialogPicUrl(banners.getImg());

        if (context != null && !context.isFinishing() && context instanceof HomeActivity) {
            HomeActivity activity = ((HomeActivity) context);
            activity.showActivityQiXiDialog();
        }
        CacheData.INSTANCE.setActivityQiXiShow(true);
    }

    /**
     * 复制单个文件
     *
     * @param oldf 原文件
     * @param newf 复制后文件
     */
    public static void copyFileToTargetFile(File oldf, final File newf) {
        // Streams oldf into newf through a 1 KB buffer, creating or truncating newf. Errors are
        // only printed and any partial copy is left on disk. Both streams are closed in the
        // finally block.
        LogUtil.d("复制图片到指定地址---$source---$target");

        int byteread = 0; // 读取的字节数
        FileInputStream in = null;
        FileOutputStream out = null;

        try {

            in = new FileInputStream(oldf);
            out = new FileOutputStream(newf);
            byte[] buffer = new byte[1024];

            // read returns -1 at end of file, which ends the loop; a non-empty buffer never gets a
            // 0-byte read from FileInputStream.
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //首页活动弹框活动
    public static void downLoadActivityPicture(Context context, String pictureUrl) {
        // Hands pictureUrl to ActivityPictureService as the "actUrl" extra. It skips this when the
        // target file already exists and the last download url in CacheData equals pictureUrl. A
        // null context falls back to the application.
        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }

        // The same fixed path under external storage that the two advertise methods delete when
        // the banner list is empty.
        String targetFile = Environment.getExternalStorageDirectory() + "/yidui_splash/homeactivity" + ".jpg";
        String downloadUrl = CacheData.INSTANCE.getActDownloadPictureUrl();
        File file = new File(targetFile);
        LogUtil.d("下载活动弹框图---" + targetFile + "---lastDownUrl---" + downloadUrl);
        if (file.exists()) {
            //判断下载地址是否相同相同就不用再下载了
            if (downloadUrl.equals(pictureUrl)) {
                return;
            }
        }
        Intent intent = new Intent(context, ActivityPictureService.class);
        intent.putExtra("actUrl", pictureUrl);
        context.startService(intent);
    }

    /**
     * Creates the name lazily from the current millisecond string with its first five characters
     * dropped, and stores it as both name and id. Example: "1234567890123" becomes "67890123" and
     * id 67890123. Later calls return the cached name.
     */
    public static String getCustomerName() {
        String customerName = CacheData.INSTANCE.getCustomerName();
        if (TextUtils.isEmpty(customerName)) {
            customerName = String.valueOf(System.currentTimeMillis()).substring(5);
            CacheData.INSTANCE.setCustomerName(customerName);
            CacheData.INSTANCE.setCustomerId(toLong(customerName));
        }
        return customerName;
    }

    /**
     * Uses the full millisecond string, unlike getCustomerName. Whichever of the two runs first
     * therefore decides the stored pair: name first stores the shortened value for both, and id
     * first stores the full value for both.
     */
    public static long getCustomerId() {
        long customerId = CacheData.INSTANCE.getCustomerId();
        if (customerId == 0) {
            String substring = String.valueOf(System.currentTimeMillis());
            customerId = AppUtil.toLong(substring);
            CacheData.INSTANCE.setCustomerId(customerId);
            CacheData.INSTANCE.setCustomerName(substring);
        }
        return customerId;
    }

    /**
     * Parses a decimal long and returns 0 for null, empty or non-numeric text.
     */
    public static long toLong(String timeStr) {
        long time = 0;
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                time = Long.parseLong(timeStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Opens the real-name verification web page for the cached user id, using a built-in address
     * when no auth url is cached. The id is appended with "?userId=", so any query already inside
     * authUrl is not merged.
     */
    public static void gotoMyRealPersonVerifyWebView(Activity context) {
        HashMap<String, Object> map = new HashMap<>(1);
        String authUrl = CacheData.INSTANCE.getAuthUrl();
        if (TextUtils.isEmpty(authUrl)) {
            authUrl = "https://api.service.example/h5/userAuth/realName.html";
        }
        map.put(CommonWeb.WEB_URL, authUrl + "?userId=" + CacheData.INSTANCE.getMUserId());
        AppUtils.startActivity(context, MyRealPersonVerifyWebView.class, map, false);
    }

    /**
     * Packs the tracking id, invite info, device model, app version, a fixed channel, the package
     * name and the cached token into a LoginRequest. The first argument is always 0.
     */
    public static LoginRequest getLoginRequest(Context context, int loginType, String loginName, String password) {
        String data1 = TrackAgent.getId();
        String inviteInfo = DataUtil.getInviteInfo(context);
        String model = com.callenia.baselibrary.utils.SystemUtil.getModelAndModel();
        String appVer = com.callenia.baselibrary.utils.SystemUtil.getAppVer(context);
        return new LoginRequest(0, loginType, loginName, "yidui_vivo", password, appVer, inviteInfo, model, data1, "zyxd.fish.yidui", CacheData.INSTANCE.getMToken());
    }

    /**
     * Opens the help and feedback page in CustomerWeb, with the cached user id appended as uid and
     * passed under the "myWebUrl" key.
     */
    public static void startCustomerWeb(Activity activity) {
        String webUrl = "https://support.service.example/help-feedback/index.html?appid=YOUR_APP_ID&uid=" + CacheData.INSTANCE.getMUserId();
        final Map<String, Object> map = new HashMap<>();
        map.put("myWebUrl", webUrl);
        AppUtils.startActivity(activity, CustomerWeb.class, map);
    }

    /**
     * Opens VideoCoverActivity with the cached cover url under the "coverurl" key.
     */
    public static void jumpToVideoCoverPage(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("coverurl", CacheData.INSTANCE.getVideoConverUrl());
        AppUtils.startActivity(activity, VideoCoverActivity.class, map, false);
    }

    /**
     * Once PermissionXUtil has handled the camera and external-storage write permissions, opens
     * PictureSelector's gallery for one item of any media type. The pick is delivered to the
     * activity's onActivityResult with PictureConfig.CHOOSE_REQUEST. Compression is off when
     * SettingUtil.isHuaweiQ() is true, and any exception shows a toast.
     */
    public static void openAlbum(final AppCompatActivity activity) {
        PermissionXUtil.check(activity, () -> {
            try {
                final boolean compress = !SettingUtil.INSTANCE.isHuaweiQ();
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofAll())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(compress)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(activity, "打开相册异常");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Does nothing when no url is cached. Otherwise it opens MyWebViewNoScreenshots with the
     * cached user id appended as a userId query parameter.
     */
    public static void jumpToMyWebViewNoScreenshots(Activity activity) {
        final String qualityGoddessUrl = CacheData.INSTANCE.getQualityGoddessUrl();
        if (TextUtils.isEmpty(qualityGoddessUrl)) {
            return;
        }
        final Map<String, Object> map = new HashMap<>();
        map.put("myWebUrl", qualityGoddessUrl + "?userId=" + CacheData.INSTANCE.getMUserId());
        AppUtils.startActivity(activity, MyWebViewNoScreenshots.class, map);
    }

    /**
     * Looks up the image in MediaStore's external images table by file name, meaning the text
     * after the last '/', and returns its content uri. It returns null when no row matches or
     * anything fails, including a null cursor. Matching uses the display name only, so two images
     * with the same name in different folders resolve to the first row returned.
     */
    public static Uri getMediaUriFromPath(Context mContext, String path) {
        Uri mUriImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = null;
        try {
            String selection = MediaStore.Images.Media.DISPLAY_NAME + "= ?";
            int length = path.length();
            int lastIndexOf = path.lastIndexOf("/");
            String substring = path.substring(lastIndexOf + 1, length);
            String[] selectionArgs = new String[]{substring};
            Cursor cursor = mContext.getContentResolver().query(mUriImage, null, selection, selectionArgs, null);
            if (cursor.moveToFirst()) {
                Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                uri = ContentUris.withAppendedId(mUriImage, id);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
}
