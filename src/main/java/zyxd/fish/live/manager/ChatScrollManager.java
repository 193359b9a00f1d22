/*
 * Drives a horizontally scrolling floating-screen banner inside a HorizontalScrollView. show fills
 * the scroll content with a blank screen-wide lead view and then one screen-wide card per
 * TvResInfoItem. It then starts a chain of one-shot Timers whose ticks scroll the view by offsetX
 * pixels, posted through ZyBaseAgent.HANDLER. All state is static and shared across calls:
 * scrolling rejects overlapping runs, currentX counts requested distance and showPosition counts
 * pauses. Each tick cancels its timer and schedules the next one, with a 3000 ms pause at every
 * scroll step period. When the real scroll stops keeping up with currentX, the run ends and the
 * view is hidden.
 */
package zyxd.fish.live.manager;

import android.annotation.SuppressLint;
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

public class ChatScrollManager {

    /**
     * Holds the single pending one-shot timer; each tick replaces it.
     */
    private static Timer timer;
    private static boolean scrolling;// 是否滚动中
    /**
     * Distance the ticks have asked for since the last reset. It is compared with the real scrollX
     * to detect that the content cannot scroll further.
     */
    private static int currentX;
    private static int offsetX = 30;
    private static final int delayTime = 100;//每次移动的时间间隔:毫秒
    /**
     * Incremented at each pause and passed to ScreenBannerData.
     */
    private static int showPosition = 0;

    public static void show(Activity activity, HorizontalScrollView scrollView, boolean isStart) {
        LogUtil.d("飘屏开始加载：" + isStart);
        // While a run is active, every new request is dropped rather than queued.
        if (scrolling) {
            LogUtil.d("飘屏scrollView 正在滚的动");
            return;
        }
        if (scrollView == null) {
            LogUtil.d("飘屏scrollView null:");
            return;
        }
        List<TvResInfoItem> data;
        // Only a start resets currentX, showPosition and the scroll origin and reads getData().
        // The chat path reads getChatData() and keeps the current counters.
        if (isStart) {
            try {
                currentX = 0;//初始位置
                showPosition = 0;
                ScreenScrollManager.clearTimer();
                scrollView.scrollTo(0, 0);//初始位置
                data = ScreenBannerData.getData();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("飘屏scrollView 异常:");
                return;
            }
        } else {
            data = ScreenBannerData.getChatData();
        }
        if (data != null && data.size() > 0) {
            LogUtil.d("飘屏开始加载：" + data.size());
            scrolling = true;
            show(scrollView);
            // Returning true swallows every touch, so the user cannot drag the view. A drag would
            // change scrollX independently of currentX.
            scrollView.setOnTouchListener((v, event) -> true);
            LinearLayout screenContent = scrollView.findViewById(R.id.screenContent);
            // The content is rebuilt from scratch on every accepted call.
            screenContent.removeAllViews();
            int width = AppUtils.getWidthPx(activity);
            int contentHeight = AppUtil.dip2px(activity, 52);
            loadHeadView(activity, screenContent, width, contentHeight);
            for (TvResInfoItem item : data) {
                loadContentView(activity, item, screenContent, width, contentHeight);
            }

            initTask2(scrollView, width);
        } else {
            clearTimer();
            LogUtil.d("飘屏data null");
        }
    }

    /**
     * 前面空白头
     *
     * @param width
     * @param height
     */
    private static void loadHeadView(Activity activity, LinearLayout screenContent, int width, int height) {

        // The blank lead view is one screen wide, so at scrollX 0 nothing is visible. The first
        // card slides in from the right.
        RelativeLayout rl = new RelativeLayout(activity);
        LinearLayout.LayoutParams layoutParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParam.width = width;
        layoutParam.height = height;
        rl.setLayoutParams(layoutParam);
        rl.setLayoutParams(layoutParam);

        screenContent.addView(rl);
    }

    /**
     * 加载礼物信息
     *
     * @param item
     * @param screenContent
     * @param width
     * @param height
     */
    private static void loadContentView(Activity activity, TvResInfoItem item, LinearLayout screenContent, int width, int height) {
        @SuppressLint("InflateParams")
        View rl = LayoutInflater.from(activity).inflate(R.layout.screen_gift_view, null);
        LinearLayout screenGiftParent = rl.findViewById(R.id.screenGiftParent);
        LinearLayout.LayoutParams rlParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card is exactly one screen wide and 52dp high. This spacing is what the pause
        // period in getTimeTask relies on.
        rlParams.width = width;
        rlParams.height = height;
        rlParams.gravity = Gravity.CENTER_HORIZONTAL;
        screenGiftParent.setLayoutParams(rlParams);
        screenGiftParent.setLayoutParams(rlParams);
        screenContent.addView(screenGiftParent);

        ImageView userIcon = rl.findViewById(R.id.screenGiftUserIcon);
        ImageView screenGiftIcon = rl.findViewById(R.id.screenGiftIcon);
        screenGiftIcon.setBackgroundResource(Color.TRANSPARENT);
        TextView screenGiftSenderName = rl.findViewById(R.id.screenGiftSenderName);
        TextView screenGiftReceiverName = rl.findViewById(R.id.screenGiftReceiverName);
        TextView screenGiftSenderTxt = rl.findViewById(R.id.screenGiftSenderTxt);
        TextView screenGiftName = rl.findViewById(R.id.screenGiftName);
        TextView screenGiftSubTitle = rl.findViewById(R.id.screenGiftSubTitle);
        ImageView bgIcon = rl.findViewById(R.id.screenGiftBgIcon);

        screenGiftSenderName.setText(AppUtils.splitDate(item.getS1(), 3));
        screenGiftReceiverName.setText(AppUtils.splitDate(item.getS3(), 3));
        screenGiftSenderTxt.setText(" " + item.getS2() + " ");
        screenGiftSubTitle.setText(item.getSubtitle());

        // Type 1 shows sender and receiver, uses S4 as the gift name and the gift background. Any
        // other type hides the receiver, uses S3 as the name and uses the action background.
        if (item.getType() == 1) {
            screenGiftReceiverName.setVisibility(View.VISIBLE);
            screenGiftName.setText(" " + item.getS4());
            bgIcon.setBackgroundResource(R.mipmap.bg_screen_gift);
        } else {
            screenGiftReceiverName.setVisibility(View.GONE);
            screenGiftName.setText(" " + item.getS3());
            bgIcon.setBackgroundResource(R.mipmap.bg_screen_action);
        }
        rl.setOnClickListener(v -> {

            String target_url = item.getUrl();
            // A click does nothing when the item has no URL. Otherwise the current user id is
            // appended as a userId query parameter.
            if (!TextUtils.isEmpty(target_url)) {
                AppUtil.trackEvent(activity, "click_FloatingScreen");
                Map<String, Object> param = new HashMap<>();
                param.put(CommonWeb.WEB_URL, target_url + "?userId=" + CacheData.INSTANCE.getMUserId());
                param.put(CommonWeb.WEB_TITLE, "活动");
                AppUtils.startActivity(ZyBaseAgent.getActivity(), AdvertiseActivityWebView.class, param, false);
            }
        });

        GlideUtil.loadRoundIv(activity, userIcon, item.getIcon1());
        GlideUtil.loadRoundIv(activity, screenGiftIcon, item.getIcon2());

    }

