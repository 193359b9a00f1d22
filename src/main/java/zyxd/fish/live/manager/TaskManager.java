/*
 * Reads the task response cached in the RequestTask singleton and turns it into dialog decisions,
 * seven-day sign-in states, daily task lists and coin totals, and it opens the related dialogs.
 * request starts the fetch. Until data is stored, every query here returns false, null or 0, and
 * the show methods return without showing anything. Sign-in and reward claims each use a fresh
 * FindPresenter and report back through a MsgCallback or a toast. The navigation helpers act only
 * on a HomeActivity and ignore any other Activity.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.H5menuResult;
import com.callenia.baselibrary.bean.SignInfo;
import com.callenia.baselibrary.bean.TaskInfo;
import com.callenia.baselibrary.bean.TaskInfoList;
import com.callenia.baselibrary.bean.TaskInfoRequest;
import com.callenia.baselibrary.bean.TaskResponds;
import com.callenia.baselibrary.bean.VideoGiftPackInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.HashMap;
import java.util.List;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.request.RequestTask;
import zyxd.fish.live.ui.activity.HomeActivity;
import zyxd.fish.live.ui.view.CheckInDialog;
import zyxd.fish.live.ui.view.DailySignDialog;
import zyxd.fish.live.utils.DialogHelper;

public class TaskManager {

    /**
     * Delegates to the shared RequestTask instance. Every other method here reads that instance's
     * stored result through getData.
     */
    public static void request(Activity activity, long userId, MsgCallback callback) {
        RequestTask.getInstance().request(activity, userId, callback);
    }

    public static boolean isShowTaskDialog() {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (null != taskResponds) {
            return taskResponds.getVisible();
        }
        return false;
    }

    /**
     * Returns the SignInfo's getA value. A missing response or SignInfo yields false.
     */
    public static boolean isShowSignDialog() {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (taskResponds == null) {
            return false;
        }
        SignInfo signInfo = taskResponds.getSignInfo();
        if (signInfo == null) {
            return false;
        }
        return signInfo.getA();
    }

    // 是否有签到
    public static boolean hasSignToday() {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (taskResponds == null) {
            return false;
        }
        SignInfo signInfo = taskResponds.getSignInfo();
        if (signInfo == null) {
            return false;
        }
        return signInfo.getD();
    }

    /**
     * Builds keys one to seven, each mapped to {state, coins}. State 1 marks a signed day and 0 a
     * day not yet reached. State 2 appears only when today is unsigned, and marks the day to sign
     * now. Returns null when the data, the SignInfo or its list is missing or empty.
     */
    public static HashMap<String, Integer[]> getSignInfo() {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (taskResponds == null) {
            return null;
        }
        SignInfo signInfo = taskResponds.getSignInfo();
        if (signInfo == null) {
            return null;
        }
        List<String> list = signInfo.getB();
        if (null == list || list.size() == 0) {
            return null;
        }
        int signedDays = signInfo.getC();
        boolean signToady = signInfo.getD();
        HashMap<String, Integer[]> map = new HashMap<>(7);
        int orderNo = -1;
        String[] order = new String[]{"one", "two", "three", "four", "five", "six", "seven"};
        // The loop reads indexes 0 to 6 unconditionally, so the list must hold at least seven
        // entries or list.get throws.
        for (int i = 0; i < 7; i++) {
            String key = order[i];
            orderNo++;
            String item = list.get(orderNo);
            // An entry must split on a colon into exactly two parts, and the second part is parsed
            // as the coin amount. Any other shape is skipped, and its key stays absent from the
            // map.
            String[] itemArray = AppUtils.split(item, ":");
            if (itemArray.length == 2) {
                int coins = AppUtils.toInt(itemArray[1]);
                // Example with signedDays 3 and today signed: indexes 0 to 2 get 1 and indexes 3
                // to 6 get 0. With signedDays 3 and today unsigned: 0 to 2 get 1, index 3 gets 2
                // as the next day to sign, and 4 to 6 get 0.
                if (signToady) {
                    if (orderNo <= signedDays - 1) {
                        map.put(key, new Integer[]{1, coins});
                    } else {
                        map.put(key, new Integer[]{0, coins});
                    }
                } else {
                    // 今天未签到
                    if (orderNo < signedDays) {
                        map.put(key, new Integer[]{1, coins});
                    } else if (orderNo == signedDays) {
                        map.put(key, new Integer[]{2, coins});
                    } else {
                        map.put(key, new Integer[]{0, coins});
                    }
                }

            }
        }
        return map;
    }

    /**
     * Returns the list straight from the cached response. Callers get null both when no data is
     * stored and when the response has no daily task block.
     */
    public static List<TaskInfo> getTaskInfo() {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (null == taskResponds) {
            return null;
        }
        TaskInfoList taskInfoList = taskResponds.getDailyTasks();
        if (null == taskInfoList) {
            return null;
        }
        return taskInfoList.getTasks();
    }

    /**
     * A result of 0 stands both for "no data" and for a real zero total.
     */
    public static long getTaskCoins() {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (null == taskResponds) {
            return 0;
        }
        TaskInfoList taskInfoList = taskResponds.getDailyTasks();
        if (null == taskInfoList) {
            return 0;
        }
        return taskInfoList.getCoins();
    }

    public static void showTaskDialog(Activity activity, long userId, String coins, CheckInDialog.OnDismissListener listener) {
        // 每日任务
        CheckInDialog mCheckInDialog = new CheckInDialog(activity);
        // The dismiss listener is attached before show, so it is in place for any dismissal.
        mCheckInDialog.setOnDismissListener(listener);
        mCheckInDialog.show();
        // Callback code 2 switches to chat using the activity that ZyBaseAgent reports, not the
        // one passed in. Code 3 parses msg as an int and claims the reward of that type. Other
        // codes do nothing.
        mCheckInDialog.setCallback((code, msg, info) -> {
            if (code == 2) {
                TaskManager.gotoChat(ZyBaseAgent.getActivity());
            } else if (code == 3) {
                int signCount = AppUtils.toInt(msg);
                getRewards(activity, userId, signCount);
            }
        });
    }


    public static void showSignDialog(Activity activity, long userId, DailySignDialog.OnDismissListener listener) {
        // Does nothing when no response is cached.
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        LogUtil.d("任务数据 TaskResponds：" + taskResponds);
        if (null == taskResponds) {
            return;
        }
        boolean isVip = taskResponds.getFinished();
        boolean isSvip = taskResponds.getEnabled();
        LogUtil.d("任务数据：TaskManager 是否是Vip--" + isVip + "--是否是 SVip--" + isSvip);
        // The response's enabled flag goes in as isSvip and its finished flag as isVip, following
        // the constructor order: isSvip before isVip.
        DailySignDialog mDailySignDialog = new DailySignDialog(activity, userId, isSvip, isVip);
        mDailySignDialog.setOnDismissListener(listener);
        mDailySignDialog.show();
    }


    /**
     * Sends the sign request for userId. It reports 1 on success or 0 on failure, and only when a
     * callback is supplied.
     */
    public static void doSign(Activity activity, long userId, MsgCallback callback) {
        FindPresenter findPresenter = new FindPresenter();
        findPresenter.requestDaySign(activity, new H5menuResult(userId), new RequestCallback() {
            @Override
            public void onFail(String errorMsg, int code, int requestCode) {
                LogUtil.d("签到失败:" + errorMsg);
                if (callback != null) {
                    callback.onUpdate(0);
                }
            }

            @Override
            public void onSuccess(Object o, String msg, int code, int requestCode) {
                LogUtil.d("签到成功:" + msg);
                if (callback != null) {
                    callback.onUpdate(1);
                }
            }
        });
    }

    /**
     * 任务领取金币
     *
     * @param userId 用户id
     */
    private static void getRewards(Activity activity, long userId, int type) {
        // type is the value parsed from the task dialog's code 3 message. On failure it toasts the
        // server's error text, on success a fixed message, and nothing is passed back to the
        // dialog.
        FindPresenter findPresenter = new FindPresenter();
        findPresenter.sendTaskResult(activity, new TaskInfoRequest(userId, type), new RequestCallback() {
            @Override
            public void onFail(String errorMsg, int code, int requestCode) {
                LogUtil.d("任务领取金币失败:" + errorMsg);
                AppUtils.toast(errorMsg);
            }

            @Override
            public void onSuccess(Object o, String msg, int code, int requestCode) {
                LogUtil.d("任务领取金币成功:" + msg);
                AppUtils.toast("领取成功");
            }
        });
    }

    /**
     * Only a HomeActivity is handled: its state is updated before its chat logic runs. Any other
     * Activity, including null, fails the instanceof check and is ignored.
     */
    public static void gotoChat(Activity mActivity) {
        if (mActivity instanceof HomeActivity) {
            LogUtil.d("kaishi liaotian");
            HomeActivity home = ((HomeActivity) mActivity);
            home.updateByChat();
            home.doChatLogic();
        }
    }

    /**
     * Uses the same HomeActivity guard as gotoChat, but only refreshes chat and does not run the
     * chat logic.
     */
    public static void updateChat(Activity mActivity) {
        if (mActivity instanceof HomeActivity) {
            HomeActivity home = ((HomeActivity) mActivity);
            home.updateChat();
        }
    }


    /**
     * Shows the new-user gift dialog only when the cached gift pack exists and its gift list is
     * non-empty. It does not check the enabled flag that isShowGift reads.
     */
    public static void showNewUserGifPack(Activity activity) {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (null == taskResponds) {
            return;
        }
        VideoGiftPackInfo videoGiftPackInfo = taskResponds.getVideoGiftPack();
        if (null == videoGiftPackInfo || videoGiftPackInfo.getGifts() == null || videoGiftPackInfo.getGifts().isEmpty()) {
            return;
        }
        LogUtil.d("新手礼包PackInfo：" + videoGiftPackInfo + videoGiftPackInfo.getGifts());
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showNewGift(activity, videoGiftPackInfo);
    }

    // 是否显示视频礼包
    public static boolean isShowGift() {
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (null == taskResponds) {
            return false;
        }
        VideoGiftPackInfo videoGiftPackInfo = taskResponds.getVideoGiftPack();
        // True only if a gift pack exists and is enabled. Unlike showNewUserGifPack, an empty gift
        // list still gives true here.
        return videoGiftPackInfo != null && videoGiftPackInfo.isEnabled();
    }


    public static void goToHome(Activity mActivity) {
        // Uses the same HomeActivity guard and update-then-run order as gotoChat, here for the
        // home page.
        if (mActivity instanceof HomeActivity) {
            LogUtil.d("每日任务-跳转首页");
            HomeActivity home = ((HomeActivity) mActivity);
            home.updateByHome();
            home.doHomeLogic();
        }
    }

    public static void goToDynamic(Activity mActivity) {
        // Uses the same guard and update-then-run order, here for the dynamic page.
        if (mActivity instanceof HomeActivity) {
            LogUtil.d("每日任务-跳转动态页");
            HomeActivity home = ((HomeActivity) mActivity);
            home.updateByDynamic();
            home.doDynamicLogic();
        }
    }

    // 是否需要显示签到
    public static boolean isShowSignDialogToady() {
        // Reads a flag on the response itself, separate from the SignInfo value that
        // isShowSignDialog reads. Both return false when no data is cached.
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (null == taskResponds) {
            return false;
        }
        return taskResponds.getShowSignToday();
    }
}
