/*
 * Shows the app's overlay dialogs: a logout warning, the SVIP and TV guide bubbles, the chat and
 * "mine" tab reminders, and an automatic horizontal scroll. All state lives in static fields, so
 * every call shares one set of dialogs and flags. showWarning wipes the login state and caches,
 * then shows a dialog whose button logs out. The chat reminder takes two steps: the overload
 * taking a RelativeLayout measures the item's position, then the single-argument overload builds
 * the dialog. closeChatRemind records the current tab in menuTag, and that tag decides whether the
 * chat or mine reminder may appear.
 */
package zyxd.fish.live.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtil;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.R;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginOutManager;
import zyxd.fish.live.request.RequestBanner;
import zyxd.fish.live.request.RequestHomeIndexTab;
import zyxd.fish.live.request.RequestOnlineOne;
import zyxd.fish.live.request.RequestOnlineThree;
import zyxd.fish.live.request.RequestOnlineTwo;
import zyxd.fish.live.trakerpoint.trackerdb.PointListSp;
import zyxd.fish.live.ui.activity.VipMemberCenterActivity;

public class DialogUtil {
    /**
     * Set to 1 before the first layout listener is attached and never reset in this class, so the
     * chat item is measured at most once per process.
     */
    private static int chatItemCount;
    /**
     * True while the TV bubble is on screen; it blocks a second bubble until a tap or the 5-second
     * timeout clears it.
     */
    private static boolean showIngTvRemind;
    /**
     * True while the SVIP bubble is on screen; only its two click handlers clear it.
     */
    private static boolean showIngOpenSVipRemind;
    /**
     * Each field holds the live dialog of its kind so a later call can dismiss it before building
     * a new one; dialog is the logout warning.
     */
    private static AlertDialog mineRemindDialog, chatRemindDialog, dialog;
    /**
     * Last tab passed to closeChatRemind; the chat reminder is built only for "chat" and the mine
     * reminder only for "mine".
     */
    private static String menuTag = "chat";
    private static boolean chatRemindShowing;

