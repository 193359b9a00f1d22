/*
 * Builds a bottom-sheet date picker as a view: a dimmed, touch-swallowing backdrop and a rounded
 * white panel holding a cancel, title and confirm row above year, month and day wheels. The
 * constructors run splitTime, initData and init in that order, because the wheels' starting
 * positions depend on the parsed date and on today's date. Each wheel's selection listener stores
 * the chosen label, and getDay turns the three labels back into ints and rebuilds the day list for
 * the chosen month. close slides the panel away and, after the animation, hands the chosen year,
 * month and day (or null on cancel) to the DateCallback.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;
import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.SystemUtil;

public class DatePickerView extends BaseView {

    /**
     * Tags stored on each wheel so the shared selection listener can tell which wheel fired; their
     * values differ from CONFIRM and CANCEL.
     */
    private final int YEAR = 1;
    private final int MONTH = 2;
    private final int DAY = 3;
    /**
     * Weak handles to the sliding panel and the dimmed backdrop; close needs both, and resetRes
     * clears them.
     */
    private WeakReference<RelativeLayout> contentViewRef, bgRef;
    private DateCallback dateCallback; //日期回调

    /**
     * Numeric form of the chosen date, seeded by splitTime and re-parsed from the string labels on
     * each getDay call.
     */
    private int selectYearInt; //当前选择的年
    private int selectMonthInt; //当前选择的月份
    private int selectDayInt; //当前选择的日期

    /**
     * Wheel labels with their 年, 月 or 日 suffix, such as "1990年"; getDay strips the suffix to
     * recover the ints.
     */
    private String selectYear; //当前选择的年
    private String selectMonth; //当前选择的月份
    private String selectDay; //当前选择的日期

    /**
     * Today's date from AppUtil; the year list counts down from currentYear, and combinationTime
     * falls back to this date.
     */
    private int currentYear; //当前年
    private int currentMoth; //当前月份
    private int currentDay; //当前日期

    /**
     * Day count of the selected year and month; the day wheel shows this many entries, highest
     * first.
     */
    private int monthMaxDay; //月份的最大天数
    /**
     * Values from before the latest getDay call, used by the month listener to decide whether the
     * day wheel must be rebuilt.
     */
    private int lastSelectDay; //上一次选择的日期
    private int lastSelectMothMaxDay; //上一次选择的日期所属月的最大天数
    /**
     * Kept so the callbacks can reach the day wheel to refresh its entries and to read its
     * selection on confirm.
     */
    private WeakReference<WheelView<String>> wheelViewDayRef; //日期选择控件

    public DatePickerView(Context context) {
        super(context);
        splitTime(null);
        initData();
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        splitTime(null);
        initData();
        init(context);
    }

    /**
     * Seeds the wheels from the text of timeText when it holds a dash-separated date; the other
     * constructors start from the default date.
     */
    public DatePickerView(Context context, TextView timeText) {
        super(context);
        splitTime(timeText);
        initData();
        init(context);
    }

    public void setDateCallback(DateCallback dateCallback) {
        this.dateCallback = dateCallback;
    }

    /**
     * The picker only appears once added to a parent; its views were already built, and the
     * panel's slide-in already started, in the constructor.
     */
    public void show(RelativeLayout mainView) {
        mainView.addView(this);
    }

    /**
     * Builds the view tree: backdrop and panel as children of this view, the panel holding a
     * header row (weight 1), the wheel row (weight 3) and an empty white spacer (weight 1), then
     * slides the panel up.
     */
    private void init(Context context) {
        RelativeLayout aliveBgLayout = new RelativeLayout(context);
        bgRef = new WeakReference<RelativeLayout>(aliveBgLayout);

        RelativeLayout aliveLayout = bgRef.get();
        RelativeLayout.LayoutParams aliveLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        aliveLayout.setBackgroundColor(Color.BLACK);
        aliveLayout.setAlpha(0.5f);
        aliveLayout.setLayoutParams(aliveLayoutParams);
        // Returning true consumes every touch on the backdrop, so views behind the picker cannot
        // be tapped while it is open.
        aliveLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // maxHeight is the screen height minus the status bar, the distance the panel slides in
        // from and back out to.
        int contentLayoutHeight = getHeight(context, 300);
        int appHeight = SystemUtil.getHeightPx(context);
        int statuBarHeight = AppUtil.getStatusBarHeight(context);
        int maxHeight = appHeight - statuBarHeight;

        RelativeLayout contentLayout = new RelativeLayout(context);
        contentViewRef = new WeakReference<RelativeLayout>(contentLayout);
        RelativeLayout contentLayoutView = contentViewRef.get();
        contentLayoutView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentLayoutHeight);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayoutView.setLayoutParams(contentLayoutParams);

        GradientDrawable back = new GradientDrawable();//创建drawable
        back.setShape(GradientDrawable.RECTANGLE);
        back.setColor(Color.parseColor("#ffffff"));
        float radius = 30;
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded by 30 px.
        back.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        contentLayoutView.setBackground(back);


        RelativeLayout middleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        middleLayoutParams.leftMargin = AppUtil.dip2px(context, 20);
        middleLayoutParams.rightMargin = AppUtil.dip2px(context, 20);
        middleLayout.setLayoutParams(middleLayoutParams);
        contentLayout.addView(middleLayout);

        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(mainLayoutParams);
        middleLayout.addView(mainLayout);

        LinearLayout topCancelLayout = new LinearLayout(context);
        topCancelLayout.setOrientation(LinearLayout.HORIZONTAL);
        topCancelLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        mainLayout.addView(topCancelLayout);


        TextView cancelText = new TextView(context);
        LinearLayout.LayoutParams cancelTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
        cancelText.setText("取消");
        cancelText.setTextSize(AppUtil.getFontSize(context, 16));
        cancelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancelText.setLayoutParams(cancelTextParams);
        // Both buttons go through close, which animates the panel out before notifying
        // dateCallback.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(context, CANCEL);
            }
        });
        topCancelLayout.addView(cancelText);


        TextView centerTextView = new TextView(context);
        LinearLayout.LayoutParams centerTextViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
        centerTextView.setText("选择日期");
        centerTextView.setTextColor(Color.BLACK);
        centerTextView.setTextSize(AppUtil.getFontSize(context, 16));
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setLayoutParams(centerTextViewParams);
        topCancelLayout.addView(centerTextView);

        TextView confirmText = new TextView(context);
        LinearLayout.LayoutParams confirmTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
        confirmText.setText("确定");
        confirmText.setTextColor(Color.parseColor("#4080D5"));
        confirmText.setTextSize(AppUtil.getFontSize(context, 16));
        confirmText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        confirmText.setLayoutParams(confirmTextParams);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(context, CONFIRM);
            }
        });
        topCancelLayout.addView(confirmText);

        LinearLayout bottomMainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bottomMainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 3.0f);
        bottomMainLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomMainLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomMainLayout.setLayoutParams(bottomMainLayoutParams);
        mainLayout.addView(bottomMainLayout);

        WheelView<String> yearWheelView = new WheelView(context);
        WheelView<String> monthWheelView = new WheelView(context);
        WheelView<String> dayWheelView = new WheelView(context);
        // The weak reference stays reachable because dayWheelView is added to the wheel row below,
        // and the view tree then holds it strongly.
        wheelViewDayRef = new WeakReference<WheelView<String>>(dayWheelView);
        dayWheelView = wheelViewDayRef.get();

        // Shared by all three wheels; whatever the tag, it recomputes the day list through getDay
        // and replaces the day wheel's data, so the number of days follows the chosen year and
        // month.
        Callback callback = new Callback() {
            @Override
            public void onCallback(int type) {
                LogUtil.d("生日选择：更新日期");
                List<String> sss = getDay();
                if (wheelViewDayRef != null) {
                    wheelViewDayRef.get().setWheelData(sss);
                }
            }
        };

        // Lists run from highest to lowest, so the index is the distance from the top: with
        // current year 2024 and selected year 1990, index 34 is "1990年"; month 1 gives 12 - 1 =
        // 11, the last entry "1月".
        initWheelView(context, bottomMainLayout, yearWheelView, getYears(), currentYear - selectYearInt, callback, YEAR);
        initWheelView(context, bottomMainLayout, monthWheelView, getMonth(), 12 - selectMonthInt, callback, MONTH);
        // Arguments are evaluated left to right, so getDay runs first and refreshes monthMaxDay
        // and selectDayInt before the index is computed; day 1 in a 31-day month gives 30, the
        // last entry "1日".
        initWheelView(context, bottomMainLayout, dayWheelView, getDay(), monthMaxDay - selectDayInt, callback, DAY);


        LinearLayout bottomLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bottomViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        bottomLayout.setBackgroundColor(Color.WHITE);
        bottomLayout.setLayoutParams(bottomViewParams);
        mainLayout.addView(bottomLayout);

        // Backdrop first, then panel, so the panel draws on top of the dimmed layer.
        addView(aliveLayout);
        addView(contentLayout);

        // Slides the panel from maxHeight below its resting place up into place over one second.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, maxHeight, 0);
        translateAnimation.setDuration(1000);
        contentLayout.startAnimation(translateAnimation);
    }


    /**
     * Empty text, a null TextView, or text without a dash falls back to 1990-01-01.
     */
    private void splitTime(TextView timeText) {
        String time = "";
        if (timeText != null) {
            CharSequence charSequence = timeText.getText();
            if (charSequence != null) {
                time = charSequence.toString();
            }
        }
        if (TextUtils.isEmpty(time) || !time.contains("-")) {
            time = "1990-01-01"; //默认设置
        }
        if (time.contains("-")) { //2020-01-02
            //根据时间分析的年月日
            String[] sss = time.split("-");
            // A dashed string that does not split into exactly three parts, such as "2020-01",
            // leaves the select ints unchanged, so they stay 0.
            if (sss.length == 3) {
                selectYearInt = AppUtil.toInt(sss[0]);
                selectMonthInt = AppUtil.toInt(sss[1]);
                selectDayInt = AppUtil.toInt(sss[2]);
            }
        }
    }

    /**
     * 把传入的年月日int类型组成时间返回
     *
     * @param times 年 月 日
     */
    public String combinationTime(int[] times) {
        // Any array other than exactly three entries falls back to today's date.
        if (times == null || times.length != 3) {
            //默认使用当前日期
            times = new int[]{currentYear, currentMoth, currentDay};
        }

        int year = times[0];
        int month = times[1];
        int day = times[2];

        String yearTime = year + "-";
        // Pads month and day to two digits: {2020, 1, 2} becomes "2020-01-02", while {2020, 11,
        // 25} becomes "2020-11-25".
        if (month < 10) {
            yearTime += ("0" + month + "-");
        } else {
            yearTime += (month + "-");
        }
        if (day < 10) {
            yearTime += ("0" + day);
        } else {
            yearTime += day;
        }
        LogUtil.d("设置默认日期时间：" + yearTime);
        return yearTime;
    }

    /**
     * Keys passed to DateCallback.OnCallback to say which button closed the picker.
     */
    public static final int CONFIRM = 4; //确定
    public static final int CANCEL = 5; //取消


    /**
     * Returns early if the panel is gone. Otherwise it removes the backdrop at once, slides the
     * panel down by maxHeight over 500 ms, and posts the result after the same 500 ms, so the
     * caller hears once the panel has left the screen.
     */
    private void close(Context context, int key) {
        if (contentViewRef == null) {
            return;
        }
        RelativeLayout contentLayout = contentViewRef.get();
        if (contentLayout == null) {
            return;
        }
        int appHeight = SystemUtil.getHeightPx(context);
        int statuBarHeight = AppUtil.getStatusBarHeight(context);
        int maxHeight = appHeight - statuBarHeight;
        removeView(bgRef.get());
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, maxHeight);
        long l = 500;
        translateAnimation.setDuration(l);
        contentLayout.startAnimation(translateAnimation);
        // The no-argument Handler binds to the calling thread's looper; the click listeners call
        // close on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dateCallback != null) {
                    // Cancel reports null times and does not read the wheels.
                    if (key == CANCEL) {
                        dateCallback.OnCallback(null, CANCEL);
                        return;
                    }
                    if (wheelViewDayRef != null) {
                        // The day is read back from the wheel's current item, so "15日" becomes 15;
                        // year and month come from the last getDay call.
                        String dayTime = wheelViewDayRef.get().getSelectionItem();
                        if (!TextUtils.isEmpty(dayTime)) {
                            dayTime = dayTime.split("日")[0];
                            selectDayInt = AppUtil.toInt(dayTime);
                        }
                    }
                    if (key == CONFIRM) {
                        dateCallback.OnCallback(new int[]{selectYearInt, selectMonthInt, selectDayInt}, CONFIRM);
                    }
                }
            }
        }, l);
    }

    /**
     * Must run after splitTime: it turns the parsed ints into suffixed labels and computes
     * monthMaxDay for them, which init then uses to build the wheels.
     */
    private void initData() {
        // Drops any earlier weak handles before init creates new views.
        resetRes();
        int[] currentTimeInfos = AppUtil.getCurrentTimeInfo();
        currentYear = currentTimeInfos[0];//当前年
        currentMoth = currentTimeInfos[1]; //当前月份
        currentDay = currentTimeInfos[2]; //当前日期

        //默认选择解析出的日期
        selectYear = selectYearInt + "年";
        selectMonth = selectMonthInt + "月";
        selectDay = selectDayInt + "日";

        monthMaxDay = AppUtil.getMonthMaxDay(selectYearInt, selectMonthInt);
    }


    /**
     * Configures one wheel with five visible rows, the Holo skin, a white background and text size
     * 16 (18 when selected). It fills the wheel with pp, selects selectIndex, and appends it to
     * bgLayout with weight 1 so the three wheels share the row's width.
     */
    private void initWheelView(final Context context, LinearLayout bgLayout, final WheelView<String> wheelView, List<String> pp, int selectIndex, final Callback callback, int tag) {
        // The tag is read back in initListener to route selections.
        wheelView.setTag(tag);
        initListener(wheelView, callback);
        wheelView.setSkin(WheelView.Skin.Holo);
        LinearLayout.LayoutParams wheelViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        wheelView.setLayoutParams(wheelViewParams);
        wheelView.setWheelSize(5);
        wheelView.setWheelClickable(true);
        wheelView.setWheelData(pp);
        wheelView.setSelection(selectIndex); //默认选择当前数据
        wheelView.setVisibility(View.VISIBLE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333"); //标准色-黑色
        style.textColor = Color.parseColor("#333333"); //标准色-黑色
        style.textSize = 16; //标准字号
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;
        wheelView.setWheelBg(Color.parseColor("#ffffff"));
        wheelView.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        wheelView.setStyle(style);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context)); // 文本数据源
        bgLayout.addView(wheelView);
    }

    /**
     * Internal hook from the wheel listener to the day-list refresh built in init.
     */
    private interface Callback {
        void onCallback(int tag);
    }

    /**
     * times is {year, month, day} on confirm and null on cancel; key is CONFIRM or CANCEL.
     */
    public interface DateCallback {
        void OnCallback(int[] times, int key); //把选择的日期返回给调用者 times:年月日的数组
    }

    /**
     * Each branch stores the new label first, because getDay parses the labels, not the ints, to
     * recompute the date.
     */
    private void initListener(final WheelView<String> wheelView, final Callback callback) {
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
                int tag = (int) wheelView.getTag();
                switch (tag) {
                    // A new year can change a month's length, so the day list is rebuilt on every
                    // year change.
                    case YEAR:
                        selectYear = data;
                        callback.onCallback(YEAR);
                        break;

                    case MONTH:
                        selectMonth = data;
                        //根据当前选择的年月，设置具体的天数，获取这个月最多多少天
                        getDay();
                        LogUtil.d("当前选择的月份：" + selectMonth + " lll:" + data);
                        // getDay has just moved the old month's length into lastSelectMothMaxDay.
                        // The day list is rebuilt when the chosen day sat on or past the old
                        // month's end (day 31 of March moving to April), when February is chosen
                        // with day 28 or later, or when the new month is shorter than the chosen
                        // day; otherwise the list is kept.
                        if (selectDayInt >= lastSelectMothMaxDay) { //如果选择的日期大于当前修改到的月份 那么自动适应这个月份的最大值
                            callback.onCallback(MONTH);
                            return;
                        }
                        if (selectMonthInt == 2 && selectDayInt >= 28) { //二月单独考虑
                            callback.onCallback(MONTH);
                            return;
                        }
                        if (monthMaxDay < selectDayInt) {
                            callback.onCallback(MONTH);
                        }
                        break;

                    case DAY:
                        selectDay = data;
                        // Re-parses the labels so selectDayInt matches the wheel; the callback
                        // then rebuilds the day list for the same month.
                        getDay();
                        LogUtil.d("当前选择的日期：" + selectDayInt + " lll:" + data);
                        callback.onCallback(DAY);
                        break;
                }
            }
        });
    }


    /**
     * Clears and nulls the three weak handles; close and the day refresh check for null before
     * using them.
     */
    private void resetRes() {
        if (contentViewRef != null) {
            contentViewRef.clear();
            contentViewRef = null;
        }
        if (bgRef != null) {
            bgRef.clear();
            bgRef = null;
        }
        if (wheelViewDayRef != null) {
            wheelViewDayRef.clear();
            wheelViewDayRef = null;
        }
    }

    /**
     * 获取年
     */
    private List<String> getYears() {
        List<String> pp = new ArrayList<>();

        int startYear = currentYear;
        // 101 entries, from currentYear down to currentYear - 100, newest first.
        for (int i = startYear; i >= currentYear - 100; i--) {
            pp.add(i + "年");
        }
        return pp;
    }


    /**
     * 获取月
     */
    private List<String> getMonth() {
        List<String> pp = new ArrayList<>();

        int startMonth = 12;
        // Twelve entries, from "12月" down to "1月".
        for (int i = startMonth; i >= 1; i--) { //最后一个月 1月
            pp.add(i + "月");
        }
        return pp;
    }


    /**
     * 获取日期 1 2月 平年闰年的逻辑
     */
    private List<String> getDay() {
        // Saves the previous day and month length before they are overwritten below, for the month
        // listener's comparison.
        lastSelectDay = selectDayInt;//保存
        lastSelectMothMaxDay = monthMaxDay; //保存

        List<String> pp = new ArrayList<>();
        // Labels are split at their suffix, so "1990年" parses to 1990.
        selectYearInt = AppUtil.toInt(selectYear.split("年")[0]);
        selectMonthInt = AppUtil.toInt(selectMonth.split("月")[0]);
        selectDayInt = AppUtil.toInt(selectDay.split("日")[0]);
        monthMaxDay = AppUtil.getMonthMaxDay(selectYearInt, selectMonthInt);

        // If there was no earlier day (still 0, as after an unparsed date), the saved values are
        // taken from the fresh ones, so comparisons use the current month.
        if (lastSelectDay == 0) {
            lastSelectDay = selectDayInt;
            lastSelectMothMaxDay = monthMaxDay; //保存
        }

        LogUtil.d("生日选择：选择的年月：" + selectYearInt + " " + selectMonthInt + " max:" + monthMaxDay + " selectDay:" + selectDayInt);

        // Fills the list from the month's last day down to 1, for example 30 entries starting with
        // "30日" for a 30-day month.
        for (int i = monthMaxDay; i >= 1; i--) {
            pp.add(i + "日");
        }
        return pp;
    }
}
