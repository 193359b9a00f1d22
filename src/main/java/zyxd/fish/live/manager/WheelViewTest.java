/*
 * Builds a test view holding two buttons and a collapsible panel that contains year, month and day
 * wheel pickers above a row of two text labels. Both constructors run initData, initView and
 * initExpand in that order over the shared fields container, expandLayout and viewHeight. The
 * first button sets the panel's height and expands it, and the second collapses it. Each wheel is
 * filled from a descending list of labelled numbers and opens at a fixed index into that list.
 */
package zyxd.fish.live.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.widget.UMExpandLayout;
import com.callenia.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;
import com.callenia.baselibrary.widget.datepicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.ui.view.BaseView;
import zyxd.fish.live.utils.AppUtil;

public class WheelViewTest extends BaseView {
    private LinearLayout container;

    /**
     * Created in initExpand, after the button listeners are attached. The listeners only read it
     * when tapped, so it is set by then.
     */
    private UMExpandLayout expandLayout;
    /**
     * Computed once from AppUtil.dip2px(context, 140). It serves as the expand target and as the
     * height of both the expand layout and its inner main column.
     */
    private int viewHeight;

    /**
     * The order matters: viewHeight must be set before initExpand builds layout params from it,
     * and container must exist before initExpand adds the panel to it.
     */
    public WheelViewTest(Context context) {
        super(context);
        initData(context);
        initView(context);
        initExpand(context);
    }

    public WheelViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        initView(context);
        initExpand(context);
    }

    private void initData(Context context) {
        viewHeight = AppUtil.dip2px(context, 140);
    }

    private void initView(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(layoutParams);
        addView(container);
        Button btn = new Button(context);
        btn.setText("开展");
        // The same params object is given to both buttons, so changing it affects both.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        btn.setLayoutParams(params);
        container.addView(btn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isExpand guard means a tap on an already open panel does nothing, so the
                // height is not reset and expand is not run again.
                if (!expandLayout.isExpand()) {
                    LogUtil.d("展示日期 展开");
                    expandLayout.setViewHeight(viewHeight);
                    expandLayout.expand();
                }
            }
        });
        Button btn1 = new Button(context);
        btn1.setText("关闭");
        btn1.setLayoutParams(params);
        container.addView(btn1);
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard makes collapse run only when the panel is open.
                if (expandLayout.isExpand()) {
                    LogUtil.d("展示日期 关闭");
                    expandLayout.collapse();
                }
            }
        });
    }

    private void initExpand(Context context) {
        expandLayout = new UMExpandLayout(context);
        expandLayout.collapse();
        expandLayout.setBackgroundColor(Color.parseColor("#DEDEDE"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                viewHeight
        );
        expandLayout.setLayoutParams(layoutParams);
        // The drawable replaces the plain background colour set just above.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor("#DEDEDE"));
        float radiusLeft = 0;
        float radiusTop = 0;
        float radiusRight = 0;
        float radiusBottom = 0;
        float radius = 15;
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The first four zeros keep the top corners square, and radius 15
        // rounds the two bottom corners.
        gradientDrawable.setCornerRadii(
                new float[]{
                        radiusLeft, radiusTop, radiusRight, radiusBottom,
                        radius, radius, radius, radius});
        expandLayout.setBackground(gradientDrawable);
        container.addView(expandLayout);
        LinearLayout main = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                viewHeight
        );
        main.setOrientation(LinearLayout.VERTICAL);
        main.setLayoutParams(layoutParams1);
        expandLayout.addView(main);
        LinearLayout year = new LinearLayout(context);
        LinearLayout.LayoutParams yearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        yearParams.rightMargin = getWidth(context, 10);
        yearParams.leftMargin = getWidth(context, 10);
        year.setOrientation(LinearLayout.HORIZONTAL);
        year.setLayoutParams(yearParams);
        main.addView(year);
        // Selections are indices into descending lists. The year list starts at 2020, so 18 gives
        // 2002; the month list starts at 12, so 2 gives 10; the day list starts at 31, so 19 gives
        // 12.
        initWheelView(context, year, new WheelView<String>(context), getYears(), 18);
        initWheelView(context, year, new WheelView<String>(context), getMonth(), 2);
        initWheelView(context, year, new WheelView<String>(context), getDay(), 19);
        LinearLayout line = new LinearLayout(context);
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getHeight(context, 1)
        );
        line.setGravity(Gravity.CENTER);
        line.setLayoutParams(line_params);
        line.setBackgroundColor(Color.WHITE);
        main.addView(line);
        LinearLayout etc = new LinearLayout(context);
        // With height 0 and weight 1, this row takes whatever height in main is left after the
        // wheel row and the one-unit line.
        LinearLayout.LayoutParams etcParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        );
        etc.setOrientation(LinearLayout.HORIZONTAL);
        etc.setLayoutParams(etcParams);
        main.addView(etc);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(AppUtil.getFontSize(context, 15));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f
        );
        cancel.setLayoutParams(cancelParams);
        etc.addView(cancel);
        LinearLayout line1 = new LinearLayout(context);
        // A fixed-size divider is centred between the two labels. The labels carry equal weights,
        // so they split the remaining width.
        LinearLayout.LayoutParams line1_params = new LinearLayout.LayoutParams(
                getWidth(context, 1),
                getHeight(context, 16)
        );
        line1_params.gravity = Gravity.CENTER;
        line1.setLayoutParams(line1_params);
        line1.setBackgroundColor(Color.WHITE);
        etc.addView(line1);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextSize(AppUtil.getFontSize(context, 15));
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f
        );
        ok.setLayoutParams(okParams);
        ok.setGravity(Gravity.CENTER);
        etc.addView(ok);
    }

    /**
     * Configures one wheel and appends it to parent. Weight 1 on each of the three wheels makes
     * them share the row's width equally.
     */
    private void initWheelView(Context context,
                               LinearLayout parent,
                               WheelView<String> wheelView,
                               List<String> list, int selection) {
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        ));
        wheelView.setWheelSize(3);
        wheelView.setWheelClickable(true);
        wheelView.setWheelData(list);
        // selection is an index into list, not a value, so it must be below list.size().
        wheelView.setSelection(selection);
        wheelView.setVisibility(VISIBLE);
        // The selected and normal text colours are the same, so the selected row stands out only
        // by its larger text size, 16 against 14.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 14;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 16;
        wheelView.setWheelBg(Color.parseColor("#DEDEDE"));
        wheelView.setWheelSkinHoloBg(Color.parseColor("#DEDEDE"));
        wheelView.setStyle(style);
        wheelView.setWheelAdapter(new ArrayWheelAdapter<String>(context));
        parent.addView(wheelView);
    }

    /**
     * Counts down from 2020 to 1920 inclusive, giving 101 entries, with index 0 as 2020. Every
     * value is also logged, so each call writes 101 log lines.
     */
    private List<String> getYears() {
        List<String> list = new ArrayList<>();
        for (int i = 2020; i >= 1920; i--) {
            LogUtil.e("当前数据:" + i);
            list.add(i + "年");
        }
        return list;
    }

    /**
     * Twelve entries from 12 down to 1, so index i holds month 12 - i.
     */
    private List<String> getMonth() {
        List<String> list = new ArrayList<>();
        for (int i = 12; i >= 1; i--) {
            list.add(i + "月");
        }
        return list;
    }

    /**
     * Always 31 entries from 31 down to 1, whatever year or month is selected, so index i holds
     * day 31 - i.
     */
    private List<String> getDay() {
        List<String> list = new ArrayList<>();
        for (int i = 31; i >= 1; i--) {
            list.add(i + "日");
        }
        return list;
    }
}
