/*
 * A collapsible birthday picker built entirely in code: three wheels for year, month and day sit
 * in a horizontal row inside a UMExpandLayout, above a thin strip and a grey bar. initDate must
 * run before initView, because the wheel lists and their starting positions are computed from the
 * current-date fields it fills. Every wheel shares one selection listener that writes the chosen
 * label into selectYear, selectMonth or selectDay. A year or month change rebuilds the day wheel
 * so its length follows the chosen month. show() toggles the panel open or shut.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.widget.UMExpandLayout;
import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;
import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.utils.AppUtil;

public class DateView extends BaseView {

    /**
     * Selected labels keep their suffix, for example "3月". getDay recovers the number by splitting
     * on that suffix, so the labels must stay in the form the list builders produce.
     */
    private String selectYear;
    private String selectMonth;
    private String selectDay;

    /**
     * Filled from AppUtil.getCurrentTimeInfo in initDate, reading index 0 as the year, 1 as the
     * month and 2 as the day.
     */
    private int currentYear;
    private int currentMoth;
    private int currentDay;
    private int selectMonthInt;
    private int selectDayInt;

    /**
     * Stored as each wheel's tag and switched on in the shared listener to tell which wheel fired.
     */
    private final int YEAR = 1;
    private final int MONTH = 2;
    private final int DAY = 3;

    private UMExpandLayout expandLayout;
    private WeakReference<UMExpandLayout> expandLayoutRef;

    /**
     * Number of days in the month on the day wheel. It sets the day wheel's starting index, and
     * getDay overwrites it on every rebuild.
     */
    private int mothTotalDay;


    public DateView(Context context) {
        super(context);
        initDate();
        initView(context);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDate();
        initView(context);
    }

    /**
     * Collapses the panel when it is expanded and expands it otherwise.
     */
    public void show(){
        if(expandLayout != null){
            if (expandLayout.isExpand()) {
                LogUtil.d("展示日期 关闭");
                expandLayout.collapse();
            } else {
                LogUtil.d("展示日期 开展");
                expandLayout.expand();
            }
        }
    }

    /**
     * The default selection is the current month and day, eighteen years back. These values line
     * up with the starting indexes that initWheelView sets.
     */
    private void initDate(){
        int[] date = AppUtil.getCurrentTimeInfo();
        currentYear = date[0];
        currentMoth = date[1];
        currentDay = date[2];
        selectYear = (currentYear - 18 )+ "年";
        selectMonth = currentMoth +"月";
        selectDay = currentDay +"日";

        mothTotalDay = AppUtil.getMonthMaxDay(currentYear,currentMoth);
    }

    private void initView(Context context) {
        expandLayout = new UMExpandLayout(context);
        RelativeLayout.LayoutParams expandLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expandLayout.setLayoutParams(expandLayoutParams);

        LinearLayout contentView = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(contentParams);

        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layoutParams);

        WheelView<String> yearWheelView = new WheelView<>(context);
        WheelView<String> monthWheelView = new WheelView<>(context);
        WheelView<String> dayWheelView = new WheelView<>(context);


        // Both year and month selections call this, and the type argument is ignored. getDay
        // re-reads selectYear and selectMonth, so switching to a 30-day month refills the day
        // wheel with 30 entries.
        Callback callback = new Callback() {
            @Override
            public void onCallback(int type) {
                dayWheelView.setWheelData(getDay());
            }
        };

        // The wheels are added left to right in this order. getDay already works here because
        // initDate has filled the selected labels.
        initWheelView(context, yearWheelView, layout, YEAR, getYears(),callback);
        initWheelView(context, monthWheelView, layout, MONTH, getMonth(),callback);
        initWheelView(context, dayWheelView, layout, DAY, getDay(),callback);

        LinearLayout view = new LinearLayout(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(context,1));
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(Color.YELLOW);

        LinearLayout selectLayout = new LinearLayout(context);
        LinearLayout.LayoutParams selectLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight(context,30));
        selectLayout.setOrientation(LinearLayout.HORIZONTAL);
        selectLayout.setGravity(Gravity.CENTER_VERTICAL);
        selectLayout.setLayoutParams(selectLayoutParams);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#DEDEDE"));

        // The radii array holds x/y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the two bottom corners are rounded, by 15.
        drawable.setCornerRadii(new float[]{0,0,0,0,15,15,15,15});
        selectLayout.setBackground(drawable);

        contentView.addView(layout);
        contentView.addView(view);
        contentView.addView(selectLayout);
        expandLayout.addView(contentView);
        addView(expandLayout);
    }

    private void clearRes(){
        if (expandLayoutRef != null) {
            expandLayoutRef.clear();
            expandLayoutRef = null;
        }
    }

    private void initWheelView(Context context, WheelView<String> wheelView, LinearLayout layout, int type, List<String> data, DateView.Callback callback) {
        // Read back as an Integer in initListener to route each selection to the right field.
        wheelView.setTag(type);
        wheelView.setSkin(WheelView.Skin.Holo);
        LinearLayout.LayoutParams getWheelViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);

        wheelView.setLayoutParams(getWheelViewParams);

        wheelView.setWheelSize(3);
        wheelView.setWheelClickable(true);
        wheelView.setWheelData(data);
        wheelView.setVisibility(View.VISIBLE);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 14;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 16;

        wheelView.setWheelBg(Color.parseColor("#DEDEDE"));
        wheelView.setWheelSkinHoloBg(Color.parseColor("#DEDEDE"));
        wheelView.setStyle(style);


        initListener(wheelView,callback);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        // Each list runs in descending order, so a value is turned into its index. In the year
        // list, index 18 is currentYear-18. In the month list 12..1, March sits at 12-3=9. In a
        // 30-day list, day 5 sits at 30-5=25.
        switch (type) {
            case YEAR:
                wheelView.setSelection(18);
                break;
            case MONTH:
                wheelView.setSelection(12 - currentMoth);
                break;
            case DAY:
                wheelView.setSelection(mothTotalDay-currentDay);
                break;
        }

        layout.addView(wheelView);
    }

    private void initListener(WheelView<String> wheelView, DateView.Callback callback) {
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                // Day selections only store the label. Year and month selections also trigger the
                // callback that rebuilds the day wheel.
                int tag = (Integer) wheelView.getTag();
                switch (tag){
                    case YEAR:
                        selectYear = item;
                        callback.onCallback(YEAR);
                        break;
                    case MONTH:
                        selectMonth = item;
                        callback.onCallback(MONTH);
                        break;
                    case DAY:
                        selectDay = item;
                        break;
                }

                LogUtil.d("生日选择:"+selectYear+"-"+selectMonth+"-"+selectDay);
            }
        });
    }

    /**
     * Builds 101 labels, from currentYear down to currentYear-100, newest first, which is why
     * index 18 is eighteen years back.
     */
    private List<String> getYears() {
        List<String> list = new ArrayList<>();
        for (int i = currentYear; i >=currentYear-100 ; i--) {
            LogUtil.e("当前数据:"+i);
            list.add(i + "年");
        }
        return list;
    }

    /**
     * Runs 12 down to 1, so a month m sits at index 12-m.
     */
    private List<String> getMonth() {
        List<String> list = new ArrayList<>();
        for (int i = 12; i >= 1; i--) {
            list.add(i +"月");
        }
        return list;
    }

    /**
     * Parses the selected year, month and day out of their labels. As side effects it refreshes
     * selectMonthInt, selectDayInt and mothTotalDay. It then returns labels from that month's last
     * day down to 1.
     */
    private List<String> getDay() {
        List<String> list = new ArrayList<>();


        int selectYear2 = AppUtil.toInt(selectYear.split("年")[0]);
        selectMonthInt = AppUtil.toInt(selectMonth.split("月")[0]);
        selectDayInt = AppUtil.toInt(selectDay.split("日")[0]);
        int max = AppUtil.getMonthMaxDay(selectYear2,selectMonthInt);
        mothTotalDay = max;
        LogUtil.d("生日选择：选择的年月："+selectYear2+" "+selectMonthInt+" max:"+max +" selectDay:"+selectDayInt);
        for (int i = max; i >= 1; i--) {
            list.add(i +"日");
        }
        return list;
    }


    private interface Callback{
        void onCallback(int type);
    }
}
