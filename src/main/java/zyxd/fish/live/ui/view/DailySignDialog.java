/*
 * Builds a seven-day sign-in dialog whose look depends on the user's SVIP/VIP flags, and lets the
 * user claim one day's gold. The constructor stores the user id and flags before calling init.
 * init styles the shared header, wires the close button, then builds the day cells from the map
 * returned by TaskManager.getSignInfo(), keyed "one" to "seven" with [status, gold] arrays. A day
 * with status 2 hands its gold to signTvOnClick, which turns the bottom label into a claim button
 * that calls TaskManager.doSign. Closing and a successful claim both dismiss the dialog and then
 * call the optional OnDismissListener.
 */
package zyxd.fish.live.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.view.MyBaseDialog;

import java.util.HashMap;

import zyxd.fish.live.R;
import zyxd.fish.live.manager.TaskManager;
import zyxd.fish.live.utils.AppUtil;

public class DailySignDialog extends MyBaseDialog {

    /**
     * Log tag used only by the tier branches in initContentView; the item loaders log without it.
     */
    private static String TAG = "男号签到弹框：";
    /**
     * Passed to TaskManager.doSign when the user claims; stays 0 when the AttributeSet constructor
     * is used.
     */
    private long userId = 0;
    private boolean isSVip = false, isVip = false;
    /**
     * Single optional callback, run right after dismiss() on the close button and after a
     * successful claim; when null, nothing is notified.
     */
    private OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Each call replaces the previous listener, so only the last one set is notified.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * The flags must be assigned before init runs, because every styling and layout choice inside
     * init reads them. If both flags are true, the SVIP look wins in initContentView and
     * signButtonClickDot, while item loading only checks that either flag is set.
     */
    public DailySignDialog(Activity activity,long userId,boolean isSVip,boolean isVip) {
        super(activity);
        this.userId = userId;
        this.isSVip = isSVip;
        this.isVip = isVip;
        init(activity);
    }

    /**
     * Leaves both flags false and userId at 0, so this path always renders the plain tier.
     */
    public DailySignDialog(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        init(activity);
    }

    /**
     * Order matters here. The header and close button are set up before the items because the item
     * loaders may restyle the tvNewWeekIGet label that initContentView has just coloured. The
     * content is attached only once it is fully built.
     */
    @Override
    public void init(Activity activity) {
        super.init(activity);
        AppUtils.myPx(activity);
        // Inflated without a parent, so its layout params come from initContentView rather than
        // from the XML root.
        View contentView = inflate(activity, R.layout.dialog_new_week_sign_view, null);
        //初始化内容页
        initContentView(contentView);
        // 初始化关闭按钮
        initClose(contentView);
        //加载签到项
        if (!isSVip && !isVip){
            // Plain users get the standard item layout; either VIP flag switches to the VIP item
            // layout and its ids.
            loadSignView(activity,contentView);
        }else {
            loadSignVipView(activity,contentView);
        }
        //添加到窗口
        addView(contentView);

    }

