/*
 * Drives a floating banner strip. It fills a HorizontalScrollView with a screen-wide blank spacer
 * and then one screen-wide card per item, and scrolls the strip 30 pixels every 100 ms until the
 * view can scroll no further. The run's state is kept in static fields, so every caller shares one
 * strip. show starts or resets a run, initTask2 schedules the first tick, and each tick schedules
 * the next through clearTimer and createTimer. Ticks fire on a Timer thread but post their work to
 * ZyBaseAgent.HANDLER, and hide stops the chain and posts the view hidden.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.ScreenBannerData;
import zyxd.fish.live.ui.activity.AdvertiseActivityWebView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.web.CommonWeb;

public class ScreenScrollManager {

    /**
     * Set when a non-empty run starts and cleared when the run ends or hide is called; while it is
     * set, a non-reset show call does nothing.
     */
    private static boolean scrolling = false;
    /**
     * Distance the ticks have asked to scroll, grown by 30 on each tick; it is compared with the
     * real scrollX to detect when the view has hit its scroll limit.
     */
    private static int currentX;
    /**
     * Index of the card in view, passed to ScreenBannerData when a run starts and at each pause.
     */
    private static int showPosition;
    /**
     * Timer holding the one pending tick; createTimer replaces it and clearTimer cancels it.
     */
    private static Timer timer;
    /**
     * Set by a pause tick so the following tick always takes the 100 ms branch, which stops a
     * stalled scrollX from pausing twice in a row.
     */
    private static boolean isPause;

    public static void show(Activity activity, HorizontalScrollView scrollView, boolean reset) {
        LogUtil.d("飘屏开始加载：" + reset);

        ChatScrollManager.onDestroy();
        // A reset call always rebuilds the strip; a non-reset call leaves a running strip alone.
        if (!reset && scrolling) {
            LogUtil.d("飘屏正在滚动中");
            return;
        }

        if (scrollView == null) {
            LogUtil.d("飘屏scrollView null");
            return;
        }

        List<TvResInfoItem> data;
        if (reset) {
            try {
                // Both counters restart at the left edge, and the scrollTo below keeps scrollX in
                // step with currentX, because the end check in tick compares the two.
                currentX = 0;
                showPosition = 0;

                ChatScrollManager.clearTimer();
                scrollView.scrollTo(0, 0);

                //飘屏个数
                data = ScreenBannerData.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            // A non-reset call takes the chat list instead of the banner list.
            data = ScreenBannerData.getChatData();
        }

        if (data != null && data.size() > 0) {
            LogUtil.d("飘屏开始加载：" + data.size());

            scrolling = true;

            show(scrollView);

            // 禁止触摸
            scrollView.setOnTouchListener((v, event) -> true);

            // Each card is one screen wide and 52 dp tall, and the blank spacer in front lets the
            // first card slide in from the right edge.
            LinearLayout screenContent = scrollView.findViewById(R.id.screenContent);
            screenContent.removeAllViews();

            int width = AppUtils.getWidthPx(activity);
            int height = AppUtil.dip2px(activity, 52.0F);
            loadHeadView(activity, screenContent, width, height);
            for (TvResInfoItem item : data) {
                loadContentView(activity, item, screenContent, width, height);
            }

            //加载第一页
            initTask2(scrollView, width);
            return;
        }
        // For null or empty data, any pending tick is cancelled, and scrolling and the view's
        // visibility stay as they were.
        clearTimer();
        LogUtil.d("飘屏data null");
    }

    private static void loadHeadView(Activity activity, LinearLayout screenContent, int width, int height) {
        // Empty spacer one screen wide, so the strip starts blank and the first card is fully in
        // view only after one screen of scrolling.
        View view = new RelativeLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.width = width;
        params.height = height;

        view.setLayoutParams(params);
        view.setLayoutParams(params);

        screenContent.addView(view);
    }

    private static void loadContentView(Activity activity, TvResInfoItem item, LinearLayout screenContent, int width, int height) {
        View view = LayoutInflater.from(activity).inflate(R.layout.screen_gift_view, null);

        LinearLayout screenGiftParent = view.findViewById(R.id.screenGiftParent);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.width = width;
        param.height = height;
        param.gravity = Gravity.CENTER_HORIZONTAL;
        screenGiftParent.setLayoutParams(param);
        screenGiftParent.setLayoutParams(param);

        // Only screenGiftParent is added, with a fixed width, which keeps each card aligned to a
        // multiple of the screen width; the pause check in tick relies on this.
        screenContent.addView(screenGiftParent);

        ImageView screenGiftUserIcon = view.findViewById(R.id.screenGiftUserIcon);
        ImageView screenGiftIcon = view.findViewById(R.id.screenGiftIcon);
        screenGiftIcon.setBackgroundResource(Color.alpha(0));
        TextView screenGiftSenderName = view.findViewById(R.id.screenGiftSenderName);
        TextView screenGiftReceiverName = view.findViewById(R.id.screenGiftReceiverName);
        TextView screenGiftSenderTxt = view.findViewById(R.id.screenGiftSenderTxt);
        TextView screenGiftName = view.findViewById(R.id.screenGiftName);
        TextView screenGiftSubTitle = view.findViewById(R.id.screenGiftSubTitle);
        ImageView screenGiftBgIcon = view.findViewById(R.id.screenGiftBgIcon);


        screenGiftSenderName.setText(AppUtils.splitDate(item.getS1(), 3));
        screenGiftReceiverName.setText(AppUtils.splitDate(item.getS3(), 3));
        screenGiftSenderTxt.setText(" " + item.getS2() + " ");
        screenGiftSubTitle.setText(item.getSubtitle());
        // Type 1 shows the receiver, takes the gift name from S4 and uses the gift background; any
        // other type hides the receiver, shows S3 as the name and uses the action background.
        if (item.getType() == 1) {
            screenGiftReceiverName.setVisibility(View.VISIBLE);
            screenGiftName.setText(" " + item.getS4());
            screenGiftBgIcon.setBackgroundResource(R.mipmap.bg_screen_gift);
        } else {
            screenGiftReceiverName.setVisibility(View.GONE);
            screenGiftName.setText(" " + item.getS3());
            screenGiftBgIcon.setBackgroundResource(R.mipmap.bg_screen_action);
        }

        GlideUtil.loadRoundIv(activity, screenGiftUserIcon, item.getIcon1());
        GlideUtil.loadRoundIv(activity, screenGiftIcon, item.getIcon2());

        view.setOnClickListener(v -> {
            // A card with an empty URL does nothing on click; otherwise the click is tracked and
            // opens the URL in a web activity, with the current user id added as a userId query
            // parameter.
            if (!TextUtils.isEmpty(item.getUrl())) {
                AppUtil.trackEvent(activity, "click_FloatingScreen");

                Map data = new HashMap<>();
                data.put(CommonWeb.WEB_URL, item.getUrl() + "?userId=" + CacheData.INSTANCE.getMUserId());
                data.put(CommonWeb.WEB_TITLE, "活动");
                AppUtils.startActivity(ZyBaseAgent.getActivity(), AdvertiseActivityWebView.class, data, false);
            }
        });
    }

    private static void initTask2(HorizontalScrollView scrollView, int width) {
        // Cancels any leftover tick so only one chain runs, then schedules the first tick after
        // 100 ms.
        clearTimer();

        LogUtil.d("飘屏currentX:" + currentX);

        ScreenBannerData.setShowPosition(showPosition);

        createTimer(scrollView, width, 100L);
    }

    public static TimerTask getTimeTask(HorizontalScrollView scrollView, int screenWidth) {
        // Pause step. For a width that is a multiple of 30, such as 1080, it stays 1080, and the
        // strip pauses at scrollX 1080, 2160 and so on, each 36 ticks of 30 px apart.
        int finalScreenWidth = screenWidth + screenWidth % 30;
        return new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only hands off the work; all view access happens in tick, on
                // the handler's thread.
                ZyBaseAgent.HANDLER.post(this::tick);
            }

            private void tick() {
                int scrollX = 0;
                try {
                    scrollView.scrollBy(30, 0);
                    scrollX = scrollView.getScrollX();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while touching the view ends the run.
                    hide(scrollView);
                    return;
                }

                LogUtil.d("飘屏定时器scrollX:" + scrollX + " currentX:" + currentX + " " + showPosition);
                // scrollBy had no effect at the left edge, for example before layout; the tick
                // retries in 100 ms without advancing currentX.
                if (scrollX == 0) {
                    clearTimer();
                    createTimer(scrollView, screenWidth, 100L);
                    return;
                }

                // Once the view reaches its maximum scroll, scrollX stops moving while currentX
                // keeps growing. For example, stuck at 1080, currentX goes 1080, 1110, 1140, and
                // the next tick sees 1140 > 1110 and ends the run. It hides the view and clears
                // the banner data.
                if (currentX > scrollX + 30) {
                    LogUtil.d("飘屏结束");
                    scrolling = false;
                    hide(scrollView);
                    ScreenBannerData.clear();
                    return;
                }

                currentX += 30;

                LogUtil.d("飘屏滚动距离：" + currentX + "_" + scrollX);

                // A card lines up with the screen when scrollX is a whole multiple of the pause
                // step; the next tick then waits 3 s, and showPosition moves on to the next card.
                if (!isPause && scrollX >= finalScreenWidth && scrollX % finalScreenWidth == 0) {
                    isPause = true;
                    LogUtil.d("飘屏滑动暂停:" + screenWidth);
                    //运动一个屏幕后 暂停3秒后再运动
                    clearTimer();

                    showPosition++;
                    ScreenBannerData.setShowPosition(showPosition);

                    createTimer(scrollView, screenWidth, 3000L);
                } else {
                    // Normal step: clears the pause flag, notifies ScreenBannerData and schedules
                    // the next tick 100 ms later.
                    isPause = false;
                    clearTimer();
                    // 100毫秒后继续滚动
                    ScreenBannerData.scrollIng();
                    createTimer(scrollView, screenWidth, 100L);
                }
            }
        };
    }

    //滑动停止
    public static void clearTimer() {
        try {
            if (timer != null) {
                // purge and cancel drop the pending task and stop this Timer's thread, and nulling
                // the field lets createTimer build a new Timer.
                timer.purge();
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //延迟后执行下一步滚动
    private static void createTimer(HorizontalScrollView scrollView, int screenWidth, long delay) {
        try {
            // Callers clear the previous Timer first; this method only replaces the reference with
            // a new Timer that runs one task after the delay.
            timer = null;
            timer = new Timer();
            timer.schedule(getTimeTask(scrollView, screenWidth), delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hide(HorizontalScrollView scrollView) {
        // Stopping the ticks and the run flag happens at once; only the visibility change is
        // posted to the handler.
        clearTimer();
        scrolling = false;

        if (scrollView != null) {
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.setVisibility(View.GONE);
                }
            });
        }
    }

    private static void show(HorizontalScrollView scrollView) {
        if (scrollView != null) {
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The view is made visible only if the banner list is non-null when the post
                    // runs, even for a run started from the chat list.
                    if (ScreenBannerData.getData() != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
