/*
 * Shows TvResInfoItem entries from TvBannerData one at a time inside a container layout, each with
 * a countdown of its ttl in seconds. load picks the container, which is either the one passed in
 * or a weakly cached one, and copies the data. It then either starts at currentIndex or first
 * fast-forwards through the time spent stopped. startShow fills the views and posts a one-second
 * Runnable on ZyBaseAgent.HANDLER that decrements showTime and advances currentIndex. stop cancels
 * that Runnable and records pauseTime, which the next load uses to resume, so showTime,
 * currentIndex, pauseTime and stop are shared state on a single instance.
 */
package zyxd.fish.live.manager;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.data.TvBannerData;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogUtil;

/**
 * 电视墙管理器
 */
public class TvBannerManager {
    /**
     * Static flag set by onPause and cleared by onRestart; it is only read through isIsBackGround
     * and does not affect the countdown.
     */
    private static boolean isBackGround = false; //是否切屏
    /**
     * Becomes true once startShow has displayed an item; load hides the countdown view on empty
     * data only in that case.
     */
    private boolean hasShow;//是否展示过

    public boolean isIsBackGround() {
        return isBackGround;
    }

    /**
     * Weak so the manager does not keep a layout alive; load falls back to it when called with a
     * null layout.
     */
    private WeakReference<LinearLayout> containerRef;
    /**
     * The pending one-second tick; startShow and stop remove it from the handler before dropping
     * it.
     */
    private Runnable task;
    /**
     * True after stop or after the play-end branch of startShow; load uses it to choose between a
     * plain start and a resume that subtracts the paused time.
     */
    private boolean stop;

    /**
     * Seconds left for the item at currentIndex; 0 means the next startShow gives that item its
     * full ttl.
     */
    private int showTime;// 展示时间
    private int currentIndex;//下标
    /**
     * Wall-clock milliseconds recorded by stop; reset to 0 when the index is set or the data runs
     * out.
     */
    private long pauseTime;//暂停时间
    private int tabIndex;//标签页tab

    /**
     * Jumps to the given item and clears the countdown and pause time, so the next startShow
     * starts that item with its full ttl.
     */
    public void setCurrentIndex(int currentIndex) {
        this.showTime = 0;
        this.pauseTime = 0;
        this.currentIndex = currentIndex;
    }

    private TvBannerManager() {
    }

    private static TvBannerManager ourInstance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static TvBannerManager getInstance() {
        if (ourInstance == null) {
            synchronized (TvBannerManager.class) {
                ourInstance = new TvBannerManager();
            }
        }
        return ourInstance;
    }

    /**
     * Passing -1 keeps the stored tab index; a null layout reuses the cached container, and if
     * that has been collected the call only logs and returns.
     */
    public void load(LinearLayout layout, int tabIndex) {
        if (tabIndex != -1) {
            this.tabIndex = tabIndex;
        }
        cacheView(layout);
        LinearLayout container;
        if (layout == null) {
            container = getContainer();
            if (container == null) {
                LogUtil.d("电视墙消息:container null");
                return;
            }
        } else {
            container = layout;
        }
        setOnClick(container);
        // Shallow copy, so the list the tick indexes into does not change size when TvBannerData
        // changes; null data becomes an empty list.
        List<TvResInfoItem> data = TvBannerData.getData();
        List<TvResInfoItem> dataList = new ArrayList<>();
        if (data != null) {
            dataList.addAll(data);
        }
        // After a finished play run, start again from the first item.
        if (TvBannerData.isPlayEnd) {
            currentIndex = 0;
        }
        if (dataList.size() <= 0) {
            pauseTime = 0;
            currentIndex = 0;
            if (hasShow) {
                container.findViewById(R.id.tvAlarmTime).setVisibility(View.GONE);
            }
            LogUtil.d("电视墙消息:dataList null");
            return;
        }
        // Plain start when nothing has run yet (showTime and currentIndex both 0) or the banner
        // was not stopped; otherwise this is a resume after stop.
        if (((showTime == 0 && currentIndex == 0) || !stop)) {
            //首次启动 或者从初次启动时走到一轮结束
            LogUtil.d("电视墙消息:dataList stop:" + stop + " " + showTime + " " + currentIndex);
            stop = false;
            startShow(container, dataList);
        } else {
            stop = false;
            // Moves currentIndex and showTime forward by the seconds since stop; if that runs past
            // the last item the index equals the list size and the banner is cleared below.
            calculateShowTime(dataList);
            //计算结束到第几个了
            if (currentIndex >= dataList.size()) {
                LogUtil.d("电视墙消息:currentIndex >= dataList.size()");
                //所有弹窗播完，控件隐藏
                showTime = 0;
                pauseTime = 0;
                TvBannerData.clear();
                container.findViewById(R.id.tvAlarmTime).setVisibility(View.GONE);
                return;
            }
            startShow(container, dataList);
        }
    }

