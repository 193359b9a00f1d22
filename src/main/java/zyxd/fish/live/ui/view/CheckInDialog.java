/*
 * Builds the daily check-in popup as a view: init inflates one layout, then sizes the panel, wires
 * the close button, fills the reward summary header and picks one of two title layouts. The choice
 * comes from TaskManager.isShowSignDialog. Mode 1 shows a seven-day sign-in list and a task list
 * behind two tabs. Mode 2 shows only the task list. Sign-in, task and gift data are read from
 * RequestTask and TaskManager while the views are built. User actions go out through callback
 * codes 1 (signed in), 2 (go do a task) and 3 (claim a task reward), and the rewardTaskCount field
 * drives the red badge dots.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.TaskInfo;
import com.callenia.baselibrary.bean.TaskResponds;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.view.MyBaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zyxd.fish.live.R;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.request.RequestTask;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.CornerViewUtil;

public class CheckInDialog extends MyBaseDialog {

    /**
     * Told only when the close button is tapped, after dismiss, so it does not fire on the other
     * ways this view is dismissed.
     */
    private OnDismissListener listener;

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public CheckInDialog(Activity context) {
        super(context);
        init(context);
    }

    public CheckInDialog(Activity context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Activity context) {
        super.init(context);
        AppUtils.myPx(context);
        View content = View.inflate(context, R.layout.dialog_check_in_view, null);
        initContentView(content);
        initClose(content);
        initParent(content);
        initTitleView(context, content);
        addView(content);
    }

    private void initClose(View content) {
        RelativeLayout checkInClose = content.findViewById(R.id.checkInClose);
        checkInClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Fills the header's reward summary into three TextViews, or hides all three when getTitleInfo
     * returns an empty string. The corner array is non-zero only in its first four entries; the
     * task and sign containers get the opposite four entries.
     */
    private void initParent(View content) {
        LinearLayout linearLayout = content.findViewById(R.id.checkInHeadOne);
        float corner = AppUtils.dip2px(10);
        CornerViewUtil.setRadius(linearLayout, new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        TextView checkInLeftTv = content.findViewById(R.id.checkInLeftTv);
        TextView checkInLeftCheckTv = content.findViewById(R.id.checkInLeftCheckTv);
        TextView checkInTitleTwoTv = content.findViewById(R.id.checkInTitleTwoTv);

        View redCircleBottom = content.findViewById(R.id.redCircleBottomSign);
        AppUtils.setRoundBg(redCircleBottom, "#FF0000", "#FF0000");

        TaskManager.getTaskCoins();
        String titleInfo = getTitleInfo();
        if (!TextUtils.isEmpty(titleInfo)) {
            checkInLeftTv.setText(titleInfo);
            checkInLeftCheckTv.setText(titleInfo);
            checkInTitleTwoTv.setText(titleInfo);
        } else {
            checkInLeftTv.setVisibility(View.GONE);
            checkInLeftCheckTv.setVisibility(View.GONE);
            checkInTitleTwoTv.setVisibility(View.GONE);
        }
    }

    /**
     * Joins every entry of the daily-task counts map as amount followed by unit, comma-separated
     * in the map's iteration order, and adds "待领取" at the end. Each key is passed to getUnit as a
     * type code. For example {"1":50, "4":2} gives "50金币,2钻石待领取". If there is no task data or the
     * map is empty, it returns "" and the caller hides the header texts.
     */
    private String getTitleInfo() {
        StringBuilder sb = new StringBuilder();
        TaskResponds taskResponds = RequestTask.getInstance().getData();
        if (taskResponds != null) {
            Map<String, Integer> result = taskResponds.getDailyTasks().getCounts();
            int size = result.size();
            StringBuilder info = new StringBuilder();
            if (size > 0) {
                int index = 0;
                Set<String> dates = result.keySet();
                for (String key : dates) {
                    index++;
                    // Unboxes the value. A null count in the map would throw here.
                    int coins = result.get(key);
                    String unit = getUnit(key);
                    // index is counted from 1, so the comma goes after every entry except the
                    // last.
                    if (index < size) {
                        info.append(coins + unit + ",");
                    } else {
                        info.append(coins + unit);
                    }
                }
                String coinInfo = info.toString();
                if (!TextUtils.isEmpty(coinInfo)) {
                    sb.append(coinInfo);
                }
                sb.append("待领取");
                return sb.toString();
            }
        }
        return "";
    }

    /**
     * Makes the content fill and centre in its parent. The inner panel is set to 557dp tall when
     * the video gift pack is enabled and 510dp otherwise, which leaves room for the extra gift row
     * in the sign list.
     */
    private void initContentView(View content) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.setLayoutParams(layoutParams);

        // Returning true consumes every touch on the content, so taps never reach views underneath
        // the popup.
        content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        boolean b = showGift();
        int parentHeight = 0;
        if (b) {
            parentHeight = AppUtils.dip2px(557);
        } else {
            parentHeight = AppUtils.dip2px(510);
        }
        LinearLayout checkInParent = content.findViewById(R.id.checkInParent);
        // The cast only holds while checkInParent's parent in the layout is a FrameLayout.
        FrameLayout.LayoutParams checkInParentLayParams = (FrameLayout.LayoutParams) checkInParent.getLayoutParams();
        checkInParentLayParams.height = parentHeight;
        checkInParent.setLayoutParams(checkInParentLayParams);
    }

    private void initTitleView(Activity context, View content) {
        // Turns the boolean into 1 or 2. The same number is passed to loadTaskView so that it can
        // hide the task list when the sign tab is the default.
        int showSignDialog = TaskManager.isShowSignDialog() ? 1 : 2;
        switch (showSignDialog) {
            case 1:
                LogUtil.d("加载xxx1");
                initTitleTypeOne(content);
                loadSignView(context, content);
                loadTaskView(context, content, showSignDialog);
                break;
            case 2:
                LogUtil.d("加载xxx2");
                initTitleTypeTwo(content);
                loadTaskView(context, content, showSignDialog);
                break;
        }
    }

    /**
     * Mode 2 uses the second title container and hides the tabbed first one.
     */
    private void initTitleTypeTwo(View content) {
        FrameLayout checkInTitleContainerOne = content.findViewById(R.id.checkInTitleContainerOne);
        LinearLayout checkInTitleContainerTwo = content.findViewById(R.id.checkInTitleContainerTwo);
        checkInTitleContainerTwo.setVisibility(View.VISIBLE);
        checkInTitleContainerOne.setVisibility(View.GONE);
    }

    /**
     * Sets up the two tabs of mode 1. The left tab shows the sign-in list and the right tab shows
     * the task list. Each tab disables its own clicks and enables the other's, so only the
     * inactive tab reacts. The left tab starts out active, with its clicks disabled.
     */
    private void initTitleTypeOne(View content) {
        TextView checkInLeftBgTv = content.findViewById(R.id.checkInLeftBgTv);
        LinearLayout checkRightBgContainer = content.findViewById(R.id.checkRightBgContainer);
        RelativeLayout checkInLeftCheckContainer = content.findViewById(R.id.checkInLeftCheckContainer);
        RelativeLayout checkInRightCheckContainer = content.findViewById(R.id.checkInRightCheckContainer);
        LinearLayout checkInContentContainer = content.findViewById(R.id.checkInContentContainer);
        LinearLayout checkInTaskContainer = content.findViewById(R.id.checkInTaskContainer);
        checkInContentContainer.setVisibility(View.VISIBLE);
        checkInLeftBgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInLeftBgTv.setClickable(false);
                checkRightBgContainer.setClickable(true);
                checkInLeftCheckContainer.setVisibility(View.VISIBLE);
                checkInRightCheckContainer.setVisibility(View.GONE);
                checkInContentContainer.setVisibility(View.VISIBLE);
                checkInTaskContainer.setVisibility(View.GONE);
            }
        });
        checkInLeftBgTv.setClickable(false);
        checkRightBgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInLeftBgTv.setClickable(true);
                checkRightBgContainer.setClickable(false);
                checkInRightCheckContainer.setVisibility(View.VISIBLE);
                checkInLeftCheckContainer.setVisibility(View.GONE);
                checkInContentContainer.setVisibility(View.GONE);
                checkInTaskContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inflates one row per task from TaskManager.getTaskInfo into the task container. Each row
     * gets its title, description, reward text and icon, and the last row loses its divider.
     * initButton runs for every row before the badge check at the end, so rewardTaskCount already
     * holds the number of claimable tasks when the three badge dots are shown. With a null or
     * empty list no rows are added and the badges stay as the layout has them.
     */
    private void loadTaskView(Activity context, View content, int showSignDialog) {
        float corner = AppUtils.dip2px(10);
        LinearLayout checkInTaskContainer = content.findViewById(R.id.checkInTaskContainer);
        View redCircleTopTask = content.findViewById(R.id.redCircleTopTask);
        View redCircleBottomTask = content.findViewById(R.id.redCircleBottomTask);
        View redCircleTopTaskTwo = content.findViewById(R.id.redCircleTopTaskTwo);
        if (showSignDialog == 1) {
            checkInTaskContainer.setVisibility(View.GONE);
        } else {
            checkInTaskContainer.setVisibility(View.VISIBLE);
        }
        CornerViewUtil.setRadius(checkInTaskContainer, new float[]{0, 0, 0, 0, corner, corner, corner, corner});
        List<TaskInfo> taskInfo = TaskManager.getTaskInfo();
        int i = 0;
        if (taskInfo != null && taskInfo.size() != 0) {
            int size = taskInfo.size();
            for (TaskInfo info : taskInfo) {
                i++;
                View item = View.inflate(context, R.layout.dialog_check_in_task_item_view, null);
                if (i == size) {
                    View taskItemBottomLine = item.findViewById(R.id.task_item_bottom_line);
                    taskItemBottomLine.setVisibility(View.GONE);
                }
                initButton(item, info, redCircleBottomTask, redCircleTopTask, redCircleTopTaskTwo);
                TextView checkInTaskTitle = item.findViewById(R.id.check_in_task_title);
                checkInTaskTitle.setText(info.getTitle());
                TextView checkInTaskDesc = item.findViewById(R.id.check_in_task_desc);
                checkInTaskDesc.setText(info.getDescription());

                // reward is given as "type:amount"
                TextView rewardsTv = item.findViewById(R.id.check_in_task_rewards);
                // For example "4:20" gives "可领取20钻石". Any text that does not split into exactly
                // two parts leaves the reward TextView at its layout default.
                String[] tasks = AppUtils.split(info.getIconUrl(), ":");
                if (tasks.length == 2) {
                    String type = tasks[0];
                    String coin = tasks[1];
                    String unit = getUnit(type);
                    String finalUnit = "可领取" + coin + unit;
                    rewardsTv.setText(finalUnit);
                }

                ImageView checkInTaskIcon = item.findViewById(R.id.check_in_task_icon);
                // The icon is loaded from getActionUrl, not from getIconUrl, which holds the
                // reward text.
                AppUtils.loadImage(context, info.getActionUrl(), checkInTaskIcon);
                checkInTaskContainer.addView(item);
            }
            if (rewardTaskCount > 0) {
                redCircleTopTask.setVisibility(View.VISIBLE);
                redCircleBottomTask.setVisibility(View.VISIBLE);
                redCircleTopTaskTwo.setVisibility(View.VISIBLE);
                AppUtils.setRoundBg(redCircleTopTask, "#FF0000", "#FF0000");
                AppUtils.setRoundBg(redCircleBottomTask, "#FF0000", "#FF0000");
                AppUtils.setRoundBg(redCircleTopTaskTwo, "#FF0000", "#FF0000");
            }
        }
    }

    /**
     * Turns a numeric type string, parsed with AppUtil.toInt, into a unit label. Codes 1, 3 and 5
     * give "金币", 4 gives "钻石" and 6 gives "天VIP". Any other value gives "", so the amount is shown
     * with no unit.
     */
    private String getUnit(String type) {
        int taskType = AppUtil.toInt(type);
        String unit = "";
        switch (taskType) {
            case 1:
            case 3:
                unit = "金币";
                break;
            case 4:
                unit = "钻石";
                break;
            case 6:
                unit = "天VIP";
                break;
            case 5:
                unit = "金币";
                break;
        }
        return unit;
    }

    /**
     * Returns false when no task data is loaded. Otherwise it returns the enabled flag of the
     * video gift pack. It drives both the panel height and whether day one becomes a gift row.
     */
    private boolean showGift() {
        boolean isNewMan = false;
        TaskResponds response = RequestTask.getInstance().getData();
        if (response == null) {
            return false;
        }
        isNewMan = response.getVideoGiftPack().isEnabled();
        return isNewMan;
    }

    /**
     * Returns the gift pack's name, or "" when no task data is loaded. It is used only in the
     * day-one gift text.
     */
    private String getRewardDesc() {
        String reward = "";
        TaskResponds response = RequestTask.getInstance().getData();
        if (response == null) {
            return reward;
        }
        reward = response.getVideoGiftPack().getName();
        return reward;
    }

    /**
     * Counts the tasks that can still be claimed. It is raised for each status-1 row while rows
     * are built and lowered on each claim. When it reaches zero or below, the three task badge
     * dots are hidden.
     */
    private int rewardTaskCount;

    /**
     * Styles a task row's button from info.getTotal(). Status 0 is "去完成": a tap dismisses the
     * popup and sends callback code 2. Status 1 is claimable: it counts toward rewardTaskCount,
     * and a tap sends code 3 with the task id as text, then dims and disables the button. Status 2
     * is finished, shown dimmed with no listener. Any other value leaves the button as the layout
     * has it, with no listener.
     */
    private void initButton(View item, TaskInfo info, View redCircleBottomTask, View redCircleTopTask, View redCircleTopTaskTwo) {
        LinearLayout checkInTaskBt = item.findViewById(R.id.checkInTaskBt);
        TextView checkInTaskDoTv = item.findViewById(R.id.checkInTaskDoTv);
        int status = info.getTotal();
        switch (status) {
            case 0:
                checkInTaskDoTv.setText("去完成");
                checkInTaskDoTv.setBackgroundResource(R.mipmap.check_in_click_bg);
                checkInTaskBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (callback != null) {
                            callback.back(2, "", null);
                        }
                    }
                });
                break;
            case 1:
                checkInTaskDoTv.setText("领取");
                rewardTaskCount++;
                checkInTaskDoTv.setBackgroundResource(R.mipmap.check_in_get_reward_bg);
                checkInTaskBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is sent first. The row is then marked as claimed locally,
                        // without waiting for any result, and cannot be tapped again.
                        if (callback != null) {
                            callback.back(3, info.getTaskId() + "", null);
                        }
                        checkInTaskDoTv.setAlpha(0.6F);
                        checkInTaskBt.setClickable(false);
                        checkInTaskDoTv.setText("已领取");
                        rewardTaskCount--;
                        if (rewardTaskCount <= 0) {
                            redCircleTopTask.setVisibility(View.GONE);
                            redCircleBottomTask.setVisibility(View.GONE);
                            redCircleTopTaskTwo.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case 2:
                checkInTaskDoTv.setText("已完成");
                checkInTaskDoTv.setAlpha(0.8F);
                checkInTaskBt.setAlpha(0.6F);
                checkInTaskDoTv.setBackgroundResource(R.mipmap.check_in_finish_bg);
                break;
        }
    }


    /**
     * Builds the seven sign-in rows from TaskManager.getSignInfo, looking up the keys "one" to
     * "seven" in that fixed order. Each value is read as [state, coins]. l always equals i + 1 and
     * is the day number shown. An entry that is missing or not exactly two long adds no row, but
     * later days keep their own numbers. When showGift is true, day one becomes a gift row built
     * from its coin amount plus the gift name.
     */
    private void loadSignView(Activity activity, View view) {
        float corner = AppUtils.dip2px(10);
        LinearLayout checkInContentContainer = view.findViewById(R.id.checkInContentContainer);
        View redCircleTopSign = view.findViewById(R.id.redCircleTopSign);
        View redCircleBottomSign = view.findViewById(R.id.redCircleBottomSign);
        CornerViewUtil.setRadius(checkInContentContainer, new float[]{0, 0, 0, 0, corner, corner, corner, corner});
        HashMap<String, Integer[]> result = TaskManager.getSignInfo();
        if (result != null && result.size() != 0) {
            String[] index = new String[]{"one", "two", "three", "four", "five", "six", "seven"};
            int l = 0;
            for (int i = 0; i < 7; i++) {
                String key = index[i];
                l++;
                if (l == 1 && showGift()) {
                    View signItem = View.inflate(activity, R.layout.dialog_check_in_task_item_two, null);
                    TextView giftTvContent = signItem.findViewById(R.id.giftTvContent);
                    Integer[] integers = result.get(key);
                    if (integers != null && integers.length == 2) {
                        int oneGoldCoin = integers[1];
                        String s = oneGoldCoin + "金币、" + getRewardDesc();
                        giftTvContent.setText(Html.fromHtml("<font color='#000000'>新手礼包：</font>" + "<b><font color='#FF2828'>" + s + "</font></b>"));
                        checkInContentContainer.addView(signItem);
                    }
                } else {
                    Integer[] integers = result.get(key);
                    if (integers != null && integers.length == 2) {
                        int type = integers[0];
                        int coin = integers[1];
                        View item = View.inflate(activity, R.layout.dialog_check_in_item_view, null);
                        TextView checkInDay = item.findViewById(R.id.checkInDay);
                        TextView checkInGemstone = item.findViewById(R.id.checkInGemstone);
                        TextView checkInText = item.findViewById(R.id.checkInText);
                        if (l == 7) {
                            View bottomLine = item.findViewById(R.id.checkInBottomLine);
                            bottomLine.setVisibility(View.GONE);
                        }
                        LogUtil.d("签到时间：" + key);
                        checkInDay.setText("第" + l + "天");
                        checkInGemstone.setText(Html.fromHtml("<font color='#FF2828'>" + coin + "</font>" + "金币"));
                        // State 0 is "not yet time", 1 is already signed in, and 2 is signable
                        // today. Only state 2 shows the shared sign badge dots and gets a click
                        // handler.
                        if (type == 0) {
                            checkInText.setText("时间未到");
                        } else if (type == 1) {
                            checkInText.setText("已签到");
                            checkInText.setBackgroundResource(R.mipmap.check_in_finish_bg);
                        } else if (type == 2) {
                            checkInText.setText("签到");
                            redCircleTopSign.setVisibility(View.VISIBLE);
                            redCircleBottomSign.setVisibility(View.VISIBLE);
                            AppUtils.setRoundBg(redCircleTopSign, "#FF0000", "#FF0000");
                            AppUtils.setRoundBg(redCircleBottomSign, "#FF0000", "#FF0000");
                            checkInText.setBackgroundResource(R.mipmap.check_in_click_bg);
                            // Updates the row and hides the badges locally before calling back
                            // with code 1. The button is made unclickable so that a second tap
                            // sends nothing.
                            checkInText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkInText.setClickable(false);
                                    checkInText.setText("已签到");
                                    redCircleTopSign.setVisibility(View.GONE);
                                    redCircleBottomSign.setVisibility(View.GONE);
                                    checkInText.setBackgroundResource(R.mipmap.check_in_finish_bg);
                                    AppUtil.trackEvent(getContext(), "click_SignInBT");
                                    AppUtil.showToast(ZyBaseAgent.getActivity(), "签到成功");
                                    if (callback != null) {
                                        callback.back(1, "用户已签到", null);
                                    }
                                }
                            });
                        }
                        checkInContentContainer.addView(item);
                    }
                }
            }
        }
    }


    public interface OnDismissListener {
        void onDismiss();
    }
}