    public static void showWarning(Activity activity, String msg) {
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        // A "login timed out, please log in again" message is ignored when the user is already
        // logged out, so a repeated timeout does not reset and warn twice.
        if ("登录超时，请重新登录".equals(msg) && !CacheData.INSTANCE.isLogin()) {
            return;
        }
        // Closes any earlier warning so only one is ever on screen.
        dismiss();
        try {
            // 退出登录时，重置账户信息
            CacheData.INSTANCE.setAccost_num(0);
            CacheData.INSTANCE.setAccost_msg("");
            CacheData.INSTANCE.setLoginstate(0);
            CacheData.INSTANCE.setAccount("");

            CacheData.INSTANCE.setVideoVerifyState(-1);
            CacheData.INSTANCE.setRealNameVerifyState(-1);
            CacheData.INSTANCE.setShowVerifyGirlDialog(true);
            CacheData.INSTANCE.setVerifyType(-1);
            CacheData.INSTANCE.setLoginType(-1);
            CacheData.INSTANCE.setLoginNumber("");
            CacheData.INSTANCE.setUserPhoneNumber("");
            CacheData.INSTANCE.setUnReadMsg(0);
            CacheData.INSTANCE.setShowGetMoneyDialog(false);
            CacheData.INSTANCE.setMSex(-1);

            CacheData.INSTANCE.setMInviteUserId("");
            Constants.updateEditInfo = true;
            CacheData.INSTANCE.setLogin(false);
            CacheData.INSTANCE.setRgTime(0);
            CacheData.INSTANCE.setActivityQiXiValue(0);
            //缓存信息
            if (activity != null) {
                DataUtil.cacheNickName(activity, null);
                AppUtils.cacheMyMoney(activity, 0L);
                Cache.getInstance(activity).save("outLoginPage", false);
                RequestHomeIndexTab.getInstance().clearData();
                RequestOnlineOne.getInstance().clearData();
                RequestOnlineTwo.getInstance().clearData();
                RequestOnlineThree.getInstance().clearData();
                RequestBanner.getInstance().clearData();
                // These four reminder flags are read before the cache is cleared and written back
                // afterwards, so guide bubbles the user already handled stay handled after logging
                // in again.
                boolean showRemindDot = Cache.getInstance(activity).get("showRemindTab", false);
                boolean showRemindDialog = Cache.getInstance(activity).get("showRemindDialog", false);
                boolean personVoiceRemind = Cache.getInstance(activity).get("personVoiceRemind", false);
                boolean showRemindIcon = Cache.getInstance(activity).get("showIconRemind", false);
                Cache.getInstance(activity).clear();
                Cache.getInstance(activity).save("showRemindTab", showRemindDot);
                Cache.getInstance(activity).save("showRemindDialog", showRemindDialog);
                Cache.getInstance(activity).save("personVoiceRemind", personVoiceRemind);
                Cache.getInstance(activity).save("showIconRemind", showRemindIcon);
                GlideUtil.clear(activity);
                PointListSp.getInstance(activity).clear();
            }
            // The token is cleared outside the activity null check, so it is reset in every case
            // that reaches this line.
            CacheData.INSTANCE.setMToken("");

            // Stored in the static field so the button's dismiss(), or the next showWarning, can
            // close it; the button then calls loginOut with 0. An exception anywhere in this block
            // is printed and swallowed, leaving any resets already done in place.
            dialog = new AlertDialog.Builder(activity)
                    .setContentView(R.layout.dialog_forbid_view_two)
                    .setOnClickListener(R.id.forbidBtTwo, v -> {
                        dismiss();
                        LoginOutManager.loginOut(activity, 0);
                    })
                    .setText(R.id.forbidMsgTvTwo, msg)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The bubble is built on ZyBaseAgent's activity, while the passed activity is used for the
     * running check and to open the VIP center.
     */
    public static void showOpenSVipRemind(Activity activity, int marginTop) {
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        if (showIngOpenSVipRemind) {
            LogUtil.d("开通引导--不显示"+marginTop);
            return;
        }
        showIngOpenSVipRemind = true;
        int height = AppUtil.getStatusBarHeight(AppUtil.getContext());
        LogUtil.d("开通引导--开始显示"+marginTop);
        AlertDialog dialog = new AlertDialog.Builder(ZyBaseAgent.getActivity(), R.style.theme_dialog3)
                .setContentView(R.layout.open_disturb_remind)
                .fullHeight2(height)
                .fullWidth()
                .create();
        FrameLayout parent = (FrameLayout) dialog.getView(R.id.openDisturbRemindParent);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        // The margin is changed on the existing params object before show(), so the first layout
        // places the bubble marginTop pixels down.
        params.topMargin = marginTop;
        dialog.getView(R.id.openDisturbRemindContainer).setOnClickListener(v -> {
            showIngOpenSVipRemind = false;
            dialog.dismiss();
        });
        dialog.getView(R.id.openDisturbRemindButton).setOnClickListener(v -> {
            LogUtil.d("开通引导--点击开通 SVip 按钮");
            showIngOpenSVipRemind = false;
            dialog.dismiss();
            // The recharge flag is reset, then the VIP center is opened and a click event is
            // tracked.
            CacheData.INSTANCE.setRechargeVipSuccess(false);
            AppUtils.startActivity(activity, VipMemberCenterActivity.class, false);
            AppUtil.trackEvent(activity, "click_OpenSVIP_InDonotDisturbModeBubble");
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void showTvRemind(Activity activity, int marginTop) {
        if (!AppUtil.isActivityRunning(activity)) {
            LogUtil.d("点击事件开始2");
            return;
        }
        if (showIngTvRemind) {
            LogUtil.d("点击事件开始3");
            return;
        }
        showIngTvRemind = true;
        LogUtil.d("点击事件开始xxx");
        int height = AppUtil.getStatusBarHeight(AppUtil.getContext());
        AlertDialog dialog = new AlertDialog.Builder(ZyBaseAgent.getActivity(), R.style.theme_dialog3)
                .setContentView(R.layout.banner_screen_remind)
                .fullHeight2(height)
                .fullHeight()
                .create();
        // Auto-dismiss task: without a tap the bubble closes and the flag clears 5000 ms after it
        // is built.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showIngTvRemind = false;
                dialog.dismiss();
            }
        };
        ZyBaseAgent.HANDLER.postDelayed(task, 5000);
        LinearLayout parent = (LinearLayout) dialog.getView(R.id.tvRemindParent);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        params.topMargin = marginTop;
        LinearLayout container = (LinearLayout) dialog.getView(R.id.tvRemindContainer);
        container.setOnClickListener(v -> {
            showIngTvRemind = false;
            dialog.dismiss();
            // Removing the pending task stops it from running later against a dialog that is
            // already dismissed.
            ZyBaseAgent.HANDLER.removeCallbacks(task);
        });
        dialog.setCancelable(true);
        LogUtil.d("点击事件开始5");
        dialog.show();
    }

    /**
     * Runs only once per process, and never after the user has tapped the chat reminder's button,
     * which sets RemindChatDialog. The position is read in the next global layout pass, when the
     * item has real on-screen coordinates. The listener removes itself so it fires only once.
     */
    public static void showChatRemind(Activity activity, RelativeLayout itemView) {
        if (chatItemCount > 0) {
            return;
        }
        if (CacheData.INSTANCE.getRemindChatDialog()) {
            return;
        }
        chatItemCount = 1;
        ViewTreeObserver vto = itemView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                // Converts the screen Y to a margin below the status bar: an item at y=300 with a
                // 60px status bar gives a top margin of 240.
                chatRemindY = location[1] - AppUtil.getStatusBarHeight(activity);
                showChatRemind(activity);
            }
        });
    }

    private static int chatRemindY;