    private int positionY; //点击事件Y坐标

    /**
     * Called on every load and item change, so a fresh one-shot layout listener is added each time
     * and the click listener is replaced.
     */
    private void setOnClick(LinearLayout container) {
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first layout pass, so positionY is measured once per
                // registration.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                container.getLocationOnScreen(location);
                int y = location[1];
                // Top of the container on screen raised by 12dp, used as the position for the
                // reminder dialog.
                positionY = y - AppUtil.dip2px(AppUtil.getContext(), 12);
            }
        });
        ImageView tvClick = container.findViewById(R.id.tvClick);
        tvClick.setOnClickListener(view -> {
            LogUtil.d("点击事件开始");
            // Clicks only act while Constants.menuTag is "home".
            if (Constants.menuTag.equals("home")) {
                AppUtil.trackEvent(AppUtil.getContext(), "click_OnTV");
                LogUtil.d("点击事件开始1");
                DialogUtil.showTvRemind(ZyBaseAgent.getActivity(), positionY);
            }
        });
    }

    private void startShow(LinearLayout container, List<TvResInfoItem> dataList) {
        // Cancel any running tick before a new one is built, so two ticks do not run at once.
        if (task != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }
        if (currentIndex >= dataList.size()) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        TextView tvAlarmTime = container.findViewById(R.id.tvAlarmTime);
        ImageView senderIcon = container.findViewById(R.id.tvSenderIcon);
        TextView tvGiftSender = container.findViewById(R.id.tvGiftSender);
        TextView tvGiftSendTxt = container.findViewById(R.id.tvGiftSendTxt);
        TextView tvGiftSubTitle = container.findViewById(R.id.tvGiftSubTitle);
        TextView tvGiftReceiver = container.findViewById(R.id.tvGiftReceiver);
        TextView tvGiftName = container.findViewById(R.id.tvGiftName);
        ImageView tvGiftIcon = container.findViewById(R.id.tvGiftIcon);
        ImageView tvClick = container.findViewById(R.id.tvClick);
        // Color.alpha(0) is 0, and a resource id of 0 removes the background.
        tvGiftIcon.setBackgroundResource(Color.alpha(0));
        TvResInfoItem item = dataList.get(currentIndex);
        // Only a fresh item takes its full ttl; a resumed item keeps the remainder left by
        // calculateShowTime.
        if (showTime == 0) {
            //初始
            showTime = item.getTtl();
            container.findViewById(R.id.tvAlarmTime).setVisibility(View.VISIBLE);
        }
        if (TvBannerData.isIsPlayEnd()) {
            container.findViewById(R.id.tvAlarmTime).setVisibility(View.GONE);
        }
        hasShow = true;
        updateView(container, item, tvAlarmTime, senderIcon, tvGiftSender, tvGiftReceiver, tvGiftName, tvGiftIcon, tvClick, tvGiftSubTitle, tvGiftSendTxt);
        initTask(container, tvAlarmTime, senderIcon, tvGiftSender, tvGiftReceiver, tvGiftName, tvGiftIcon, tvClick, tvGiftSubTitle, tvGiftSendTxt, dataList);
        // While play has not ended, the first tick runs in one second; otherwise the banner is
        // marked stopped and showTime reset so the next load starts cleanly.
        if (!TvBannerData.isIsPlayEnd()) {
            LogUtil.d("电视墙开始倒计时1：");
            ZyBaseAgent.HANDLER.postDelayed(task, 1000);
        } else {
            stop = true;
            showTime = 0;
        }
    }

    private void calculateShowTime(List<TvResInfoItem> dataList) {
        // Whole seconds since stop; for example, 12500 ms gives 12.
        int pauseSeconds = (int) (System.currentTimeMillis() - pauseTime) / 1000;
        LogUtil.d("电视墙倒计时更新时间差：" + pauseSeconds + " 之前展示时间：" + showTime);
        //当前showTime还有剩余
        if (pauseSeconds < showTime) {
            showTime -= pauseSeconds;
            return;
        }
        //当前showTime耗完
        pauseSeconds -= showTime;
        // Example: with showTime 5, a 12 s pause and next ttls 4 and 6, 7 s remain after the
        // current item. The next item uses 4, leaving 3, so the item after it gets showTime 6 - 3
        // = 3.
        int index = currentIndex + 1;
        if (index < dataList.size()) {
            for (int i = index; i < dataList.size(); i++) {
                //更新当前展示index,考虑数据已播完的情况
                currentIndex = i;
                TvResInfoItem resInfoItem = dataList.get(i);
                // Null entries still move currentIndex but use up no time.
                if (resInfoItem != null) {
                    int ttl = resInfoItem.getTtl();
                    if (pauseSeconds < ttl) {
                        //比对先一个循环走完第几个了
                        LogUtil.d("电视 2");
                        showTime = ttl - pauseSeconds;
                        return;
                    }
                    pauseSeconds -= ttl;
                    LogUtil.d("电视 3");
                }
            }
        }
        //说明一轮都播完了
        showTime = 0;
        // The pause outlasted every remaining item, so currentIndex ends at the list size, which
        // load treats as finished.
        currentIndex++;
        LogUtil.d("电视 1");
    }

    /**
     * Replaces the cached reference only for a non-null layout, so load(null, ...) keeps the last
     * real container.
     */
    private void cacheView(LinearLayout container) {
        if (container != null) {
            if (containerRef != null) {
                containerRef.clear();
                containerRef = null;
            }
            containerRef = new WeakReference<>(container);
        }
    }

    private LinearLayout getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }
        return null;
    }


    /**
     * Builds the tick but does not post it; the tick captures the views and the copied list, so
     * its size bound is fixed when the tick is built.
     */
    private void initTask(
            LinearLayout container,
            TextView tvAlarmTime,
            ImageView senderIcon,
            TextView tvGiftSender,
            TextView tvGiftReceiver,
            TextView tvGiftName,
            ImageView tvGiftIcon,
            ImageView tvClick,
            TextView tvSubTitle,
            TextView tvGiftSendTxt,
            List<TvResInfoItem> dataList) {
        if (task != null) {
            task = null;
        }
        final int size = dataList.size();
        task = new Runnable() {
            @Override
            public void run() {
                // When the countdown reaches 0 the tick moves to the next item, loads its ttl and
                // redraws; otherwise it only updates the seconds text.
                showTime -= 1;
                if (showTime <= 0) {
                    currentIndex += 1;
                    // After the last item, the tick resets the index and countdown, clears
                    // TvBannerData, hides the timer and returns without rescheduling.
                    if (currentIndex >= size) {
                        showTime = 0;
                        currentIndex = 0;
                        TvBannerData.clear();
                        setOnClick(container);
                        container.findViewById(R.id.tvAlarmTime).setVisibility(View.GONE);
                        return;
                    }
                    TvResInfoItem item = dataList.get(currentIndex);
                    showTime = item.getTtl();
                    container.findViewById(R.id.tvAlarmTime).setVisibility(View.VISIBLE);
                    updateView(container, item, tvAlarmTime, senderIcon, tvGiftSender, tvGiftReceiver, tvGiftName, tvGiftIcon, tvClick, tvSubTitle, tvGiftSendTxt);
                } else {
                    LogUtil.d("电视墙倒计时更新：" + showTime);
                    tvAlarmTime.setText(showTime + "s");
                }
                // The tick reschedules itself until TvBannerData reports play end, then hides the
                // timer.
                if (!TvBannerData.isIsPlayEnd()) {
                    LogUtil.d("电视墙开始倒计时2：");
                    ZyBaseAgent.HANDLER.postDelayed(this, 1000);
                } else {
                    container.findViewById(R.id.tvAlarmTime).setVisibility(View.GONE);
                }
            }
        };
    }

    private void updateView(
            LinearLayout container,
            TvResInfoItem item,
            TextView tvAlarmTime,
            ImageView senderIcon,
            TextView tvGiftSender,
            TextView tvGiftReceiver,
            TextView tvGiftName,
            ImageView tvGiftIcon,
            ImageView tvClick,
            TextView tvSubTitle,
            TextView tvGiftSendTxt) {
        // Texts come from the item's s1 to s4 and subtitle fields, and s2 and s4 are padded with
        // spaces. Each redraw also re-registers the click and position listeners.
        tvAlarmTime.setText(showTime + "s");
        tvGiftSender.setText(AppUtils.splitDate(item.getS1(), 3));
        tvGiftReceiver.setText(AppUtils.splitDate(item.getS3(), 3));
        tvGiftSendTxt.setText(" " + item.getS2() + " ");
        tvGiftName.setText(" " + item.getS4());
        tvSubTitle.setText(item.getSubtitle());
        setOnClick(container);
        GlideUtil.loadRoundIv(AppUtil.getContext(), senderIcon, item.getIcon1());
        GlideUtil.loadRoundIv(AppUtil.getContext(), tvGiftIcon, item.getIcon2());
    }

    /**
     * Sets stop and records pauseTime so the next load can subtract the elapsed seconds, then
     * cancels the tick.
     */
    public void stop() {
        stop = true;
        LogUtil.d("电视墙：关闭");
        pauseTime = System.currentTimeMillis();
        if (task != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(task);
            task = null;
        }
    }

    /**
     * Only sets the static flag; the tick keeps running until stop is called.
     */
    public void onPause() {
        isBackGround = true;
    }

    public void onRestart() {
        isBackGround = false;
    }
}