    private void initContentView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        // 阻止事件传递
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that no child handles, so taps on empty
                // parts of the card stop here instead of passing up to the dialog view that holds
                // it.
                return true;
            }
        });
        //底部背景、已领取字体颜色
        FrameLayout contentBg = view.findViewById(R.id.dailySignBg);
        TextView tip =  view.findViewById(R.id.dailySignTip);
        TextView iGet = view.findViewById(R.id.tvNewWeekIGet);
        // The bonus figures in these tips (20 for SVIP, 10 for VIP) are the same ones added to the
        // success toast in signTvOnClick.
        if (isSVip){
            LogUtil.d(TAG,"是 SVip--UI");
            contentBg.setBackgroundResource(R.mipmap.new_week_sign_view_bg_svip);
            tip.setVisibility(View.VISIBLE);
            tip.setText("您是SVIP，每天可多领取20金币！");
            iGet.setTextColor(getResources().getColor(R.color.color_16050c_app));
        }else if(isVip){
            LogUtil.d(TAG,"是 Vip--UI");
            contentBg.setBackgroundResource(R.mipmap.new_week_sign_view_bg_vip);
            tip.setVisibility(View.VISIBLE);
            tip.setText("您是VIP，每天可多领取10金币！");
            iGet.setTextColor(getResources().getColor(R.color.color_16050c_app));
        }else {
            LogUtil.d(TAG,"是普通--UI");
            contentBg.setBackgroundResource(R.mipmap.new_week_sign_view_bg);
            tip.setVisibility(View.GONE);
            iGet.setTextColor(getResources().getColor(R.color.color_ffffff_app));
        }
    }
    /**
     * The tracking event fires before dismiss(), and the listener is called only after the dialog
     * is dismissed.
     */
    private void initClose(View view) {
        LinearLayout close = view.findViewById(R.id.newWeekClose);
        close.setOnClickListener(view1 -> {

            AppUtil.trackEvent(getContext(), "click_Close_InSignInBox");

            dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }
    /**
     * Days 1 to 3 go into the first row container and days 4 to 7 into the second. The
     * tvNewWeekIGet label becomes a claim button only if some day has status 2.
     */
    private void loadSignView(Activity activity,View view) {
        LogUtil.d("加载签到 item");
        LinearLayout Week1 = view.findViewById(R.id.llNewWeekContainerOne);
        LinearLayout Week2 = view.findViewById(R.id.llNewWeekContainerTwo);
        TextView iGet = view.findViewById(R.id.tvNewWeekIGet);

        HashMap<String, Integer[]> signInfo = TaskManager.getSignInfo();
        // A null or empty map adds no cells, leaving both rows empty and the label untouched.
        if (signInfo != null && signInfo.size() != 0){
            LogUtil.d("即将遍历签到时间："+signInfo.toString());
            String[] keys = {"one","two","three","four","five","six","seven"};
            int day =0;
            for (int i = 0; i < 7; i++) {
                String key = keys[i];
                // day runs 1 to 7 alongside index i, so key "four" becomes "第4天" in the second
                // row.
                day++;
                //创建前三天的view
                View layoutOne = inflate(activity, R.layout.dialog_new_week_item_view, null);
                // Each pass inflates one cell per row, but only the cell matching this day's row
                // is attached below; the other is never added.
                layoutOne.setPadding(AppUtils.dip2px(5),0,0,0);
                TextView dayOne =  layoutOne.findViewById(R.id.tvSignDay);
                TextView giveGoldOne =  layoutOne.findViewById(R.id.tvSignGold);
                ImageView imgHookOne =  layoutOne.findViewById(R.id.imgSignHook);
                LinearLayout linearLayout = layoutOne.findViewById(R.id.llNewSign);
                //创建后四天的view
                View layoutTwo = inflate(activity, R.layout.dialog_new_week_item_view, null);
                layoutTwo.setPadding(AppUtils.dip2px(5),0,0,0);
                TextView dayTwo =  layoutTwo.findViewById(R.id.tvSignDay);
                TextView giveGoldTwo =  layoutTwo.findViewById(R.id.tvSignGold);
                ImageView imgHookTwo =  layoutTwo.findViewById(R.id.imgSignHook);
                LinearLayout linearLayout1 = layoutTwo.findViewById(R.id.llNewSign);

                //获取该key对应的数组
                Integer[] array = signInfo.get(key);
                // The first bad entry ends the whole method with return, not just this day. For
                // example, if "four" is missing, days 1 to 3 stay shown and days 4 to 7 are never
                // built.
                if (array != null && array.length == 2) {
                    // 获取第一个元素和第二个元素
                    int status = array[0];
                    int gold = array[1];

                    // The same threshold of 3 is reused inside the switch, so the styling goes to
                    // the cell that was actually added.
                    if (day<=3){
                        LogUtil.d("签到时间前三天："+ key + "--状态-"+status+"--金币--"+gold);
                        dayOne.setText("第"+day+"天");
                        giveGoldOne.setText("金币x"+gold);
                        Week1.addView(layoutOne);
                    }else {
                        LogUtil.d("签到时间后三天："+ key + "--状态-"+status+"--金币--"+gold);
                        dayTwo.setText("第"+day+"天");
                        giveGoldTwo.setText("金币x"+gold);

                        Week2.addView(layoutTwo);
                    }
                    //设置各种状态
                    switch (status){
                        // A status outside 0, 1 and 2 matches no case, so the cell is still added
                        // but keeps the layout's default styling.
                        case 0:
                            LogUtil.d("签到--状态-"+status);
                            //普通：正常展示
                            if (day<=3){
                                linearLayout.setAlpha(1.0f);
                                linearLayout.setBackgroundResource(R.drawable.week_sign_bg);
                                imgHookOne.setVisibility(View.GONE);
                                giveGoldOne.setTextColor(getResources().getColor(R.color.color_ff406b_app));
                                giveGoldOne.setBackgroundResource(R.drawable.week_sign_gold_bg);
                            }else {
                                linearLayout1.setAlpha(1.0f);
                                linearLayout1.setBackgroundResource(R.drawable.week_sign_bg);
                                imgHookTwo.setVisibility(View.GONE);
                                giveGoldTwo.setTextColor(getResources().getColor(R.color.color_ff406b_app));
                                giveGoldTwo.setBackgroundResource(R.drawable.week_sign_gold_bg);
                            }

                            break;
                        // Claimed days are the only ones drawn at half alpha with the hook shown.
                        case 1:
                            //已领取：不可领取、已领取打钩，颜色按照50%展示
                            if (day<=3){
                                linearLayout.setAlpha(0.5f);
                                linearLayout.setBackgroundResource(R.drawable.week_sign_sure_bg);
                                imgHookOne.setVisibility(View.VISIBLE);
                                giveGoldOne.setTextColor(getResources().getColor(R.color.white));
                                giveGoldOne.setBackgroundResource(R.drawable.week_sign_gold_checked_bg);
                            }else {
                                linearLayout1.setAlpha(0.5f);
                                linearLayout1.setBackgroundResource(R.drawable.week_sign_sure_bg);
                                imgHookTwo.setVisibility(View.VISIBLE);
                                giveGoldTwo.setTextColor(getResources().getColor(R.color.white));
                                giveGoldTwo.setBackgroundResource(R.drawable.week_sign_gold_checked_bg);
                            }
                            break;
                        // Status 2 uses the claimed background at full alpha without the hook, and
                        // it is the only status that arms the claim label.
                        case 2:
                            if (day<=3){
                                linearLayout.setAlpha(1.0f);
                                linearLayout.setBackgroundResource(R.drawable.week_sign_sure_bg);
                                imgHookOne.setVisibility(View.GONE);
                                giveGoldOne.setTextColor(getResources().getColor(R.color.white));
                                giveGoldOne.setBackgroundResource(R.drawable.week_sign_gold_checked_bg);
                             }else {
                                linearLayout1.setAlpha(1.0f);
                                linearLayout1.setBackgroundResource(R.drawable.week_sign_sure_bg);
                                imgHookTwo.setVisibility(View.GONE);
                                giveGoldTwo.setTextColor(getResources().getColor(R.color.white));
                                giveGoldTwo.setBackgroundResource(R.drawable.week_sign_gold_checked_bg);
                            }
                            // If several days carry status 2, each call replaces the click
                            // listener, so the last such day decides which gold value the claim
                            // toast reports.
                            signTvOnClick(iGet,status,gold);
                            break;
                    }


                } else {
                    // 如果数组不存在或长度不为2，处理异常情况
                    return;
                }
            }
        }
    }
    /**
     * Mirrors loadSignView with the VIP item layout and its Vip-suffixed ids, including the early
     * return on a bad entry. It never changes alpha, so the cells rely on background and text
     * colours alone.
     */
    private void loadSignVipView(Activity activity,View view) {
        LogUtil.d("加载 Vip 签到 item");
        LinearLayout Week1 = view.findViewById(R.id.llNewWeekContainerOne);
        LinearLayout Week2 = view.findViewById(R.id.llNewWeekContainerTwo);
        TextView iGet = view.findViewById(R.id.tvNewWeekIGet);

        HashMap<String, Integer[]> signInfo = TaskManager.getSignInfo();
        if (signInfo != null && signInfo.size() != 0) {
            LogUtil.d("即将遍历签到时间："+signInfo.toString());
            String[] keys = {"one","two","three","four","five","six","seven"};
            int day =0;
            for (int i = 0; i < 7; i++) {
                String key = keys[i];
                day++;
                //创建前三天的view
                View layoutOne = inflate(activity, R.layout.dialog_new_week_item_view_vip, null);
                layoutOne.setPadding(AppUtils.dip2px(5),0,0,0);
                TextView dayOne =  layoutOne.findViewById(R.id.tvSignDayVip);
                TextView giveGoldOne =  layoutOne.findViewById(R.id.tvSignGoldVip);
                ImageView imgHookOne =  layoutOne.findViewById(R.id.imgSignHookVip);
                LinearLayout linearLayout = layoutOne.findViewById(R.id.llNewSignVip);
                //创建后四天的view
                View layoutTwo = inflate(activity, R.layout.dialog_new_week_item_view_vip, null);
                layoutTwo.setPadding(AppUtils.dip2px(5),0,0,0);
                TextView dayTwo =  layoutTwo.findViewById(R.id.tvSignDayVip);
                TextView giveGoldTwo =  layoutTwo.findViewById(R.id.tvSignGoldVip);
                ImageView imgHookTwo =  layoutTwo.findViewById(R.id.imgSignHookVip);
                LinearLayout linearLayout1 = layoutTwo.findViewById(R.id.llNewSignVip);

                //获取该key对应的数组
                Integer[] array = signInfo.get(key);
                if (array != null && array.length == 2) {
                    // 获取第一个元素和第二个元素
                    int status = array[0];
                    int gold = array[1];

                    if (day<=3){
                        LogUtil.d("签到时间前三天："+ key + "--状态-"+status+"--金币--"+gold);
                        dayOne.setText("第"+day+"天");
                        giveGoldOne.setText("金币x"+gold);
                        Week1.addView(layoutOne);
                    }else {
                        LogUtil.d("签到时间后三天："+ key + "--状态-"+status+"--金币--"+gold);
                        dayTwo.setText("第"+day+"天");
                        giveGoldTwo.setText("金币x"+gold);

                        Week2.addView(layoutTwo);
                    }
                    //设置各种状态
                    switch (status){
                        // Here the day label colour is set as well, because the VIP cell styles
                        // both of its texts for each status.
                        case 0:
                            LogUtil.d("VIP 签到--状态-"+status);
                            if (day<=3){
                                linearLayout.setBackgroundResource(R.drawable.week_sign_bg_vip);
                                imgHookOne.setVisibility(View.GONE);
                                dayOne.setTextColor(getResources().getColor(R.color.black_three));
                                giveGoldOne.setTextColor(getResources().getColor(R.color.color_ffe0b1_app));
                                giveGoldOne.setBackgroundResource(R.drawable.week_sign_gold_bg_vip);
                            }else {
                                linearLayout1.setBackgroundResource(R.drawable.week_sign_bg_vip);
                                imgHookTwo.setVisibility(View.GONE);
                                dayTwo.setTextColor(getResources().getColor(R.color.black_three));
                                giveGoldTwo.setTextColor(getResources().getColor(R.color.color_ffe0b1_app));
                                giveGoldTwo.setBackgroundResource(R.drawable.week_sign_gold_bg_vip);
                            }

                            break;
                        // Claimed VIP days show the hook, a white day label and muted gold text.
                        case 1:
                            if (day<=3){
                                linearLayout.setBackgroundResource(R.drawable.week_sign_gold_checked_bg_vip);
                                imgHookOne.setVisibility(View.VISIBLE);
                                dayOne.setTextColor(getResources().getColor(R.color.color_ffffff_app));
                                giveGoldOne.setTextColor(getResources().getColor(R.color.color_8f7d7d_app));
                                giveGoldOne.setBackgroundResource(R.drawable.week_sign_bg_vip1);
                            }else {
                                linearLayout1.setBackgroundResource(R.drawable.week_sign_gold_checked_bg_vip);
                                imgHookTwo.setVisibility(View.VISIBLE);
                                dayTwo.setTextColor(getResources().getColor(R.color.color_ffffff_app));
                                giveGoldTwo.setTextColor(getResources().getColor(R.color.color_8f7d7d_app));
                                giveGoldTwo.setBackgroundResource(R.drawable.week_sign_bg_vip1);
                            }
                            break;
                        case 2:
                            if (day<=3){
                                linearLayout.setBackgroundResource(R.drawable.week_sign_sure_bg_vip);
                                imgHookOne.setVisibility(View.GONE);
                                dayOne.setTextColor(getResources().getColor(R.color.black_three));
                                giveGoldOne.setTextColor(getResources().getColor(R.color.color_ffffff_app));
                                giveGoldOne.setBackgroundResource(R.drawable.week_sign_gold_bg_vip);
                            }else {
                                linearLayout1.setBackgroundResource(R.drawable.week_sign_sure_bg_vip);
                                imgHookTwo.setVisibility(View.GONE);
                                dayTwo.setTextColor(getResources().getColor(R.color.black_three));
                                giveGoldTwo.setTextColor(getResources().getColor(R.color.color_ffffff_app));
                                giveGoldTwo.setBackgroundResource(R.drawable.week_sign_gold_bg_vip);
                            }
                            // Same rule as in the plain loader: a later status-2 day overrides the
                            // claim listener of an earlier one.
                            signTvOnClick(iGet,status,gold);
                            break;
                    }


                } else {
                    // 如果数组不存在或长度不为2，处理异常情况
                    return;
                }
            }
        }
    }

    /**
     * Styles the shared bottom label as a claim button by tier and wires it to TaskManager.doSign
     * with this dialog's userId; status is only logged.
     */
    private void signTvOnClick(TextView tv,int status,int gold) {
        if (!isSVip && !isVip){
            tv.setBackgroundResource(R.mipmap.new_week_sign_sure);
            tv.setTextColor(getResources().getColor(R.color.color_ffffff_app));
        }else {
            tv.setBackgroundResource(R.mipmap.new_week_sign_sure_vip);
            tv.setTextColor(getResources().getColor(R.color.color_16050c_app));

        }
        tv.setText("领取");
        // Each tap logs and tracks before the request, so taps are counted even when the sign
        // fails.
        tv.setOnClickListener(view1 -> {
            LogUtil.d("签到点击事件："+"--状态-"+status+"--金币--"+gold);
            signButtonClickDot();
            // The activity is fetched from ZyBaseAgent at tap time rather than taken from the
            // constructor. The result callback receives an int, and only 1 counts as success.
            TaskManager.doSign(ZyBaseAgent.getActivity(), userId, sign -> {
                if (sign == 1){
                    LogUtil.d("签到成功：改变状态并且关闭弹框");
                    // The label is disabled and relabelled before dismissing, so it no longer
                    // reacts to taps while the dialog closes.
                    tv.setClickable(false);
                    tv.setText("已领取");
                    if (!isSVip && !isVip){
                        tv.setBackgroundResource(R.mipmap.new_week_sign_no);
                    }else {
                        tv.setBackgroundResource(R.mipmap.new_week_sign_no_vip);
                    }
                    // The toast adds the tier bonus to the day's gold. For gold 30 it shows 50 for
                    // SVIP, 40 for VIP and 30 for a plain user; SVIP wins if both flags are set.
                    AppUtil.showToast(ZyBaseAgent.getActivity(),"恭喜获得"+(gold + (isSVip ? 20 : isVip ? 10 : 0))+"个金币"); // 含提示里 VIP/SVIP 多领的金币
                    dismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }else {
                    // Any result other than 1 leaves the label clickable and the dialog open, so
                    // the user can tap again.
                    AppUtil.showToast(ZyBaseAgent.getActivity(),"领取失败，稍后再领取");
                }
            });
        });
    }
    /**
     * Chooses one of three event names by tier, checking SVIP first so a user with both flags is
     * reported as SVIP.
     */
    private void signButtonClickDot() {
        if (isSVip) {
            AppUtil.trackEvent(getContext(), "click_SignInBT_SVIP");
        } else if (isVip) {
            AppUtil.trackEvent(getContext(), "click_SignInBT_VIP");
        } else {
            AppUtil.trackEvent(getContext(), "click_SignInBT");
        }
    }
}