    /**
     * Does nothing until chatRemindY is non-zero or while a chat reminder is already showing.
     * Calling closeChatRemind with the current tag keeps the tag, closes the mine reminder unless
     * the tag is "mine", and drops any old chat dialog before a new one is built.
     */
    public static void showChatRemind(Activity activity) {
        if (CacheData.INSTANCE.getRemindChatDialog()) {
            return;
        }
        if (chatRemindY != 0) {
            if (!chatRemindShowing) {
                if (!AppUtil.isActivityRunning(activity)) {
                    return;
                }
                closeChatRemind(menuTag);
                if ("chat".equals(menuTag)) {
                    chatRemindDialog = new AlertDialog.Builder(activity, R.style.theme_dialog2)
                            .setContentView(R.layout.dialog_chat_remind_view)
                            .fullWidth()
                            .fullHeight()
                            .create();
                    LinearLayout parent = (LinearLayout) chatRemindDialog.getView(R.id.remindChatParent);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
                    params.topMargin = chatRemindY;
                    parent.setLayoutParams(params);
                    ImageView itemView = parent.findViewById(R.id.chat_ikonw);
                    itemView.setOnClickListener(v -> {
                        // This flag is persistent and makes both showChatRemind overloads return
                        // early from now on.
                        CacheData.INSTANCE.setRemindChatDialog(true);
                        closeChatRemind(menuTag);
                    });
                    chatRemindDialog.show();
                    chatRemindShowing = true;
                }
            }
        }
    }

    /**
     * Static scroll offset accumulated by scroll(); it is not reset, so a later call continues
     * from the previous value.
     */
    private static int count;

    /**
     * Sets chatItem to the screen width and consumes every touch, so the user cannot drag the
     * view. After one second it scrolls right 10px every 100ms. getScrollX stops at the maximum
     * scroll, so the run ends once count passes the real offset plus 10. With a maximum of 25,
     * count goes 10, 20 and 30 (clamped to 25), and at 40 the check 40 > 35 stops it.
     */
    public static void scroll(HorizontalScrollView scrollView, RelativeLayout chatItem) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = AppUtils.getWidthPx(ZyBaseAgent.getActivity());
        chatItem.setLayoutParams(params);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        AppUtils.getWidthPx(AppUtil.getContext());
        // 每 100ms 向右滚动 10px，直到无法继续滚动
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("滚动");
                count = count + 10;
                int scrollLength = scrollView.getScrollX();
                if (count > scrollLength + 10) {
                    LogUtil.d("滚动结束：" + count + " " + scrollLength);
                } else {
                    scrollView.scrollTo(count, 0);
                    ZyBaseAgent.HANDLER.postDelayed(this, 100);
                }
            }
        }, 1000);

    }

    /**
     * Any existing mine reminder is closed first, and a new one is built only while menuTag is
     * "mine". The tab container is placed at startX, startY with the given width.
     */
    public static void showMineRemind(Activity activity, int startX, int startY, int width) {
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        closeMineRemind();
        if (!"mine".equals(menuTag)) {
            return;
        }
        try {
            mineRemindDialog = new AlertDialog.Builder(activity, R.style.theme_dialog2)
                    .setContentView(R.layout.dialog_mine_remind_view)
                    .fullWidth()
                    .fullHeight()
                    .create();
            View parent = mineRemindDialog.getView(R.id.mineTabContainer);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
            params.topMargin = startY;
            params.leftMargin = startX;
            params.width = width;
            parent.setLayoutParams(params);
            FrameLayout bg = (FrameLayout) mineRemindDialog.getView(R.id.remindParentBg);
            TextView iKonw = (TextView) mineRemindDialog.getView(R.id.mineIKnow);

            ViewTreeObserver vto = bg.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = bg.getMeasuredHeight();
                    // After layout the bubble sits above the tab, starting at its horizontal
                    // centre. With startX 800, width 200, startY 1700 and a measured height of
                    // 150, the margins are left 900 and top 1550.
                    int leftMargin = startX + width / 2;
                    int topMargin = startY - height;

                    // These params replace bg's own and take effect only if bg's parent is a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    bgParams.leftMargin = leftMargin;
                    bgParams.topMargin = topMargin;
                    bg.setLayoutParams(bgParams);
                }
            });
            iKonw.setOnClickListener(v -> mineRemindDialog.dismiss());
            // The flag is set when the reminder is built, before the user taps anything.
            CacheData.INSTANCE.setShowRemindDialog(true);
            mineRemindDialog.setCancelable(true);
            mineRemindDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the active tab, closes the mine reminder when the new tab is not "mine", and resets
     * chatRemindShowing so a later showChatRemind can build a fresh chat reminder.
     */
    public static void closeChatRemind(String currentTag) {
        menuTag = currentTag;
        if (!"mine".equals(currentTag)) {
            closeMineRemind();
        }
        try {
            chatRemindShowing = false;
            if (chatRemindDialog != null) {
                chatRemindDialog.dismiss();
                chatRemindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the warning dialog and drops the reference; dialog.dismiss() throwing skips the
     * reset to null.
     */
    private static void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared after dismissing so the next showMineRemind builds a new dialog.
     */
    public static void closeMineRemind() {
        try {
            if (mineRemindDialog != null) {
                mineRemindDialog.dismiss();
                mineRemindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