    /**
     * 该方法可以实现循环滚动
     *
     * @param scrollView
     * @param width
     */
    private static void initTask2(HorizontalScrollView scrollView, int width) {
        // Clearing first ensures that only one timer chain runs.
        clearTimer();
        LogUtil.d("飘屏currentX:" + currentX);
        ScreenBannerData.setShowPosition(showPosition);
        createTimer(scrollView, width, delayTime);
    }

    private static boolean isPause;//进入限制时间，暂停滑动

    @SuppressLint("ClickableViewAccessibility")
    public static TimerTask getTimeTask(HorizontalScrollView scrollView, int width) {
        // Example: with width 1080, 1080 % 30 is 0, so jifen is 1080 and the view pauses at
        // scrollX 1080, 2160 and so on, once per card.
        int offset = width % offsetX;
        int jifen = width + offset;
        return new TimerTask() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so the view work is posted to the
                // handler.
                ZyBaseAgent.HANDLER.post(this::tick);
            }

            private void tick() {
                int scrollX;
                try {
                    scrollView.scrollBy(offsetX, 0);
                    scrollX = scrollView.getScrollX();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the view ends the run through hide.
                    hide(scrollView);
                    return;
                }
                LogUtil.d("飘屏定时器scrollX:" + scrollX + " currentX:" + currentX + " " + showPosition);
                // If scrollBy left the view at the origin, the tick reschedules without adding to
                // currentX, so no distance is counted.
                if (scrollX == 0) {
                    clearTimer();
                    createTimer(scrollView, width, delayTime);
                    return;
                }

                // currentX grows by offsetX every tick, while scrollX stops growing at the end of
                // the content. Once currentX is more than one step ahead, the content is
                // exhausted.
                if (currentX > scrollX + offsetX) {
                    LogUtil.d("飘屏结束");
                    scrolling = false;
                    hide(scrollView);
                    ScreenBannerData.clear();
                } else {
                    currentX = currentX + offsetX;
                    LogUtil.d("飘屏滚动距离：" + currentX + "_" + scrollX);
                    // isPause is still true on the tick right after a pause, so the same position
                    // cannot trigger a second 3000 ms pause.
                    if (!isPause && scrollX >= jifen && scrollX % jifen == 0) {
                        isPause = true;
                        LogUtil.d("飘屏滑动暂停:" + width);
                        clearTimer();
                        showPosition++;
                        ScreenBannerData.setShowPosition(showPosition);
                        createTimer(scrollView, width, 3000);
                        return;
                    }
                    isPause = false;
                    clearTimer();
                    ScreenBannerData.scrollIng();
                    createTimer(scrollView, width, delayTime);
                }

            }
        };
    }

    public static void clearTimer() {
        if (timer != null) {
            // cancel discards any task not yet run. Nulling the field lets createTimer start a
            // fresh Timer, because a cancelled Timer cannot schedule again.
            timer.purge();
            timer.cancel();//将原任务从队列中移除
            timer = null;
        }
    }

    /**
     * Each Timer runs a single task once. The chain continues only because every tick calls this
     * again. Callers clear the previous timer first.
     */
    private static void createTimer(HorizontalScrollView scrollView, int width, long delay) {
        timer = null;
        timer = new Timer();
        Timer myTimer = timer;
        TimerTask task = getTimeTask(scrollView, width);
        myTimer.schedule(task, delay);
    }

    /**
     * 隐藏View
     *
     * @param scrollView
     */
    public static void hide(final HorizontalScrollView scrollView) {
        // The timer and the flag are reset at once, while the visibility change is posted to the
        // handler.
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

    public static void onDestroy() {
        // Only the flag is reset, so a later show is not rejected. A pending timer is left for
        // clearTimer or hide to stop.
        scrolling = false;
    }

    /**
     * 显示View
     *
     * @param scrollView
     */

    private static void show(final HorizontalScrollView scrollView) {
        if (scrollView != null) {
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The null check runs when the posted runnable executes, not when show is
                    // called.
                    if (ScreenBannerData.getData() != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
